/*
 * Chooses and builds the phone presenter for the auction lots screen. instantiate first tries to
 * load a branded subclass by class name and call its constructor taking the activity and auction;
 * any failure, including a loaded class that is not a phone presenter, falls back to the premium
 * or default implementation according to the build rules. instantiateDefault skips both the lookup
 * and the premium check. Every construction runs the base presenter's init, so building a
 * presenter reads views from the activity.
 */
package com.fentazo.auctions.util;

import android.view.Menu;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.LotsSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class AuctionLotsActivityPhonePresenter extends AuctionLotsActivityBasePresenter {

    protected static final String TAG = "AuctionLotsActivityPhonePresenter";
    /**
     * Set through setAuctionLotSummaryEntry and null until then.
     */
    protected AuctionLotSummaryEntry mAuctionLotSummaryEntry;
    protected Menu menu;

    public void setAuctionLotSummaryEntry(AuctionLotSummaryEntry auctionLotSummaryEntry) {
        this.mAuctionLotSummaryEntry = auctionLotSummaryEntry;
    }

    /**
     * Callback pair for a lot summary request: success delivers the entry, failure the error.
     */
    public interface UpdateLotSummaryInterface {
        void onLotSummaryApiSuccess(LotsSummaryEntry entry);
        void onLotSummaryApiFailed(Throwable throwable);
    }

    public AuctionLotsActivityPhonePresenter(AuctionLotsActivity activity, AuctionSummaryEntry auction) {
        super(activity, auction);
    }

    private static AuctionLotsActivityPhonePresenter createPresenterInstance(
            AuctionLotsActivity activity, AuctionSummaryEntry auction) {
        AuctionLotsActivityPhonePresenter presenter = null;

        try {
            // Must match a public constructor of the branded class exactly, since getConstructor
            // only finds public constructors with these parameter types.
            Class[] parameterTypes = {AuctionLotsActivity.class, AuctionSummaryEntry.class};
            Object[] parameters = {activity, auction};
            // Looked up by name, so a build without this class goes straight to the
            // ClassNotFoundException fallback.
            Class brandedPhonePresenterClass = Class.forName("com.fentazo.auctions.branding.AuctionLotsActivityPhonePresenterBrandImpl");
            Constructor constructor = brandedPhonePresenterClass.getConstructor(parameterTypes);
            // An exception thrown inside the branded constructor arrives as
            // InvocationTargetException and also leads to the fallback.
            presenter = (AuctionLotsActivityPhonePresenter) constructor.newInstance(parameters);
        } catch (ClassNotFoundException e) {
            LogUtil.LOGD(TAG, "Using standard presenter impl");
            // Every catch applies the same rule after logging the same debug message: premium
            // layout builds get the premium implementation, others the default one.
            presenter = (DefaultBuildRules.getInstance().hasPremiumLayout()) ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        } catch (InstantiationException e) {
            LogUtil.LOGD(TAG, "Using standard presenter impl");
            presenter = (DefaultBuildRules.getInstance().hasPremiumLayout()) ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        } catch (IllegalAccessException e) {
            LogUtil.LOGD(TAG, "Using standard presenter impl");
            presenter = (DefaultBuildRules.getInstance().hasPremiumLayout()) ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        } catch (NoSuchMethodException e) {
            LogUtil.LOGD(TAG, "Using standard presenter impl");
            presenter = (DefaultBuildRules.getInstance().hasPremiumLayout()) ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        } catch (InvocationTargetException e) {
            LogUtil.LOGD(TAG, "Using standard presenter impl");
            presenter = (DefaultBuildRules.getInstance().hasPremiumLayout()) ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        } catch (Throwable e) {
            // Catches anything else, such as a ClassCastException when the loaded class does not
            // extend this presenter, or an Error raised while loading it.
            LogUtil.LOGD(TAG, "Using standard presenter impl");
            presenter = (DefaultBuildRules.getInstance().hasPremiumLayout()) ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        }

        // Applies the same fallback if no presenter was assigned above.
        if (presenter == null) {
            LogUtil.LOGD(TAG, "Using standard presenter impl");
            presenter = (DefaultBuildRules.getInstance().hasPremiumLayout()) ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        }

        return presenter;
    }

    public static AuctionLotsActivityPhonePresenter instantiate(
            AuctionLotsActivity activity, AuctionSummaryEntry auction) {
        return createPresenterInstance(activity, auction);
    }

    public static AuctionLotsActivityPhonePresenter instantiateDefault(
            AuctionLotsActivity activity, AuctionSummaryEntry auction) {
        // Builds the default implementation, ignoring any branded class and the premium layout
        // rule.
        return new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
    }
}
