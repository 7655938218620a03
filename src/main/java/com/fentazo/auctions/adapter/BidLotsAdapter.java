/*
 * Base grid adapter for auction lot summaries shown under sticky headers, which keeps the branding
 * controller it takes from the application at construction time. Callers obtain instances through
 * the static factory, not the constructor. The factory looks up a branded subclass by class name
 * and builds it through reflection with the same five arguments. If it ends up without an adapter,
 * it builds the standard BidLotListAdapter instead.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LogUtil;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleArrayAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class BidLotsAdapter extends StickyGridHeadersSimpleArrayAdapter<AuctionLotSummaryEntry>
{
    public static final String TAG = BidLotsAdapter.class.getName();

    protected BrandingController brandingController;

    // Interface to handle watch list clicks.
    public interface WatchLotItemListener
    {
    }

    // Interface to handle bid clicks.
    public interface PlaceBidItemListener
    {
    }

    // Listeners.
    protected PlaceBidItemListener mPlaceBidItemListener;
    protected WatchLotItemListener mWatchLotItemListener;

    public BidLotsAdapter(Context context, List<AuctionLotSummaryEntry> objects,
                             int headerResId, int itemResId)
    {
        super(context, objects, headerResId, itemResId);
        // The application context must be a BaseApplication, or this cast throws
        // ClassCastException and construction fails.
        brandingController = ((BaseApplication)context.getApplicationContext()).getBrandingController();
    }

    public void setPlaceBidItemListener(PlaceBidItemListener bidItemListener)
    {
    }

    public void setWatchLotItemListener(WatchLotItemListener watchItemListener)
    {
    }

    /**
     * Creates a fresh adapter with or without branding
     *
     * @return the adapter
     */
    private static BidLotsAdapter createAdapterInstance(int type, Context context, List<AuctionLotSummaryEntry>
            objects, List<GroupEntry> groups, BidLotListAdapter.GroupDetailsListener groupListener)
    {
        BidLotsAdapter objAdapter = null;

        try
        {
            Class<?> adapterClazz = Class.forName("com.fentazo.auctions.branding.BidLotsAdapterBrandImpl");
            // The branded class needs a public constructor that matches this signature exactly,
            // because getConstructor only finds public constructors. The type argument is declared
            // as the primitive int.class, and newInstance unboxes the Integer in the value array
            // to fit it. Both lists are matched as plain List.class because generic types are
            // erased at runtime.
            Class[] constructorSignature = new Class[]{int.class, Context.class, List.class, List.class, BidLotListAdapter.GroupDetailsListener.class};
            Object[] constructorValues = new Object[]{type, context, objects, groups, groupListener};
            Constructor<?> constructor = adapterClazz.getConstructor(constructorSignature);

            // newInstance wraps any exception thrown inside the branded constructor in an
            // InvocationTargetException, which is caught below like the other reflection failures.
            objAdapter = (BidLotsAdapter) constructor.newInstance(constructorValues);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (java.lang.InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The finally block runs after any caught failure as well as after success. So
            // whenever the branded lookup or construction has left the adapter null, the standard
            // implementation is built with the same arguments.
            if (objAdapter == null)
            {
                LogUtil.LOGD(TAG, "Using standard bids auction adapter impl");
                objAdapter = new BidLotListAdapter(type, context, objects, groups, groupListener);
            }
        }

        return objAdapter;
    }

    /**
     * Creates an adapter for branded or unbranded views
     *
     * @return {@link com.fentazo.auctions.adapter.BidLotsAdapter}
     */
    public static BidLotsAdapter createInstance(int type, Context context, List<AuctionLotSummaryEntry>
            objects, List<GroupEntry> groups, BidLotListAdapter.GroupDetailsListener groupListener)
    {
        // Delegates to the private reflective factory, so the result is either the branded
        // subclass or BidLotListAdapter.
        return createAdapterInstance(type, context, objects, groups, groupListener);
    }
}
