/*
 * Base for the past-auctions list with a factory that builds a branded subclass through a public
 * constructor taking a Context. When that fails it uses PastAuctionRowAdapter instead. It then
 * hands the context to whichever instance was chosen through attachContext.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;

import com.fentazo.auctions.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class PastAuctionsAdapter extends AuctionSummaryAdapter {

    public static final String LOG_TAG = PastAuctionsAdapter.class.getSimpleName();

    public abstract void attachContext(Context context);

    private static PastAuctionsAdapter createAdapterInstance(Context context) {
        PastAuctionsAdapter pastAuctionsAdapter = null;
        try {
            Class<?> implClass = Class.forName("com.fentazo.auctions.branding.PastAuctionsAdapterBrandImpl");
            // Reflective failures are swallowed without any log entry; only taking the fallback is
            // logged.
            Constructor<?> constructor = implClass.getConstructor(Context.class);
            pastAuctionsAdapter = (PastAuctionsAdapter) constructor.newInstance(context);
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } finally {
            if (pastAuctionsAdapter == null) {
                LogUtil.LOGD(LOG_TAG, "Using standard adapter impl");
                pastAuctionsAdapter = new PastAuctionRowAdapter();
            }
        }
        // attachContext runs for both paths, including a branded instance that already received
        // the context in its constructor.
        pastAuctionsAdapter.attachContext(context);
        return pastAuctionsAdapter;
    }

    public static PastAuctionsAdapter create(Context context) {
        return createAdapterInstance(context);
    }

}
