/*
 * Shows each SelectableLot as a grid row with a checkbox, cover thumbnail, lot number and title,
 * and keeps the checkbox and the lot's selected flag in step. The fragment sets the listener,
 * helper, selection mode and approval flag on the adapter, and onBindViewHolder copies them into
 * the holder each time a row is bound. A checkbox change writes straight into the bound
 * SelectableLot and then tells the listener. A touch listener asks SelectLotsHelper whether
 * another lot may be checked and swallows the touch when the limit is reached.
 */
package com.fentazo.auctions.lot_group.selection;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;

import java.util.List;

public class SelectLotsAdapter extends RecyclerView.Adapter<SelectLotsAdapter.ViewHolder> {
  /**
   * Kept by reference, not copied, so rows read and write the selected flag on the same objects
   * the caller holds.
   */
  public final List<SelectableLot> lots;
  public LotSelectedListener lotListener = null;
  public SelectLotsHelper selectLotsHelper;
  /**
   * Compared against "take_any_quantity" when binding; null simply never matches.
   */
  public String selectionMode;
  public boolean manuallyApproveOnlineBids;

  public SelectLotsAdapter(List<SelectableLot> lots) {
    this.lots = lots;
  }

  @NonNull
  @Override
  public SelectLotsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater from = LayoutInflater.from(parent.getContext());
    View view = from.inflate(R.layout.row_item_selectable_choice_mode, parent, false);

    return new SelectLotsAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull SelectLotsAdapter.ViewHolder holder, int position) {
    // Listener and helper are pushed into the holder on every bind, so setters called after the
    // list is shown reach only rows bound from then on.
    SelectLotsAdapter.ViewHolder.assignLotListener(holder, lotListener);
    SelectLotsAdapter.ViewHolder.assignSelectLotsHelper(holder, selectLotsHelper);
    SelectLotsAdapter.ViewHolder.bindLot(
        holder,
        lots.get(position),
        selectionMode,
        manuallyApproveOnlineBids);
  }

  @Override
  public int getItemCount() {
    return lots.size();
  }

  public final void setLotSelectedListener(LotSelectedListener listener) {
    lotListener = listener;
  }

  public final void setSelectLotsHelper(SelectLotsHelper helper) {
    selectLotsHelper = helper;
  }

  public final void setSelectionMode(@Nullable String selectionMode) {
    this.selectionMode = selectionMode;
  }

  public final void setManuallyApproveOnlineBids(boolean manuallyApproveOnlineBids) {
    this.manuallyApproveOnlineBids = manuallyApproveOnlineBids;
  }

  public interface LotSelectedListener {
    void onLotSelected(SelectableLot lot);
  }

  /**
   * The touch listener consumes presses without calling performClick, which is why the lint check
   * is suppressed.
   */
  @SuppressLint("ClickableViewAccessibility")
  public static class ViewHolder extends RecyclerView.ViewHolder {
    private final CheckBox check;
    private final ImageView lotImage;
    private final TextView lotNumber;
    private final TextView lotTitle;
    @Nullable
    private LotSelectedListener lotListener = null;
    @Nullable
    private SelectLotsHelper selectLotsHelper = null;
    private SelectableLot lot;

    // Blocks checking another lot once the selection limit is reached.
    private final View.OnTouchListener touchListener = (view, motionEvent) -> {
      boolean block =
          motionEvent.getAction() == MotionEvent.ACTION_DOWN
              && !lot.isSelected()
              && selectLotsHelper != null
              && !selectLotsHelper.canSelectMore();
      return block;
    };

    /**
     * Reads the lot field when it fires, so it always acts on the lot most recently bound to this
     * holder.
     */
    private final CompoundButton.OnCheckedChangeListener checkListener = (buttonView, isChecked) -> {
      lot.setSelected(isChecked);
      if (lotListener != null) {
        lotListener.onLotSelected(lot);
      }
    };

    public ViewHolder(View itemView) {
      super(itemView);
      check = itemView.findViewById(R.id.check);
      lotImage = itemView.findViewById(R.id.lotImage);
      lotNumber = itemView.findViewById(R.id.lotNumber);
      lotTitle = itemView.findViewById(R.id.lotTitle);
    }

    public static void bindLot(
        ViewHolder holder,
        SelectableLot lot,
        @Nullable String selectionMode,
        boolean manuallyApproveOnlineBids) {
      holder.bind(lot, selectionMode, manuallyApproveOnlineBids);
    }

    public static void assignLotListener(ViewHolder holder, LotSelectedListener listener) {
      holder.setLotSelectedListener(listener);
    }

    public static void assignSelectLotsHelper(ViewHolder holder, SelectLotsHelper helper) {
      holder.setSelectLotsHelper(helper);
    }

    private void setLotSelectedListener(LotSelectedListener listener) {
      lotListener = listener;
    }

    private void setSelectLotsHelper(SelectLotsHelper helper) {
      selectLotsHelper = helper;
    }

    private void bind(
        SelectableLot lot,
        @Nullable String selectionMode,
        boolean manuallyApproveOnlineBids) {
      this.lot = lot;
      // Detached first so that setChecked below does not fire checkListener and report the value
      // it has just read from the lot.
      check.setOnCheckedChangeListener(null);
      // A recycled holder may have been disabled by the absentee branch for a different lot, so
      // every bind starts from enabled.
      check.setEnabled(true);
      // All four must hold: absentee-bid choice enabled in the build, manual approval of online
      // bids, an absentee-bid lot, and any-quantity mode. Such a lot is forced to selected and
      // locked.
      if (DefaultBuildRules.getInstance().isEnableChoiceAbsenteeBid()
          && manuallyApproveOnlineBids
          && lot.getLot().getAbsentee_bid_lot()
          && "take_any_quantity".equals(selectionMode)) {
        lot.setSelected(true);
        // The change listener is detached at this point, so it is called directly to still notify
        // lotListener of the forced selection.
        checkListener.onCheckedChanged(check, true);
        check.setEnabled(false);
      }
      // Sets the box from the model. It runs before the listener is re-attached, so it does not
      // loop back into the lot.
      check.setChecked(lot.isSelected());
      check.setOnCheckedChangeListener(checkListener);
      check.setOnTouchListener(touchListener);
      // Glide shows the progress drawable while loading and icon_no_pic if the thumbnail fails.
      ImageLoaderWrapper
          .getImageLoader()
          .getGlideInstance()
          .load(lot.getLot().getCoverThumbnail())
          .error(R.drawable.icon_no_pic)
          .placeholder(R.drawable.progress)
          .dontAnimate()
          .fitCenter()
          .centerCrop()
          .into(lotImage);

      lotNumber.setText(lot.getLot().getLotIdentity());

      lotTitle.setText(lot.getLot().title);
    }
  }
}
