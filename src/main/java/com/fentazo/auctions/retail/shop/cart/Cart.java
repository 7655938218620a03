/*
 * Keeps an ordered list of product entries and works out item count, total quantity and total
 * price from it on each call. The four changing methods (add, remove, setQuantity, clear) each end
 * in post, which puts the action, the affected index and the entry into a CartUpdatedMessage on
 * the default EventBus. loadCheckoutUrl sends the entries' variant ids and quantities to the
 * shop's checkouts endpoint and turns the reply into a success or failure message on the same bus.
 */
package com.fentazo.auctions.retail.shop.cart;

import android.text.TextUtils;

import com.fentazo.auctions.retail.entities.RetailProductDetails;
import com.fentazo.auctions.retail.shop.RetailShop;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutFailedMessage;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutSuccessfulMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The shopping cart: one entry a product, each with its quantity. It is changed on the main thread
 * only, and every change is posted as a CartUpdatedMessage.
 */
public final class Cart {
    private final RetailShop shop;
    /**
     * Indexes into this list are the positions carried by every posted message and used by the
     * cart rows.
     */
    private final List<RetailProductDetails> items = new ArrayList<>();

    public Cart(RetailShop shop) {
        this.shop = shop;
    }

    /**
     * Hands out the list itself, so a change made through it posts no message.
     */
    public List<RetailProductDetails> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Linear search by item id; TextUtils.equals treats two nulls as equal, so a null id matches a
     * null argument.
     */
    public boolean contains(String itemId) {
        for (RetailProductDetails item : items) {
            if (TextUtils.equals(item.getItemId(), itemId)) {
                return true;
            }
        }
        return false;
    }

    public int getTotalQuantity() {
        int total = 0;
        for (RetailProductDetails item : items) {
            total += item.getQuantity();
        }
        return total;
    }

    /**
     * Sums each entry's own total; an empty cart gives ZERO, and entries of 2.50 and 10.00 give
     * 12.50.
     */
    public BigDecimal getTotalPrice() {
        BigDecimal total = BigDecimal.ZERO;
        for (RetailProductDetails item : items) {
            total = total.add(item.getTotalPrice());
        }
        return total;
    }

    /**
     * Adds the product with the quantity it holds.
     */
    public void add(RetailProductDetails product) {
        // There is no duplicate check, so adding the same product twice makes two entries. The
        // posted index is the new last one, e.g. 3 when the cart held three entries.
        items.add(product);
        post(CartUpdatedMessage.Action.ADDED, items.size() - 1, product);
    }

    public void remove(int position) {
        // An index out of range throws here, before anything is posted; the message carries the
        // index the entry had before removal.
        RetailProductDetails removed = items.remove(position);
        post(CartUpdatedMessage.Action.REMOVED, position, removed);
    }

    public void setQuantity(int position, int quantity) {
        RetailProductDetails item = items.get(position);
        // The entry is changed in place, with no check of the quantity's range.
        item.setQuantity(quantity);
        post(CartUpdatedMessage.Action.QUANTITY_CHANGED, position, item);
    }

    public void clear() {
        items.clear();
        // CLEARED carries index 0 and no product, so subscribers must not read the product for it.
        post(CartUpdatedMessage.Action.CLEARED, 0, null);
    }

    private void post(CartUpdatedMessage.Action action, int position, RetailProductDetails product) {
        CartUpdatedMessage message = new CartUpdatedMessage();
        message.action = action;
        message.position = position;
        message.retailProductDetails = product;
        EventBus.getDefault().post(message);
    }

    /**
     * Creates a checkout of the cart's products and quantities at the shop. Posts
     * LoadCheckoutSuccessfulMessage with the checkout's web page, or LoadCheckoutFailedMessage.
     */
    public void loadCheckoutUrl() {
        // An empty cart sends an empty line_items array.
        JsonArray lineItems = new JsonArray();
        for (RetailProductDetails item : items) {
            JsonObject lineItem = new JsonObject();
            lineItem.addProperty("variant_id", item.getVariantId());
            lineItem.addProperty("quantity", item.getQuantity());
            lineItems.add(lineItem);
        }
        JsonObject body = new JsonObject();
        body.add("line_items", lineItems);
        shop.post("api/checkouts", body, new RetailShop.Reply() {
            @Override
            public void onSuccess(JsonObject body) {
                JsonObject checkout = body.getAsJsonObject("checkout");
                LoadCheckoutSuccessfulMessage message = new LoadCheckoutSuccessfulMessage();
                message.checkoutId = RetailShop.getString(checkout, "id");
                message.checkoutWebUrl = RetailShop.getString(checkout, "web_url");
                EventBus.getDefault().post(message);
            }

            @Override
            public void onFailure(String error) {
                LoadCheckoutFailedMessage failed = new LoadCheckoutFailedMessage();
                failed.error = error;
                EventBus.getDefault().post(failed);
            }
        });
    }
}
