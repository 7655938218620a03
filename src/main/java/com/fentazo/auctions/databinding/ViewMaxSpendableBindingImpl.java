/*
 * Binds a ColorManager to a maximum-spendable view so that the label in slot 1 takes the manager's
 * theme color as its text color. The constructor finds the views, passes them to the parent
 * binding and calls invalidateAll. setColorManager stores the manager and sets a dirty bit.
 * executeBindings then reads and clears the shared mDirtyFlags under the instance lock and applies
 * the color. Bit 0x1 marks a changed manager and bit 0x2 a full rebind, and either bit triggers
 * the same color update.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public class ViewMaxSpendableBindingImpl extends ViewMaxSpendableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the four id-located views into slots 2 to 5 of the bindings array; slot 0 (root)
        // and slot 1 (label) are found through their binding tags.
        sViewsWithIds.put(R.id.containerMaxSpendable, 2);
        sViewsWithIds.put(R.id.inputMaxSpendable, 3);
        sViewsWithIds.put(R.id.btnEdit, 4);
        sViewsWithIds.put(R.id.btnSave, 5);
    }

    public ViewMaxSpendableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewMaxSpendableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (LinearLayout) bindings[2]
            , (EditText) bindings[3]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Clears the tags mapBindings used to find these two views, leaving the root tag set next
        // as the only binding marker.
        this.lblMaxSpendable.setTag(null);
        this.viewMaxSpendable.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the label is colored even if setColorManager is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones starting value with only
                // the full-rebind bit.
                mDirtyFlags = 0x2L;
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
        // Only variable id 7 is accepted; any other id returns false and changes nothing, and a
        // value that is not a ColorManager fails the cast.
        if (7 == variableId) {
            setColorManager((ColorManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColorManager(@Nullable ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock the setters use, so a change arriving mid-bind sets a
        // fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorManager colorManager = mColorManager;
        int colorManagerGetThemeColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null manager the color stays 0, so a bind with flags 0x2 and no manager
                // sets the label to color 0, which is fully transparent.
                if (colorManager != null) {
                    // read colorManager.getThemeColor()
                    colorManagerGetThemeColor = colorManager.getThemeColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.lblMaxSpendable.setTextColor(colorManagerGetThemeColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
