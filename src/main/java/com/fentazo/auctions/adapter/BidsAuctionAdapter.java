/*
 * Abstract auction-summary adapter whose static factory looks up a branded subclass by name and
 * creates it through its no-argument constructor. It falls back to BidAuctionListAdapter when the
 * lookup or creation fails. Either way, the context is attached before the adapter is returned.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;

import com.fentazo.auctions.util.LogUtil;

public abstract class BidsAuctionAdapter extends AuctionSummaryAdapter
{
    public abstract void attachContext(Context context);
    
    /**
     * Creates an adapter optionally branded
     *
     * @return {@link com.fentazo.auctions.adapter.BidsAuctionAdapter}
     */
    public static BidsAuctionAdapter createInstance(Context context)
    {
        return resolveInstance(context);
    }

    /**
     * Creates a fresh adapter with or without branding
     *
     * @return the adapter
     */
    public static BidsAuctionAdapter resolveInstance(Context context)
    {
        BidsAuctionAdapter objAdapter = null;

        try
        {
            Class<?> adapterClazz = Class.forName("com.fentazo.auctions.branding.BidsAuctionAdapterBrandImpl");

            // Class.newInstance needs an accessible no-argument constructor, so the context cannot
            // be passed here and is supplied later through attachContext.
            objAdapter = (BidsAuctionAdapter) adapterClazz.newInstance();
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
                LogUtil.LOGD("BidsAuctionAdapter", "Using standard bids auction adapter impl");
                objAdapter = new BidAuctionListAdapter();
            }

            // Sits after the fallback so that the branded and the standard adapter both receive
            // the context.
            objAdapter.attachContext(context);
        }

        return objAdapter;
    }
}
