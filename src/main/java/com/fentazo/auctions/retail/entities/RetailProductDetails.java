/*
 * Extends a retail product with a variant, an image gallery, availability, an HTML description and
 * a chosen quantity, and computes the price of that quantity. Instances come only from from(),
 * which copies the six base fields and leaves the rest to setters, with quantity starting at 1.
 * Identity is itemId plus variantId, so both must be set before equals or hashCode is called.
 */
package com.fentazo.auctions.retail.entities;

import com.fentazo.auctions.util.Checks;

import java.math.BigDecimal;
import java.util.List;

public class RetailProductDetails extends RetailProduct {

    /**
     * Stands for unlimited stock: an available product reports this as its quantity in store, and
     * an unavailable one reports 0.
     */
    private static final int QUANTITY_IN_STORE = Integer.MAX_VALUE;
    private String variantId;
    private List<String> imageUrls;
    private boolean available;
    private String descriptionHtml;
    private int quantity = 1;

    private RetailProductDetails() {
    }

    public static RetailProductDetails from(RetailProduct retailProduct) {
        RetailProductDetails details = new RetailProductDetails();
        details.setItemId(retailProduct.getItemId());
        details.setTitle(retailProduct.getTitle());
        details.setDescription(retailProduct.getDescription());
        details.setImageUrl(retailProduct.getImageUrl());
        details.setUnitPrice(retailProduct.getUnitPrice());
        details.setCompareAtPrice(retailProduct.getCompareAtPrice());
        return details;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The base equals repeats the class check and compares itemId, so only the variant
        // comparison is left here.
        if (!super.equals(o)) {
            return false;
        }
        RetailProductDetails that = (RetailProductDetails) o;
        return variantId.equals(that.variantId);
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getQuantityInStore() {
        return available ? QUANTITY_IN_STORE : 0;
    }

    public BigDecimal getTotalPrice() {
        // Unit price times quantity, for example 12.50 at quantity 3 gives 37.50; unitPrice must
        // be non-null, and from() copies it from the source product.
        return unitPrice.multiply( new BigDecimal( quantity ));
    }

    public String getVariantId() {
        return variantId;
    }

    public boolean hasImages() {
        return imageUrls != null && !imageUrls.isEmpty();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the variant into the base hash with the usual factor 31, so the same item in two
        // variants usually hashes differently.
        result = 31 * result + variantId.hashCode();
        return result;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setQuantity(int quantity) {
        // setAvailable(true) must come first. The store-quantity check then holds for every int,
        // because the limit is Integer.MAX_VALUE, so zero and negative values pass both checks.
        Checks.checkTrue(available);
        Checks.checkTrue(quantity <= getQuantityInStore());
        this.quantity = quantity;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    @Override
    public String toString() {
        return "RetailProductDetails{" +
                "variantId='" + variantId + '\'' +
                ", imageUrls=" + imageUrls +
                ", available=" + available +
                ", descriptionHtml='" + descriptionHtml + '\'' +
                ", quantity=" + quantity +
                "} " + super.toString();
    }
}
