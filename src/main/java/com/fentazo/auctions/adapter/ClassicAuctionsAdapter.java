package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.View;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Auction list adapter that also handles view clicks. The factory methods prefer a branded
 * subclass, then a premium or default layout.
 */
public abstract class ClassicAuctionsAdapter extends AuctionSummaryAdapter
        implements View.OnClickListener
{
    /**
     * Evaluates to "ClassicAuctionsAdapter.mode".
     */
    public static final String MODE_KEY = ClassicAuctionsAdapter.class.getSimpleName() + ".mode";
    public static final String TAG = "ClassicAuctionsAdapter";

    // An interface to handle shared actions.
    public interface ClassicAuctionsListener
    {

        /**
         * The row's bid-count label was tapped.
         *
         * @param item The auction of that row.
         */
        void onBidCountClick(final AuctionSummaryEntry item);

        /**
         * The row's join-live button was tapped.
         *
         * @param item The auction of that row.
         */
        void onJoinLiveClick(final AuctionSummaryEntry item);

        /**
         * Click listener for the add-to-calendar button
         *
         * @param item the entry to add to the calendar
         */
        void onAddToCalendarClick(final AuctionSummaryEntry item);

        /**
         * Item click listener
         *
         * @param item the auction selected
         */
        void onItemClick2(AuctionSummaryEntry item);
    }

    /**
     * Mode used by createInstance when no mode is given.
     */
    public static final int MODE_AUCTIONS = 1;

    public int mode;
    /**
     * This stays null until setListener is called.
     */
    public ClassicAuctionsListener listener;

    public abstract void attachContext(Context context);

    /**
     * Creates a fresh adapter with or without branding
     *
     * @return the adapter
     */
    private static ClassicAuctionsAdapter createAdapterInstance(Context context, int mode)
    {
        ClassicAuctionsAdapter objAdapter = null;

        try
        {
            Class<?> adapterClazz = Class.forName("com.fentazo.auctions.branding.ClassicAuctionsAdapterBrandImpl");

            // The branded class needs a public constructor taking only a Context. Its failures
            // arrive as InvocationTargetException.
            objAdapter = (ClassicAuctionsAdapter) adapterClazz.getConstructor(Context.class).newInstance(context);
        }
        catch (ClassNotFoundException e)
        {
        }
        catch (InstantiationException e)
        {
            LogUtil.LOGD(TAG, "Branded adapter could not be created: " + e);
        }
        catch (IllegalAccessException e)
        {
            LogUtil.LOGD(TAG, "Branded adapter could not be created: " + e);
        }
        catch (NoSuchMethodException e)
        {
            LogUtil.LOGD(TAG, "Branded adapter could not be created: " + e);
        }
        catch (InvocationTargetException e)
        {
            LogUtil.LOGD(TAG, "Branded adapter could not be created: " + e.getCause());
        }
        finally
        {
            if (objAdapter == null)
            {
                LogUtil.LOGD(TAG, "Using standard adapter impl");
                // The layout flag from the build rules picks the premium or the default
                // implementation.
                if (DefaultBuildRules.getInstance().hasPremiumLayout())
                {
                    objAdapter = new ClassicAuctionsAdapterPremiumImpl(context);
                }
                else
                {
                    objAdapter = new ClassicAuctionsAdapterDefaultImpl();
                }
            }

            // Both calls run on every instance, including a branded one that already received the
            // context in its constructor. The context is attached before the mode is set.
            objAdapter.attachContext(context);
            objAdapter.setMode(mode);
        }

        return objAdapter;
    }

    /**
     * Creates a list adapter with or without branding in auctions mode
     *
     * @param context
     * @return created list adapter
     */
    public static ClassicAuctionsAdapter createInstance(Context context)
    {
        return createAdapterInstance(context, MODE_AUCTIONS);
    }

    public static ClassicAuctionsAdapter createInstanceForMode(Context context, int mode)
    {
        return createAdapterInstance(context, mode);
    }

    public abstract void setMode(int mode);

    public void setListener(ClassicAuctionsListener listener)
    {
        this.listener = listener;
    }
}
