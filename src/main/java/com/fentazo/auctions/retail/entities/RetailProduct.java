/*
 * Holds a retail product's id, title, description, image and prices as a mutable bean that can be
 * passed through an Android Parcel. Identity rests on itemId alone: equals and hashCode use only
 * that field, and both require it to be set. Parcelling writes and reads the four string fields in
 * the same order, so the two prices do not survive a round trip.
 */
package com.fentazo.auctions.retail.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class RetailProduct implements Parcelable {
    private String itemId;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * Protected so subclasses can compute with the unit price directly.
     */
    protected BigDecimal unitPrice;
    private BigDecimal compareAtPrice;

    /**
     * Always builds a plain RetailProduct, even when the object written was a subclass instance.
     */
    public static final Creator<RetailProduct> CREATOR = new Creator<RetailProduct>() {
        @Override
        public RetailProduct createFromParcel(Parcel parcel) {
            return new RetailProduct(parcel);
        }

        @Override
        public RetailProduct[] newArray(int i) {
            return new RetailProduct[i];
        }
    };

    public RetailProduct() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in the Parcel constructor; unitPrice and
        // compareAtPrice are not written, so a copy read back has null prices.
        parcel.writeString(this.itemId);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.imageUrl);
    }

    private RetailProduct(Parcel parcel) {
        this.itemId = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.imageUrl = parcel.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof means a RetailProduct never equals an
        // instance of a subclass, even with the same itemId.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RetailProduct that = (RetailProduct) o;
        // Throws NullPointerException if this object's itemId was never set; a null itemId on the
        // other object just yields false.
        return itemId.equals(that.itemId);
    }

    public BigDecimal getCompareAtPrice() {
        return compareAtPrice;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only itemId, so equal products land in the same hash bucket;
        // this also needs itemId to be set.
        return itemId.hashCode();
    }

    public void setCompareAtPrice(BigDecimal compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        return "RetailProduct{" +
                "itemId='" + itemId + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", unitPrice=" + unitPrice +
                ", compareAtPrice=" + compareAtPrice +
                '}';
    }
}
