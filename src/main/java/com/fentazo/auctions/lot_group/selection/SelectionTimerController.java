/*
 * Shows the selection mode, the bid amount and the times-the-money marker, and runs a countdown
 * that updates a seconds label and a shrinking progress bar. The fragment calls startTimer after
 * layout and stopTimer when it closes, gives up or is torn down. stopTimer resets the display to
 * 0, which allows startTimer to run again.
 */
package com.fentazo.auctions.lot_group.selection;

import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentazo.auctions.databinding.ViewChoiceModeSelectionBidAndTimerContainerBinding;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage;
import com.fentazo.auctions.util.CurrencyUtils;

import java.util.Locale;

public class SelectionTimerController {

  public final LotWrapper lotWrapper;

  public final StartSelectingLotsMessage startMessage;

  public final TextView modeText;
  public final TextView bidText;
  public final TextView timesTheMoneyText;
  public final TextView timerText;
  public final ProgressBar progressTimer;


  public CountDownTimer countDownTimer;

  /**
   * Holds the remaining milliseconds last shown, not the time elapsed. It is 0 before the start
   * and after a stop or finish.
   */
  public long elapsedMillis = 0;

  public SelectionTimerController(ViewChoiceModeSelectionBidAndTimerContainerBinding binding,
      LotWrapper lotWrapper,
      StartSelectingLotsMessage startSelectingLotsMessage) {
    this.lotWrapper = lotWrapper;
    this.startMessage = startSelectingLotsMessage;
    this.modeText = binding.textSelectionMode;
    this.bidText = binding.textBidValue;
    this.timesTheMoneyText = binding.textTimesTheMoney;
    this.timerText = binding.textTimer;
    this.progressTimer = binding.progressTimer;
    bindSummary();
  }

  public final void bindSummary() {
    modeText.setText(lotWrapper.getModeTitle(modeText.getResources()));
    bidText.setText(CurrencyUtils
        .getSimpleCurrencyString(startMessage.getBid().getAmount(false), lotWrapper.getAuction()));
    timesTheMoneyText.setVisibility(
        lotWrapper.isTimesTheMoney().booleanValue() ? View.VISIBLE : View.INVISIBLE);
  }

  public void startTimer() {
    // Does nothing while a countdown is showing a non-zero remaining time.
    if (0 == elapsedMillis) {
      final long ORIGIN = startMessage.getEnd_time();
      // One tick per pixel of the progress bar.
      final long STEP = ORIGIN / progressTimer.getWidth();
      // end_time serves as the countdown length in milliseconds. The progress runs down from this
      // maximum to 0.
      progressTimer.setMax((int) ORIGIN);
      countDownTimer = new CountDownTimer(ORIGIN, STEP) {
        @Override
        public final void onTick(long millisUntilFinished) {
          updateTimerDisplay(millisUntilFinished);
        }

        @Override
        public final void onFinish() {
          updateTimerDisplay(0);
          getCallback(SelectionTimerController.this);
        }
      };
      countDownTimer.start();
    }
  }

  public void stopTimer() {
    updateTimerDisplay(0);
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  public final void updateTimerDisplay(long elapsedMillis) {
    this.elapsedMillis = elapsedMillis;
    String timeValue = String
        .format(Locale.US, "%1$,.2fs", (double) elapsedMillis / DateUtils.SECOND_IN_MILLIS);
    timerText.setText(timeValue);
    progressTimer.setProgress((int) elapsedMillis);
  }

  public interface TimerCallback {
  }

  public static TimerCallback getCallback(SelectionTimerController selectionTimerController) {
    return null;
  }
}
