/*
 * Implements the reset password binding by tracking pending work in a two-bit mask.
 * setColorManager and invalidateAll set bits and request a rebind. executeBindings then takes and
 * clears the mask under the lock, and if either bit is set it applies the manager's button text
 * colour. It also hands the button and the email field to ViewStyler.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;

public class LayoutResetPasswordBindingImpl extends LayoutResetPasswordBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Bit 1 marks a new ColorManager and bit 2 a full invalidation. Starting at -1 forces the
     * first pass to run.
     */
    private long mDirtyFlags = -1L;

    static {
        // Both tables are null, so all three views are found by tag: slot 0 is the root, 1 the
        // email field and 2 the button.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutResetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is significant: slot 2 becomes the button and slot 1 the email field.
        super(bindingComponent, root, 0, (Button)bindings[2], (EditText)bindings[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.resetPasswordBtnSubmit.setTag((Object)null);
        // Clears the lookup tags on all three tagged views.
        this.resetPasswordEmail.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void setColorManager(@Nullable ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // Uses the same lock as executeBindings, so this bit cannot be lost while the mask is
            // being reset.
            this.mDirtyFlags |= 1L;
        }

        // Announces the change under id 7, the id setVariable routes here, then defers the view
        // work to a rebind.
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assignment is enough, since executeBindings checks bits 1 and 2 together.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 7 is accepted. Any other id returns false and changes nothing.
        if (7 == variableId) {
            this.setColorManager((ColorManager)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Nothing is observed here, because the local field count is 0.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // The mask is read and zeroed as one step under the lock, so changes that arrive
            // during this pass stay pending.
            this.mDirtyFlags = 0L;
        }

        ColorManager mColorManager = this.mColorManager;
        int colorManagerGetBtnTextColor = 0;
        // Mask 3 covers both bits. For example, after setColorManager alone, 1 & 3 = 1, so the
        // styling reruns.
        long dirtyFlagsAndColorManager_3 = dirtyFlags & 3L;
        // A null manager leaves the text colour at 0.
        if (dirtyFlagsAndColorManager_3 != 0L && mColorManager != null) {
            colorManagerGetBtnTextColor = mColorManager.getBtnTextColor();
        }

        if (dirtyFlagsAndColorManager_3 != 0L) {
            this.resetPasswordBtnSubmit.setTextColor(colorManagerGetBtnTextColor);
            // Both ViewStyler calls receive the manager even when it is null. themeButton gets
            // null as its third argument.
            ViewStyler.themeButton(this.resetPasswordBtnSubmit, mColorManager, null);
            ViewStyler.tintView(this.resetPasswordEmail, mColorManager);
        }

    }
}
