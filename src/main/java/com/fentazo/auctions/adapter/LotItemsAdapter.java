/*
 * Adds grid mode, column count, context and an extras flag to the lot list adapter. A factory
 * loads a branded subclass by name through its no-argument constructor, or uses
 * DefaultLotItemsAdapter when that fails.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;

public abstract class LotItemsAdapter extends LotListAdapter {

    public boolean showExtras;

    public abstract void setGridMode(boolean visible);
    public abstract void setContext(Context context);
    public abstract void setColumns(int numColumns);

    public void setShowExtras(boolean showExtras) {
        this.showExtras = showExtras;
    }

    private static LotItemsAdapter createAdapterInstance(Context context, boolean grid, int numColumns, boolean showExtras) {
        LotItemsAdapter adapter = null;
        try {
            Class<?> implClass = Class.forName("com.fentazo.auctions.branding.LotItemsAdapterBrandImpl");
            adapter = (LotItemsAdapter) implClass.newInstance();
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } finally {
            // fall back to the standard implementation when no branded one is available
            if (adapter == null) {
                adapter = new DefaultLotItemsAdapter();
            }
            // These setters sit in finally so that whichever instance was chosen gets configured
            // the same way.
            adapter.setGridMode(grid);
            adapter.setContext(context);
            adapter.setColumns(numColumns);
            adapter.setShowExtras(showExtras);
        }

        return adapter;
    }

    /**
     * Always asks for list mode, zero columns and no extras; callers can change these later
     * through the setters.
     */
    public static LotItemsAdapter create(Context context) {
        return createAdapterInstance(context, false, 0, false);
    }
}
