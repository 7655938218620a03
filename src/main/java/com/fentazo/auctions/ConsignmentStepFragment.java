/*
 * Base class for the steps of the consignment flow, each showing and editing one
 * ConsignmentRecordWrapper. The record arrives through the ARG_CONSIGNMENT_RECORD argument or
 * setConsignmentRecord, is saved under the same key and is restored in onCreate. onViewCreated
 * passes it to the subclass's updateUI. Before goToNextPage or takePhoto report to the attached
 * ConsignmentActionListener, they call updateRecord so that the subclass can copy the screen back
 * into the record.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.util.BaseDialogFragment;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;

public abstract class ConsignmentStepFragment extends BaseDialogFragment
{
  /**
   * TAG
   */
  public static final String TAG = ConsignmentStepFragment.class.getSimpleName();

  /**
   * ARG_CONSIGNMENT_RECORD
   */
  public static final String ARG_CONSIGNMENT_RECORD = ConsignmentStepFragment.class.getSimpleName() + ".consignmentRecord";

  /**
   * listener
   */
  protected ConsignmentActionListener listener;

  /**
   * consignmentRecord
   */
  protected ConsignmentRecordWrapper consignmentRecord;

  /**
   * onAttach
   *
   @param context context
   */
  @Override
  public void onAttach( @NonNull Context context )
  {
    super.onAttach(context);
    // The cast throws ClassCastException if the host does not implement ConsignmentActionListener.
    this.listener = (ConsignmentActionListener) context;
  }

  /**
   * onCreate
   *
   @param savedInstanceState savedInstanceState
   */
  @Override
  public void onCreate( @Nullable Bundle savedInstanceState )
  {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    if( null != args )
    {
      this.consignmentRecord = args.getParcelable(ARG_CONSIGNMENT_RECORD);
    }

    // Saved state is read after the arguments, so after recreation the saved record replaces the
    // original argument.
    if( null != savedInstanceState )
    {
      this.consignmentRecord = savedInstanceState.getParcelable(ARG_CONSIGNMENT_RECORD);
    }
  }

  /**
   * onDetach
   */
  @CallSuper
  @Override
  public final void onDetach()
  {
    super.onDetach();
    // Once cleared, the listener-guarded calls in reviewPhoto, goToNextPage and takePhoto skip
    // notification.
    this.listener = null;
  }

  @Override
  public void onSaveInstanceState( @NonNull Bundle outState )
  {
    // Uses the same key as the arguments, so onCreate can read both sources the same way.
    outState.putParcelable(ARG_CONSIGNMENT_RECORD, this.consignmentRecord);
    super.onSaveInstanceState(outState);
  }

  /**
   * onViewCreated
   *
   @param rootView           rootView
   @param savedInstanceState savedInstanceState
   */
  @Override
  public void onViewCreated( @NonNull View rootView, @Nullable Bundle savedInstanceState )
  {
    super.onViewCreated(rootView, savedInstanceState);
    Log.i(TAG, "onViewCreated() : updateUI from record");
    updateUI(rootView, this.consignmentRecord);

    // -1 means no title; subclasses that override getTitleResId set the activity title here.
    int titleId = getTitleResId();
    if( titleId != -1 )
    {
      getActivity().setTitle(titleId);
    }
  }

  public final void reviewPhoto(final int position,
                             final int leftPos,
                             final int topPos,
                             final int width,
                             final int height)
  {
    // A position of -1 is ignored. Any other position is forwarded, with the cell's screen rect,
    // to onBidsUpdated.
    if (position == -1)
      return;

    if (this.listener != null)
    {
      this.listener.onBidsUpdated(position, leftPos, topPos, width, height);
    }
  }


  public void goToNextPage()
  {
    // Order: the keyboard is hidden, updateRecord captures the edits, and then the listener gets
    // the record and onSelectionCleared.
    hideKeyboard();
    this.updateRecord();
    if( null != this.listener )
    {
      this.listener.onConsignmentSelected(this.consignmentRecord.getConsignmentRecord());
      this.listener.onSelectionCleared();
    }
  }

  public abstract void updateRecord();

  public abstract void updateUI( final View rootView,
                                    final ConsignmentRecordWrapper consignmentRecord );

  public final void takePhoto( final int position )
  {
    // A position of -1 is ignored. Otherwise the record is updated and reported before
    // onItemRemoved receives the position.
    if( position == -1 )
    {
      return;
    }

    this.updateRecord();
    if( null != this.listener )
    {
      this.listener.onConsignmentSelected(this.consignmentRecord.getConsignmentRecord());
      this.listener.onItemRemoved(position);
    }
  }

  public final void setConsignmentRecord( final ConsignmentRecordWrapper wrapper )
  {
    this.consignmentRecord = wrapper;
  }

  /**
   * Default meaning no title; see onViewCreated.
   */
  public int getTitleResId() {return -1;}
}
