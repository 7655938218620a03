/*
 * Sets the premium lot row's time-left label text color from a ColorManager's join-auction color.
 * Both setColorManager and invalidateAll update mDirtyFlags while holding the object's lock, then
 * request a rebind. A later executeBindings pass takes the flags, clears them, and writes the
 * color if bit 0x1 or 0x2 was set. The private constructor casts entries of the seventeen-slot
 * array from mapBindings into the base class's view fields, and sViewsWithIds supplies the slot
 * for each view found by id.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

@SuppressWarnings("unchecked")
public class RowLotItemPremiumBindingImpl extends RowLotItemPremiumBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Fifteen ids map to slots 2 to 16. Slot 0 (the root) and slot 1 (the time-left label) are
        // the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lotRow, 2);
        // This id comes from another package's R class, and its view is stored as the content
        // field.
        sViewsWithIds.put(com.mirivo.consumersdk.R.id.content, 3);
        sViewsWithIds.put(R.id.imgThumbnail, 4);
        sViewsWithIds.put(R.id.overlayThumbnail, 5);
        sViewsWithIds.put(R.id.title_container, 6);
        sViewsWithIds.put(R.id.lblLotNumber, 7);
        sViewsWithIds.put(R.id.imgWatchIndicator, 8);
        sViewsWithIds.put(R.id.lblTitle, 9);
        sViewsWithIds.put(R.id.lblArtist, 10);
        sViewsWithIds.put(R.id.lblReserveMet, 11);
        sViewsWithIds.put(R.id.lblEstimate, 12);
        sViewsWithIds.put(R.id.lblStartingPrice, 13);
        sViewsWithIds.put(R.id.lblCoinPCGS, 14);
        sViewsWithIds.put(R.id.lblBid, 15);
        sViewsWithIds.put(R.id.fakeRow, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootView;

    public RowLotItemPremiumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seventeen slots: the root, the time-left label, and fifteen id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private RowLotItemPremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order. For example, content is slot 3,
        // fakeRow is slot 16, and titleContainer is slot 6.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.fentazo.auctions.ui.widget.NetworkImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (com.fentazo.auctions.ui.widget.OverlayView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // Only the label and the root carried lookup tags, and both are reset to null after
        // mapping.
        this.lblTimeLeft.setTag(null);
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the label color is set, even to 0, before any manager arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Replaces the flags with 0x2; a pending 0x1 needs no separate handling because both bits
        // cause the same update.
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
        // A variable id this layout does not know returns false and leaves the binding unchanged.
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
        // Notifies under id 7, the same id setVariable routes here.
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step ensures that a change arriving
            // mid-pass gets its own later pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // colorManager
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        // colorManager.joinAuctionColor
        int colorManagerJoinAuctionColor = 0;

        // Both bits lead to the same work. For example, flags 0x3 after a set plus invalidateAll
        // still read the manager only once.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null manager leaves the color at 0, which makes the label text fully
                // transparent.
                if (colorManager != null) {
                    // read colorManager.joinAuctionColor
                    colorManagerJoinAuctionColor = colorManager.getJoinAuctionColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs for every dirty pass, even when the color has not changed.
            this.lblTimeLeft.setTextColor(colorManagerJoinAuctionColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
