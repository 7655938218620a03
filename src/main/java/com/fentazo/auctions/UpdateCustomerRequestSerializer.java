/*
 * Writes an UpdateCustomerRequest as a single JSON object with Gson's streaming writer, and read()
 * always returns null, so this adapter works in one direction only. The phone and fax numbers are
 * each sent either as one combined field or, when a local number is present, as an explicit null
 * plus local-number and country fields. Birth date, nationality, timezone and document ids are
 * written only when a brand check in DefaultBuildRules passes.
 */
package com.fentazo.auctions;

import android.text.TextUtils;

import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Serializes an UpdateCustomerRequest for posting to the REST API. Reading is not supported.
 */
public class UpdateCustomerRequestSerializer extends TypeAdapter<UpdateCustomerRequest> {

    @Override
    public UpdateCustomerRequest read(JsonReader in) {
        // Returns null for any input, without consuming anything from the reader.
        return null;
    }

    @Override
    public void write(JsonWriter out, UpdateCustomerRequest request) throws IOException {
        out.beginObject();

        if (request.custom_fields != null) {
            // jsonValue inserts the toString output as raw JSON, so that output must already be
            // valid JSON.
            out.name("custom_fields").jsonValue(request.custom_fields.toString());
        }

        // With null serialization off, as the toggles below assume, a null value drops the field
        // rather than writing null.
        out.name("username_alias").value(request.username_alias);
        out.name("preferred_payment_method").value(request.preferred_payment_method);

        if (TextUtils.isEmpty(request.phone_number_local_number)) {
            out.name("phone_number").value(request.phone_number);
        } else {
            // Nulls are enabled briefly so that phone_number is sent as an explicit null, then
            // disabled again so later null fields are omitted. For example, a local number of
            // "123" writes "phone_number":null, then "phone_number_local_number":"123" and the
            // country.
            out.setSerializeNulls(true);
            out.name("phone_number").nullValue();
            out.setSerializeNulls(false);
            out.name("phone_number_local_number").value(request.phone_number_local_number);
            out.name("phone_number_country").value(request.phone_number_country);
        }

        if (TextUtils.isEmpty(request.fax_number_local_number)) {
            out.name("fax_number").value(request.fax_number);
        } else {
            // Same pattern as the phone number, applied to the fax fields.
            out.setSerializeNulls(true);
            out.name("fax_number").nullValue();
            out.setSerializeNulls(false);
            out.name("fax_number_local_number").value(request.fax_number_local_number);
            out.name("fax_number_country").value(request.fax_number_country);
        }

        out.name("company_name").value(request.company_name);
        out.name("given_name").value(request.given_name);
        out.name("family_name").value(request.family_name);
        out.name("title").value(request.title);


        if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
            out.name("date_of_birth").value(request.date_of_birth);
            out.name("nationality").value(request.nationality);
            out.name("preferred_timezone").value(request.preferred_timezone);
            ArrayList<String> kycDocumentIds = request.kycDocumentIds;
            // A null or empty list is omitted. Otherwise a fresh Gson writes the list as a JSON
            // array, such as ["a","b"].
            if ((kycDocumentIds != null) && (kycDocumentIds.size() > 0)) {
                out.name("kyc_document_ids").jsonValue(new Gson().
                        toJson(request.kycDocumentIds));
            }
        }

        out.endObject();
    }
}
