/*
 * Hosts CountryPickerFragment, which calls back into onCountrySelected when a country is chosen.
 * That callback puts the name and code into the result intent and closes the screen. Leaving
 * through the up arrow returns RESULT_CANCELED with no data.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.fentazo.auctions.CountryPickerFragment;
import com.fentazo.auctions.n5museatlas.R;

/**
 * Country picker. The chosen country goes back to the caller as the result, under the keys
 * "key_country_name" and "key_country_code".
 */
public class SelectCountryActivity extends ToolbarActivity implements CountryPickerFragment.CountrySelectionListener {

    public static final String KEY_COUNTRY_NAME = "key_country_name";
    public static final String KEY_COUNTRY_CODE = "key_country_code";

    @Override
    public int getContentView() {
        return R.layout.activity_base;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_country_title);

        final FragmentManager fm = getSupportFragmentManager();
        // This guard keeps a recreated activity from adding a second picker on top of the one that
        // was restored.
        if (fm.findFragmentById(R.id.fragment) == null) {
            fm.beginTransaction().add(R.id.fragment, new CountryPickerFragment()).commit();
        }
    }

    @Override
    public void onCountrySelected(String name, String code) {
        final Intent data = new Intent();
        data.putExtra(KEY_COUNTRY_NAME, name);
        data.putExtra(KEY_COUNTRY_CODE, code);
        // The result must be set before finish so that the caller receives RESULT_OK together with
        // both extras.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving through the up arrow reports a cancel, so callers must check the result code
            // before reading any country extras.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
