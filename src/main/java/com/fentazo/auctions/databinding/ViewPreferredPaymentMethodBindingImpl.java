/*
 * Styles the preferred-payment-method block from a ColorManager: the theme color becomes the
 * underline's background as a ColorDrawable, and the spinner is passed together with the manager
 * to ViewStyler.tintView. The header and description are found by id and are never touched by the
 * bind. The constructor calls invalidateAll for a first bind, and setColorManager sets bit 0x1 and
 * requests another. executeBindings clears mDirtyFlags under the instance lock and runs the same
 * styling for bit 0x1 or bit 0x2.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;

public class ViewPreferredPaymentMethodBindingImpl extends ViewPreferredPaymentMethodBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Header goes to slot 3 and description to slot 4; the root (0), spinner (1) and underline
        // (2) are located through binding tags.
        sViewsWithIds.put(R.id.registrationPrefPaymentMethodHeader, 3);
        sViewsWithIds.put(R.id.registrationPrefPaymentMethodDesc, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ViewPreferredPaymentMethodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in total: three tagged views and two id-located ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewPreferredPaymentMethodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Spinner) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (View) bindings[2]
            );
        // Only the three tagged views get their tags cleared; the header and description keep
        // theirs because they were found by id.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.registrationPrefPaymentMethod.setTag(null);
        this.registrationPrefPaymentMethodUnderline.setTag(null);
        setRootTag(root);
        // Flags become 0x2, so the underline and spinner are styled once even before any manager
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 7 is handled; for any other id the method returns false and nothing is stored.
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
            // ORing keeps a pending full-rebind bit, giving 0x3 when both are outstanding; the
            // result is still one styling pass.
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
        synchronized(this) {
            // A setter call arriving after this point sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorManager colorManager = mColorManager;
        int colorManagerGetThemeColor = 0;
        android.graphics.drawable.ColorDrawable convertersConvertColorToDrawableColorManagerGetThemeColor = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null manager leaves the color at 0.
                if (colorManager != null) {
                    // read colorManager.getThemeColor()
                    colorManagerGetThemeColor = colorManager.getThemeColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // read Converters.convertColorToDrawable(colorManagerGetThemeColor)
                convertersConvertColorToDrawableColorManagerGetThemeColor = Converters.convertColorToDrawable(colorManagerGetThemeColor);
            // tintView is called on every rebind, even when the manager is null, so null handling
            // rests with ViewStyler.
            ViewStyler.tintView(this.registrationPrefPaymentMethod, colorManager);
            // The drawable replaces the underline's whole background, not just its tint.
            ViewBindingAdapter.setBackground(this.registrationPrefPaymentMethodUnderline, convertersConvertColorToDrawableColorManagerGetThemeColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
