/*
 * Shows the text passed in EXTRA_NDA_TEXT with its HTML links made clickable, on a screen with the
 * menu drawer turned off. The home button closes the screen.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.Utils;

public class NdaActivity extends MenuDrawerActivity {

    public static final String EXTRA_NDA_TEXT = NdaActivity.class.getName() + ".ndaText";

    @Override
    public int getContentView() {
        return R.layout.activity_nda;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.activity_nda_title));

        String text = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            text = extras.getString(EXTRA_NDA_TEXT);

            // Without the extra, the label keeps whatever text its layout gives it.
            if (text != null) {
                TextView lbl = (TextView) findViewById(R.id.lblNda);

                // Utils turns the HTML in the text into clickable links on the label.
                Utils.setTextViewHTMLLinks(getActivity(), lbl, text);
            }
        }

        setMenuDrawerEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Home closes this screen and reports the item as handled.
        case android.R.id.home:
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
