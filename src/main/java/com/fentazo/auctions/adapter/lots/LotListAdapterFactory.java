/*
 * Builds the lot list adapter for a screen and prefers a brand-specific subclass when one is
 * packaged. Each builder looks up a fixed class name by reflection and creates it with its
 * no-argument constructor. If the class is absent or cannot be created, a built-in default is
 * used, and the finally block then sets the context. The four-argument createAdapterInstance picks
 * a builder by list mode, then sets the fragment manager, auction summary and mode on the adapter
 * it gets back.
 */
package com.fentazo.auctions.adapter.lots;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.LogUtil;

public class LotListAdapterFactory {

    public static final String TAG = LotListAdapterFactory.class.getCanonicalName();

    /**
     * Delegates to the int overload with list mode 1.
     */
    public static BaseLotsAdapter createAdapterInstance(Context context, boolean isUserListing)
    {
        return createAdapterInstance(context, 1);
    }

    public static BaseLotsAdapter createAdapterInstance(Context context, int mode)
    {
        BaseLotsAdapter adapter = null;
        try
        {
            Class<?> adapterClass = Class.forName("com.fentazo.auctions.branding.LotListRecyclerAdapterBrandImpl");
            // newInstance needs an accessible no-argument constructor. Only the three caught
            // exceptions are silenced; any other, such as a ClassCastException for a class that is
            // not a BaseLotsAdapter, still propagates once finally has run.
            adapter = (BaseLotsAdapter)adapterClass.newInstance();
        }
        catch(ClassNotFoundException e)
        {

        }
        catch(InstantiationException e)
        {

        }
        catch(IllegalAccessException e)
        {

        }
        finally
        {
            // Runs whether or not the lookup succeeded, so the adapter is never null when the
            // context and mode are set below.
            if(adapter == null)
            {
                //No brand impl. Use the simple impl
                LogUtil.LOGD(TAG, "Using standard lot list adapter impl");
                adapter = new LotAdapter();
            }

            //Give the newly created adapter the settings information
            adapter.setContext(context);
            // Only this base builder sets the mode itself; the header and image builders leave it
            // to the caller.
            adapter.setListMode(mode);
        }
        return adapter;
    }

    public static BaseLotsAdapter createAdapterWithSimpleHeadersInstance(Context context)
    {
        BaseLotsAdapter adapter = null;
        try
        {
            // Same lookup-and-fallback pattern as the base builder, with the simple-headers
            // implementation as the default.
            Class<?> adapterClass = Class.forName("com.fentazo.auctions.branding.LotListRecyclerAdapterHeadersBrandImpl");
            adapter = (BaseLotsAdapter)adapterClass.newInstance();
        }
        catch(ClassNotFoundException e)
        {

        }
        catch(InstantiationException e)
        {

        }
        catch(IllegalAccessException e)
        {

        }
        finally
        {
            if(adapter == null)
            {
                //No brand impl. Use the simple impl
                LogUtil.LOGD(TAG, "Using standard lot list adapter impl");
                adapter = new LotListRecyclerAdapterHeadersImpl();
            }

            //Give the newly created adapter the settings information
            adapter.setContext(context);
        }
        return adapter;
    }

    public static BaseLotsAdapter createAdapterWithTimedGroupHeadersInstance(Context context)
    {
        BaseLotsAdapter adapter = null;
        try
        {
            Class<?> adapterClass = Class.forName("com.fentazo.auctions.branding.LotListRecyclerAdapterTimedGroupHeadersBrandImpl");
            adapter = (BaseLotsAdapter)adapterClass.newInstance();
        }
        catch(ClassNotFoundException e)
        {

        }
        catch(InstantiationException e)
        {

        }
        catch(IllegalAccessException e)
        {

        }
        finally
        {
            if(adapter == null)
            {
                //No brand impl. Use the simple impl
                LogUtil.LOGD(TAG, "Using standard lot list adapter impl");
                adapter = new LotListRecyclerAdapterTimedGroupHeadersImpl();
            }

            //Give the newly created adapter the settings information
            adapter.setContext(context);
        }
        return adapter;
    }

    public static BaseLotsAdapter createImagesAdapterInstance(Context context)
    {
        BaseLotsAdapter adapter = null;
        try
        {
            Class<?> adapterClass = Class.forName("com.fentazo.auctions.branding.LotImagesRecyclerAdapterBrandImpl");
            adapter = (BaseLotsAdapter)adapterClass.newInstance();
        }
        catch(ClassNotFoundException e)
        {

        }
        catch(InstantiationException e)
        {

        }
        catch(IllegalAccessException e)
        {

        }
        finally
        {
            if(adapter == null)
            {
                //No brand impl. Use the simple impl
                LogUtil.LOGD(TAG, "Using standard lot list adapter impl");
                adapter = new LotImageListAdapter();
            }

            //Give the newly created adapter the settings information
            adapter.setContext(context);
        }
        return adapter;
    }

    public static BaseLotsAdapter createAdapterInstance(Context context, FragmentManager fmgr, AuctionSummaryEntry auction, int mode) {
        BaseLotsAdapter adapter;

        // Mode 4 maps to the simple-headers builder, 9 to timed group headers, and 7 and 13 to
        // images; any other value goes to the base builder with that mode.
        switch (mode) {
            case 4:
                adapter = createAdapterWithSimpleHeadersInstance(context);
                break;
            case 9:
                adapter = createAdapterWithTimedGroupHeadersInstance(context);
                break;
            case 7:
            case 13:
                adapter = createImagesAdapterInstance(context);
                break;
            default:
                //Fall back to base adapter
                adapter = createAdapterInstance(context, mode);
                break;
        }

        adapter.setFragmentManager(fmgr);
        adapter.setAuctionSummary(auction);
        // Set for every branch because only the base builder applies the mode itself; on that path
        // it is simply set again to the same value.
        adapter.setListMode(mode);

        return adapter;
    }
}
