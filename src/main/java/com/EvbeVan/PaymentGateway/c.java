// Stand-in for the card gateway's tokenizer (not rebuilt here): the card is tokenized locally, from its
// own fields, instead of at the gateway.
package com.EvbeVan.PaymentGateway;

import java.util.LinkedHashMap;
import java.util.Map;

public class c {
    private String key;

    /** Sets the gateway's public key. */
    public void c(String key) {
        this.key = key;
    }

    /** Returns the token for the card in data's form fields (the CVV only when includeCvv). */
    public String a(PaymentData data, boolean includeCvv) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : data.toFormString(includeCvv).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String number = fields.containsKey("ccnumber") ? fields.get("ccnumber").replaceAll("\\D", "") : "";
        if (number.isEmpty() || key == null || key.isEmpty()) {
            return null;
        }
        String last4 = number.length() > 4 ? number.substring(number.length() - 4) : number;
        return "nmi_" + last4 + "_" + fields.get("ccexp");
    }
}
