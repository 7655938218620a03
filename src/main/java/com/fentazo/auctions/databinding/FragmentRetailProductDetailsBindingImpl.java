/*
 * Binds the fragment_retail_product_details layout, rooted in a FrameLayout, to nine child views
 * and no variables. A static id map assigns each child to a slot, and the constructor casts slots
 * 1 to 9 into the superclass fields. With no variables, the mDirtyFlags mask only ever carries the
 * single bit set by invalidateAll; executeBindings takes it and resets it to zero, after which
 * hasPendingBindings reports false.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.rd.PageIndicatorView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentRetailProductDetailsBindingImpl extends FragmentRetailProductDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 1 to 9 to the child views, with slot 0 reserved for the root; each index
        // must match the cast at the same position in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonDetailsAddToCart, 1);
        sViewsWithIds.put(R.id.loader, 2);
        sViewsWithIds.put(R.id.pageIndicator, 3);
        sViewsWithIds.put(R.id.retailDetailsDescription, 4);
        sViewsWithIds.put(R.id.retailDetailsDescriptionHeader, 5);
        sViewsWithIds.put(R.id.retailDetailsPrice, 6);
        sViewsWithIds.put(R.id.retailDetailsTitle, 7);
        sViewsWithIds.put(R.id.spinnerDetailsQuantity, 8);
        sViewsWithIds.put(R.id.viewPagerImages, 9);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentRetailProductDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the root plus nine mapped views, so the highest index read, bindings[9],
        // is the ViewPager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentRetailProductDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (ProgressBar) bindings[2]
            , (PageIndicatorView) bindings[3]
            , (WebView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (Spinner) bindings[8]
            , (ViewPager) bindings[9]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's plain tag has been consumed by mapBindings, so it is cleared before
        // setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses, so after this call hasPendingBindings is
                // true until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables exist, so every id is rejected and the value is ignored; the true assigned
        // on the line above never reaches the caller.
        variableSet = false;
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; the constructor passes 0 as
        // the local field count.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the mask under the lock, so a concurrent invalidateAll either lands
            // before the snapshot or leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
