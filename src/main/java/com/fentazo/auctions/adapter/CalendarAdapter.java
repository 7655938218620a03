/*
 * Abstract calendar adapter whose factory tries a branded subclass found by name and built with no
 * arguments, then initialized with the context. If that leaves no adapter, it builds the standard
 * CalendarEventAdapter directly from the context.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;

import com.fentazo.auctions.util.LogUtil;

public abstract class CalendarAdapter extends AuctionSummaryAdapter
{
    public static final String TAG = "CalendarAdapter";

    /**
     * Creates an adapter for branded or unbranded calendar views
     *
     * @param context
     * @return {@link com.fentazo.auctions.adapter.CalendarAdapter}
     */
    public static CalendarAdapter createInstance(Context context)
    {
        CalendarAdapter objAdapter = null;

        try
        {
            Class<?> adapterClazz = Class.forName("com.fentazo.auctions.branding.CalendarAdapterBrandImpl");

            objAdapter = (CalendarAdapter) adapterClazz.newInstance();

            // Only the branded instance needs this call; the fallback below receives the context
            // through its constructor instead.
            objAdapter.initialize(context);
        }
        catch (ClassNotFoundException e)
        {

        }
        catch (InstantiationException e)
        {

        }
        catch (IllegalAccessException e)
        {

        }
        finally
        {
            if (objAdapter == null)
            {
                LogUtil.LOGD(TAG, "Using standard product impl");
                objAdapter = new CalendarEventAdapter(context);
            }
        }

        return objAdapter;
    }
    /**
     * Subclasses created without arguments take their context here before they are used.
     */
    public abstract void initialize(Context context);
}
