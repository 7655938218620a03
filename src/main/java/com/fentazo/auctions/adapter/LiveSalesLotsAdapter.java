/*
 * Base for the ViewPager2 adapter of live-sale lots, which subclasses complete with per-position
 * fragments, page titles and a current-page hook. The static factory first tries a branded
 * implementation loaded by class name through reflection and otherwise builds
 * LiveSalesPagerAdapter. getResourceString resolves string ids through the application's base
 * context.
 */
package com.fentazo.auctions.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LogUtil;

import java.lang.reflect.InvocationTargetException;

public abstract class LiveSalesLotsAdapter extends FragmentStateAdapter {
    public static final String TAG = LiveSalesLotsAdapter.class.getName();

    public LiveSalesLotsAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public abstract void setCurrentPage(int position);
    public abstract Fragment getFragment(int position);
    public abstract String getPageTitle(int position);

    public String getResourceString(int id) {
        return BaseApplication.getAppInstance().getBaseContext().getString(id);
    }

    public static LiveSalesLotsAdapter createAdapter(FragmentManager fm, AuctionSummaryEntry auction, int defaultId, Lifecycle lifecycle) {
        LiveSalesLotsAdapter adapter = null;
        try {
            // The branded class needs a public constructor with exactly these four parameter types
            // in this order; the int is matched as primitive int, so an Integer parameter would
            // not match.
            Class<?> implClass = Class.forName("com.fentazo.auctions.branding.LiveSalesLotsAdapterBrandImpl");
            Class<?>[] types = { FragmentManager.class, AuctionSummaryEntry.class, int.class, Lifecycle.class };
            Object[] params = { fm, auction, defaultId, lifecycle };
            adapter = (LiveSalesLotsAdapter) implClass.getConstructor(types).newInstance(params);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } finally {
            if (adapter == null) {
                LogUtil.LOGD(TAG, "Using standard adapter impl");
                adapter = new LiveSalesPagerAdapter(fm, auction, defaultId, lifecycle);
            }
        }
        return adapter;
    }

}
