/*
 * Maps the premium artist layout's root views into seven view slots and tracks pending work in a
 * bit mask. When executed, it only sets the artist header's title text through ViewStyler.
 * invalidateAll sets bit value 2 and requests a rebind. executeBindings clears the mask under a
 * lock and applies the header title when that bit was set. The ConfigurationManager variable is
 * stored but not read while binding.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;

public class ViewItemArtistPremiumBindingImpl extends ViewItemArtistPremiumBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 4 to 6 to views found by id; slots 0 to 3 are filled from the layout's tagged
     * views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 2 before any
     * binding runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.imgFollow, 4);
        sViewsWithIds.put(R.id.btnWatchArtist, 5);
        sViewsWithIds.put(R.id.lblArtist, 6);
    }

    /**
     * The layout has several root views, and mapBindings fills a seven-slot array from all of
     * them.
     */
    public ViewItemArtistPremiumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing inside the lock means bits set by a later invalidation survive for
        // the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 2, so the title is applied after construction or a full
        // invalidation: a mask of 2 gives 2 & 2 = 2 and runs it, while 0 skips it.
        if ((dirtyFlags & 2) != 0) {
            ViewStyler.setTitleText(this.lblArtistHeader, this.lblArtistHeader.getResources().getString(R.string.details_artist_header));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 8 is handled; any other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (8 != variableId) {
            return false;
        }
        setConfigurationManager((ConfigurationManager) variable);
        return true;
    }

    @Override
    public void setConfigurationManager(@Nullable ConfigurationManager configurationManager) {
        // Stores the reference without setting a dirty bit or requesting a rebind.
        this.mConfigurationManager = configurationManager;
    }

    private ViewItemArtistPremiumBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot order: 0 container, 1 artist header, 2 printer header, 3 printer label, 4 follow
        // image, 5 watch button, 6 artist label.
        super(bindingComponent, roots[0], 0, (TextView) bindings[5], (LinearLayout) bindings[0], (ImageView) bindings[4], (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        // The four tagged views have their tags cleared once mapping has used them.
        this.containerArtist.setTag(null);
        this.lblArtistHeader.setTag(null);
        this.lblPrinter.setTag(null);
        this.lblPrinterHeader.setTag(null);
        // Associates the root views with this binding so DataBindingUtil can later find it from
        // them.
        setRootTag(roots);
        invalidateAll();
    }
}
