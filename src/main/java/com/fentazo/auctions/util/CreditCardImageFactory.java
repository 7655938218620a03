/*
 * Sets an ImageView's drawable from a card's brand, matching four brand names regardless of case.
 */
package com.fentazo.auctions.util;

import android.widget.ImageView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.CreditCardEntry;

public class CreditCardImageFactory {

    /**
     * Sets the image of the ImageView to match the card brand
     */
    public static void setCreditCardImage(CreditCardEntry card, ImageView imageView) {
        String brand = card.getBrand();

        // A null, empty or unrecognised brand leaves the ImageView's current image untouched;
        // "VISA" matches after lowercasing.
        if (brand != null && !brand.isEmpty()) {
            brand = brand.toLowerCase();

            if ("visa".equals(brand)) {
                imageView.setImageResource(R.drawable.ic_visa);
            }

            if ("mastercard".equals(brand)) {
                imageView.setImageResource(R.drawable.ic_mastercard);
            }

            if ("amex".equals(brand)) {
                imageView.setImageResource(R.drawable.ic_amex);
            }

            if ("discover".equals(brand)) {
                imageView.setImageResource(R.drawable.ic_discover);
            }
        }
    }
}
