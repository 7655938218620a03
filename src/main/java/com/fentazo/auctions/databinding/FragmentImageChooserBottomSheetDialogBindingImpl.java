/*
 * Binds the image chooser bottom sheet layout: a ConstraintLayout root holding three text views
 * that share one click listener. setOnclick stores the listener, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the object's lock and hands the
 * listener to all three views through one reused OnClickListenerImpl wrapper.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentImageChooserBottomSheetDialogBindingImpl extends FragmentImageChooserBottomSheetDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    // variables
    private OnClickListenerImpl mOnClickListener;
    /**
     * Dirty bits: 0x1 means the click listener changed and 0x2 means a full invalidation. Starting
     * at -1 keeps every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentImageChooserBottomSheetDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's four bound views into slots 0-3. There are no includes
        // and no views found only by id, so both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentImageChooserBottomSheetDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.tvCamera.setTag(null);
        this.tvGallery.setTag(null);
        this.tvPdf.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already passes the 0x3 mask tested in
                // executeBindings.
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
        // 14 is the only variable id this layout accepts, so any other id returns false and the
        // value is ignored. A value of the wrong type throws ClassCastException at the cast.
        if (14 == variableId) {
            setOnclick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
        this.mOnclick = Onclick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setOnclick call made during
        // the pass sets a fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener Onclick = mOnclick;
        OnClickListenerImpl OnclickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null listener the wrapper stays null, so the three setOnClickListener
                // calls below clear any earlier listener.
                if (Onclick != null) {
                    // reuse the cached listener wrapper
                    OnClickListenerImpl OnclickAndroidViewViewOnClickListenerTemp = mOnClickListener;
                    if (OnclickAndroidViewViewOnClickListenerTemp == null) {
                        OnclickAndroidViewViewOnClickListenerTemp = new OnClickListenerImpl();
                        mOnClickListener = OnclickAndroidViewViewOnClickListenerTemp;
                    }
                    // For a non-null value, setValue returns the cached wrapper itself, so all
                    // three views get one instance that now forwards to the new listener.
                    OnclickAndroidViewViewOnClickListener = OnclickAndroidViewViewOnClickListenerTemp.setValue(Onclick);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvCamera.setOnClickListener(OnclickAndroidViewViewOnClickListener);
            this.tvGallery.setOnClickListener(OnclickAndroidViewViewOnClickListener);
            this.tvPdf.setOnClickListener(OnclickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }

}
