/*
 * Implements the shipping-address binding by tracking pending work in a bit mask. Bit 1 marks a
 * new ConfigurationManager, bit 2 a new ColorManager, and bit 4 a full refresh. Each setter stores
 * its value, sets its bit under the object's lock, notifies observers and requests a rebind.
 * executeBindings takes and clears the mask, then updates the header label from the
 * ConfigurationManager and tints the pickup switch from the ColorManager, each only when its own
 * bit or the refresh bit is set.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.AddressView;

public class ViewItemShippingAddressBindingImpl extends ViewItemShippingAddressBinding  {

    //<editor-fold defaultstate="collapsed" desc="Constants and Object Definitions">

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Lists views found by id and their slots 3 to 6 in the array that mapBindings fills. Slots 0
     * to 2 are the root, the header label and the switch, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.regLinearPickupMyPurchase, 3);
        sViewsWithIds.put(R.id.addressView, 4);
        sViewsWithIds.put(R.id.linearPickupOnly, 5);
        sViewsWithIds.put(R.id.pickupAddressText, 6);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Constructor/Initializer Methods">

    public ViewItemShippingAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 7 must cover the highest slot index, which is 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ViewItemShippingAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow argument order: 4 is the AddressView, 1 the header label, 5 the
        // pickup-only row, 0 the root, 6 the pickup text, 3 the pickup row and 2 the switch.
        super(bindingComponent, root, 0, (AddressView)bindings[4], (TextView)bindings[1], (LinearLayout)bindings[5], (LinearLayout)bindings[0], (TextView)bindings[6], (LinearLayout)bindings[3], (Switch)bindings[2]);
        // Clears the marker tags used by mapBindings now that these views have been found.
        this.lblShippingAddressHeader.setTag(null);
        this.linearShippingAddress.setTag(null);
        this.regSwitchPickMyPurchase.setTag(null);

        // Records this binding on the root view so a later lookup on that view returns it.
        setRootTag(root);

        // Ensures the first pass styles both views even before any variable is set, passing null
        // to the helpers.
        invalidateAll();
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Public Methods">

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 is the full-refresh bit; executeBindings tests it inside masks 5 (4 or 1) and 6 (4
            // or 2).
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Id 8 routes to setConfigurationManager and id 7 to setColorManager, matching the ids the
        // setters pass to notifyPropertyChanged. Any other id returns false.
        if (8 == variableId) {
            setConfigurationManager((ConfigurationManager)value);
        }
        else if (7 == variableId) {
            setColorManager((ColorManager)value);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setConfigurationManager(@Nullable ConfigurationManager ConfigurationManager) {
        // Only the dirty bit is updated under the lock; the field write happens before it.
        mConfigurationManager = ConfigurationManager;
        synchronized (this) {
            // OR keeps bits that are already pending, so setting both variables before a rebind
            // gives mask 3 and both steps run.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        // Calling super skips any override of requestRebind further down.
        super.requestRebind();
    }

    @Override
    public void setColorManager(@Nullable ColorManager ColorManager) {
        mColorManager = ColorManager;
        synchronized (this) {
            // Bit 2 is matched by mask 6 in executeBindings.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Helper Methods">

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is no change to
        // react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying the mask and zeroing it under the lock means a setter running during this
            // pass sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ConfigurationManager configurationManager = mConfigurationManager;
        ColorManager colorManager = mColorManager;

        // For example, after only setConfigurationManager the mask is 1. Since 1 & 5 = 1, the
        // label updates; since 1 & 6 = 0, the switch is left alone.
        if ((dirtyFlags & 5L) != 0) {
            ViewStyler.setHomeAddressLabel(lblShippingAddressHeader, configurationManager);
        }
        if ((dirtyFlags & 6L) != 0) {
            ViewStyler.tintSwitch(regSwitchPickMyPurchase, colorManager);
        }

    }

    //</editor-fold>


}
