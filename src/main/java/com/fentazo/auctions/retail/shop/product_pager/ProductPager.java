package com.fentazo.auctions.retail.shop.product_pager;

import android.text.TextUtils;

import com.fentazo.auctions.retail.shop.RetailShop;
import com.fentazo.auctions.retail.shop.product_filter.SortField;
import com.fentazo.auctions.retail.shop.product_filter.SortOrder;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Pages through the shop's products, PAGE_SIZE at a time, for one search term in one sort order.
 * Each page is posted as LoadProductsSuccessfulMessage or LoadProductsFailedMessage.
 */
public final class ProductPager {
    public static final int PAGE_SIZE = 20;

    private final RetailShop shop;
    private String searchTerm;
    private SortField sortField = SortField.TITLE;
    private SortOrder sortOrder = SortOrder.ASC;
    private String cursor;
    private boolean hasNextPage = true;
    private boolean loading;
    /**
     * Raised by restart, so that a page asked for under an earlier query is dropped.
     */
    private int generation;

    public ProductPager(RetailShop shop) {
        this.shop = shop;
    }

    public synchronized SortField getSortField() {
        return sortField;
    }

    public synchronized SortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * Takes effect with the next restart.
     */
    public synchronized void setSort(SortField sortField, SortOrder sortOrder) {
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    public synchronized boolean hasNextPage() {
        return hasNextPage;
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    /**
     * Starts over from the first page for the given search term (null or empty for all products).
     */
    public synchronized void restart(String searchTerm) {
        this.searchTerm = searchTerm;
        cursor = null;
        hasNextPage = true;
        loading = false;
        generation++;
        loadNextPage();
    }

    /**
     * Asks for the page after the last one loaded; does nothing while a page is on its way or
     * after the last page.
     */
    public synchronized void loadNextPage() {
        if (loading || !hasNextPage) {
            return;
        }
        loading = true;
        final int requested = generation;
        Map<String, String> query = new LinkedHashMap<>();
        query.put("first", String.valueOf(PAGE_SIZE));
        if (cursor != null) {
            query.put("after", cursor);
        }
        if (!TextUtils.isEmpty(searchTerm)) {
            query.put("query", searchTerm);
        }
        query.put("sort_key", sortField.name());
        query.put("reverse", String.valueOf(sortOrder == SortOrder.DESC));
        shop.get("api/products", query, new RetailShop.Reply() {
            @Override
            public void onSuccess(JsonObject body) {
                LoadProductsSuccessfulMessage message = new LoadProductsSuccessfulMessage();
                message.items = RetailShop.toProducts(body.getAsJsonArray("products"));
                JsonObject pageInfo = body.getAsJsonObject("page_info");
                synchronized (ProductPager.this) {
                    if (requested != generation) {
                        return;
                    }
                    loading = false;
                    cursor = RetailShop.getString(pageInfo, "end_cursor");
                    hasNextPage = pageInfo != null && pageInfo.has("has_next_page")
                            && pageInfo.get("has_next_page").getAsBoolean() && cursor != null;
                }
                EventBus.getDefault().post(message);
            }

            @Override
            public void onFailure(String error) {
                synchronized (ProductPager.this) {
                    if (requested != generation) {
                        return;
                    }
                    loading = false;
                }
                LoadProductsFailedMessage failed = new LoadProductsFailedMessage();
                failed.error = error;
                EventBus.getDefault().post(failed);
            }
        });
    }
}
