/*
 * Shows a live-auction message bar with two labels: a transient message label that slides in and
 * out with a type-based background color, and a static status label that returns whenever a
 * message is dismissed. Every showMessage call goes through showMessageImpl. It uses the new type
 * and the previously routed type in mNextMessageType to show the message now, post it later on
 * messageHandler, or start a fair-warning countdown. A visible popup first runs an animation whose
 * end listener calls showNextMessage. Each displayed message schedules mDismissRunnable, which
 * slides it out and restores the static text. Pending posts and the countdown are cleared when the
 * view is detached.
 */
package com.fentazo.auctions.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

public class AuctionMessagePopupView extends FrameLayout {

    /**
     * Type codes passed to showMessage. Only ERROR, WARNING and NEUTRAL get their own background;
     * INFO, SLIDING and OUTBID_MSG use the info color, and SLIDING and OUTBID_MSG also change the
     * routing in showMessageImpl.
     */
    public static final int    TYPE_INFO = 0;
    public static final int    TYPE_ERROR = 1;
    public static final int    TYPE_WARNING = 2;
    public static final int    TYPE_NEUTRAL = 3;
    public static final int    TYPE_SLIDING = 4;
    public static final int    TYPE_OUTBID_MSG = 5;

    private static final int  BACKGROUND_INFO_COLOR_RES_ID = R.color.footer_popup_background_color;

    private static final int  BACKGROUND_NEUTRAL_COLOR_RES_ID = R.color.grey_66;
    /**
     * Resolved once at class initialization; error and warning read the same build rule, so both
     * types share one background color.
     */
    private static final int BACKGROUND_ERROR_COLOR_RES_ID =  DefaultBuildRules.getInstance().liveSalesWarningErrorBackgroundColor();
    private static final int BACKGROUND_WARNING_COLOR_RES_ID =  DefaultBuildRules.getInstance().liveSalesWarningErrorBackgroundColor();

    /**
     * Default milliseconds a message stays before mDismissRunnable slides it out; it also spaces a
     * message queued behind an outbid message.
     */
    private static final long DURATION_MESSAGE_DISPLAYED = 3000;
    /**
     * Delay for a warning that follows an info message that itself came after an outbid message.
     */
    private static final long DURATION_WARNING_MESSAGE_DELAY = 5000;
    private static final long DURATION_ONE_SECOND = 1000;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that built the
     * view.
     */
    private final Handler messageHandler = new Handler();

    @Nullable
    private CountDownTimer countDownTimerForFairWarning;

    private ImageView     mBackgroundImageView;
    private ImageView     mStatusImageView;
    private TextView      mLabel;
    private TextView      mStaticLabel;
    private boolean       mIsConnected;
    /**
     * Message and type parked while the swap animation runs. mNextMessageType also holds the last
     * type routed by showMessageImpl, which steers the next call.
     */
    private String        mNextMessage;
    private int           mNextMessageType;
    private Interpolator  mAnimInterpolator;
    private AnimatorListenerAdapter mDismissAnimatorListener;
    private AnimatorListenerAdapter mFadeOutExistingMessageAnimatorListener;
    /**
     * Last delayed show posted to messageHandler, kept so a newer message can cancel it before it
     * runs.
     */
    private Runnable runnable;
    /**
     * Pixel distance the labels travel to slide fully in or out.
     */
    private int           mPopupHeight;
    private int           mAnimDuration;

    /**
     * Set when an outbid message is shown or queued; a following info-then-warning sequence then
     * delays the warning by DURATION_WARNING_MESSAGE_DELAY.
     */
    private boolean isPreviouslyOutBidded  = false;

    /**
     * Static-label text restored every time a message is dismissed.
     */
    private String mText = "";
    /**
     * One-shot display time: showWarning may change it, and it returns to the default once a
     * dismissal has been scheduled with it.
     */
    private long mMessageDisplayDuration = DURATION_MESSAGE_DISPLAYED;
    private Context context;

    /**
     * Bid amount shown in the countdown text; an empty amount from showWarning keeps the previous
     * one.
     */
    private String currentBidAmount = "";

    /**
     * Set only by the showWarning overloads; it selects the countdown path in showMessageImpl and
     * lets cancelTimer act.
     */
    private boolean showCountDownTimer = false;
    private boolean isCountDownTimerRunning = false;

    public AuctionMessagePopupView(Context context) {
        super(context);
        init(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public AuctionMessagePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public AuctionMessagePopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The layout is inflated into this frame before any lookup, so every findViewById below
        // depends on this order.
        inflate(context, R.layout.view_auction_message_popup, this);

        mLabel = (TextView) findViewById(R.id.lblLabel);
        mStaticLabel = (TextView)findViewById(R.id.lblStaticLabel);

        // Text colors are replaced only for automated brands; otherwise the layout's own colors
        // remain.
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        if(colorManager.isBrandAutomated()) {
            mLabel.setTextColor(DefaultBuildRules.getInstance().isBonhamsBrand() ? colorManager.getBtnTextColor()
                    : colorManager.getMessagePopupViewTextColor());

            mStaticLabel.setTextColor(DefaultBuildRules.getInstance().isBonhamsBrand() ? colorManager.getBtnTextColor()
                    : colorManager.getMessagePopupViewTextColor());
        }

        mStatusImageView = (ImageView) findViewById(R.id.imgConnectionStatus);
        mBackgroundImageView = (ImageView) findViewById(R.id.imgBackground);

        if(DefaultBuildRules.getInstance().isUsingMessageViewOverlayLiveSales()){
            PorterDuffColorFilter effectToApply = new PorterDuffColorFilter(
                    ContextCompat.getColor(context, R.color.black20),
                    PorterDuff.Mode.OVERLAY);
            mBackgroundImageView.setImageResource(R.drawable.bg_messagepopupview);
            mBackgroundImageView.setColorFilter(effectToApply);
        }

        mAnimInterpolator = new AccelerateDecelerateInterpolator();

        // Read once here and used by every slide animation.
        mPopupHeight = getResources().getDimensionPixelSize(R.dimen.auction_room_message_popup_height);
        mAnimDuration = getResources().getInteger(R.integer.auction_message_popup_animTime);

        mDismissAnimatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.VISIBLE);
            }
        };

        // Attached only while a parked message waits; showNextMessage removes it so later label
        // animations do not call back here.
        mFadeOutExistingMessageAnimatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               showNextMessage(mNextMessage, mNextMessageType);
            }
        };

        setVisibility(View.VISIBLE);
    }

    /**
     * Returns a resolved color int, not a resource id. Example: TYPE_OUTBID_MSG (5) matches no
     * case and keeps the info color.
     */
    private int getBackgroundColorForType(int type) {
        int colorRes = BACKGROUND_INFO_COLOR_RES_ID;

        switch(type) {
            case TYPE_ERROR:
                colorRes = BACKGROUND_ERROR_COLOR_RES_ID;
                break;
            case TYPE_WARNING:
                colorRes = BACKGROUND_WARNING_COLOR_RES_ID;
                break;
            case TYPE_NEUTRAL:
                colorRes = BACKGROUND_NEUTRAL_COLOR_RES_ID;
                break;
        }

        return ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every pending post; together with the dismiss runnable and
        // countdown, nothing runs against the view after it leaves the window.
        messageHandler.removeCallbacksAndMessages(null);
        removeCallbacks(mDismissRunnable);
        if (countDownTimerForFairWarning != null) {
            countDownTimerForFairWarning.cancel();
            countDownTimerForFairWarning = null;
        }
        isCountDownTimerRunning = false;
        super.onDetachedFromWindow();
    }

    /**
     * The flag also decides whether clearText shows the connected string or blanks the static
     * label.
     */
    public void setConnected(boolean connected) {
        mIsConnected = connected;
        if (connected) {
            mStatusImageView.setImageResource(R.drawable.ic_connected_grey_small);
        } else {
            mStatusImageView.setImageResource(R.drawable.ic_connecting_grey_small);
        }
    }

    public void setImageVisibility(int visibility) {
        mStatusImageView.setVisibility(visibility);
    }

    /**
     * Saved for restoring after each dismissal; empty or null text is stored but leaves the
     * visible label unchanged.
     */
    public void setText(String text) {
        mText = text;
        setStaticText(text);
    }

    public void showError(String message) {
        showMessage(message, TYPE_ERROR);
    }

    public void showMessage(String message)  {
        showMessage(message, TYPE_INFO);
    }

    public void showNeutral(String message) {
        showMessage(message, TYPE_NEUTRAL);
    }

    /**
     * cancelTimer only acts while showCountDownTimer is true, so the timer is cancelled before the
     * flag is cleared.
     */
    public void showWarning(String message) {
        cancelTimer();
        showCountDownTimer = false;
        showMessage(message, TYPE_WARNING);
    }

    /**
     * A zero duration keeps the current display time and an empty bid amount keeps the last one.
     * Example: 10000 with isFairWarning true runs a ten-second countdown instead of showing the
     * text.
     */
    public void showWarning(String warning, long duration, String bidAmount, boolean isFairWarning) {

        if(duration != 0L) {
            this.mMessageDisplayDuration = duration;
        }
        if(!TextUtils.isEmpty(bidAmount)) {
            this.currentBidAmount = bidAmount;
        }
        this.showCountDownTimer = isFairWarning;
        showMessage(warning, TYPE_WARNING);
    }

    public void showMessage(String message, int type) {
        showMessageImpl(message, type);
    }

    /**
     * Branches are tried in order: outbid shown at once, anything queued behind an outbid, a
     * warning after an info message, a countdown warning, then an immediate show.
     */
    private void showMessageImpl(String message, int type) {
        // Stops a running countdown, when the feature rule and showCountDownTimer allow it, before
        // any branch starts another.
        cancelTimer();
        if(type == TYPE_OUTBID_MSG && !DefaultBuildRules.getInstance().isBonhamsBrand()){
            isPreviouslyOutBidded = true;
            showCurrentMessageWithSpecificDuration(message, type);
        }else if (mNextMessageType == TYPE_OUTBID_MSG && type != TYPE_SLIDING) {
            if(showCountDownTimer && type == TYPE_WARNING) {
                if(runnable != null){
                    messageHandler.removeCallbacks(runnable);
                }
                startWarningTimer(mMessageDisplayDuration);
            }else {
                isPreviouslyOutBidded = true;
                messageHandler.removeCallbacks(runnable);
                messageHandler.postDelayed(runnable = () -> showCurrentMessageWithSpecificDuration(message, type), DURATION_MESSAGE_DISPLAYED);
            }
        } else if (mNextMessageType == TYPE_INFO && type == TYPE_WARNING) {

            if(showCountDownTimer && type == TYPE_WARNING) {
                if(runnable != null){
                    messageHandler.removeCallbacks(runnable);
                }
                startWarningTimer(mMessageDisplayDuration);
            }else {
                messageHandler.postDelayed(runnable = () -> showCurrentMessageWithSpecificDuration(message, type), isPreviouslyOutBidded ? DURATION_WARNING_MESSAGE_DELAY : 0);
            }
            isPreviouslyOutBidded = false;
        }else if (type == TYPE_WARNING && showCountDownTimer) {
            if(runnable != null){
                messageHandler.removeCallbacks(runnable);
            }
            startWarningTimer(mMessageDisplayDuration);
            isPreviouslyOutBidded = false;
        }else{

            if(runnable != null){
                messageHandler.removeCallbacks(runnable);
            }
            isPreviouslyOutBidded = false;
            showCurrentMessageWithSpecificDuration(message, type);
        }

        // Recorded after routing, so the next call is steered by this type.
        mNextMessageType = type;
    }

    /**
     * When visible, the message is parked and an animator that changes no property runs for
     * mAnimDuration; its end listener then swaps the message in. Otherwise color and text are set
     * at once.
     */
    private void showCurrentMessageWithSpecificDuration(String message, int type) {
        // Stops the previous message's animation and pending dismissal so they cannot cut this one
        // short.
        mLabel.clearAnimation();
        mLabel.removeCallbacks(mDismissRunnable);

        if(getVisibility() == View.VISIBLE){
            mNextMessage = message;
            mNextMessageType = type;
            mLabel.animate().setDuration(mAnimDuration).setListener(mFadeOutExistingMessageAnimatorListener).start();
        } else {
            setBackgroundColor(getBackgroundColorForType(type));
            mLabel.setText(Utils.getStringFromHtml(message));

            postDelayed(mDismissRunnable, mMessageDisplayDuration);
            // Reset after use so an overridden duration applies to one message only.
            mMessageDisplayDuration = DURATION_MESSAGE_DISPLAYED;
        }
    }

    private void showNextMessage(String nextMessage, int messageType) {
        // Hides the static label while the message occupies the bar.
        animateCommonText(false);
        // Detached so the dismiss slide and later label animations do not re-enter this method.
        mLabel.animate().setListener(null);

        // If the popup was hidden meanwhile, the message is re-routed as an info message and its
        // own type is dropped.
        if(getVisibility() != View.VISIBLE){
            showMessage(nextMessage);
            return;
        }

        setBackgroundColor(getBackgroundColorForType(messageType));
        mLabel.setText(Utils.getStringFromHtml(nextMessage));

        // Starts one popup height down and slides up to rest.
        mLabel.setTranslationY(mPopupHeight);
        mLabel.animate().setDuration(mAnimDuration).translationY(0).start();

        // With the Bonhams rule only sliding and warning messages stay for the display time;
        // others are posted with zero delay and begin sliding out on the next loop pass.
        if(DefaultBuildRules.getInstance().isBonhamsBrand()) {
            postDelayed(mDismissRunnable, messageType == TYPE_SLIDING || messageType == TYPE_WARNING ? mMessageDisplayDuration : 0);
        }else {
            postDelayed(mDismissRunnable, mMessageDisplayDuration);
        }
        mMessageDisplayDuration = DURATION_MESSAGE_DISPLAYED;
    }

    /**
     * Empty or null text leaves the label as it was; with the custom slider the whole text gets a
     * semibold font span.
     */
    private void setStaticText(String text){
        if(DefaultBuildRules.getInstance().isUsingCustomLiveSalesSlider()) {
            if(!TextUtils.isEmpty(text)) {
                SpannableString spannableString =
                        Utils.setCustomFontTypeSpan(context, text,
                                0, text.length(),
                                R.font.sourcesanspro_semibold);
                mStaticLabel.setText(spannableString);
            }
        }else {
            if(!TextUtils.isEmpty(text)) {
                mStaticLabel.setText(text);
            }
        }
    }

    /**
     * true places the static label one popup height down, shows it and slides it up to zero; false
     * hides it and settles its translation at zero. Both paths first restore mText.
     */
    private void animateCommonText(boolean changeOutTheText) {
        setStaticText(mText);

        if (changeOutTheText) {
            mStaticLabel.setTranslationY(mPopupHeight);
        }

        mStaticLabel.setVisibility(changeOutTheText ? View.VISIBLE: View.GONE);
        mStaticLabel.animate().setDuration(mAnimDuration).translationY(0).start();
    }

    public void clearText() {
        // Stops a countdown so its next tick cannot overwrite the cleared label.
        cancelTimer();
        mText = "";
        mStaticLabel.setText(mIsConnected ? context.getString(R.string.bidding_room_connected) : "");
        mLabel.setText(mText);
    }

    /**
     * One shared instance, so removeCallbacks can find it by identity.
     */
    private Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private void dismiss() {
        dismissImpl();
    }

    /**
     * Slides the message label out below and brings the static label back; the view's own
     * visibility is not changed.
     */
    private void dismissImpl(){
        mLabel.clearAnimation();
        mLabel.animate()
                .setDuration(mAnimDuration).translationY(mPopupHeight).start();

        animateCommonText(true);
    }

    private void startWarningTimer(long millis) {
        // Dismisses the current message and drops its pending dismissal so the countdown owns the
        // static label.
        isCountDownTimerRunning = false;
        dismiss();
        mLabel.removeCallbacks(mDismissRunnable);
        countDownTimerForFairWarning = new CountDownTimer(millis, DURATION_ONE_SECOND) {
            public void onTick(long millisUntilFinished) {
                // Stays false until the first tick.
                isCountDownTimerRunning = true;
                // Seconds are rounded, so 4980 ms remaining reads 5.
                mStaticLabel.setText(context.getString(R.string.live_sales_fair_warning_with_time,
                        currentBidAmount, String.valueOf(Math.round(millisUntilFinished / 1000.0))));
            }

            // Clears the timer reference; dismiss then restores the static text.
            public void onFinish() {
                isCountDownTimerRunning = false;
                countDownTimerForFairWarning = null;
                dismiss();
            }
        }.start();
    }

    /**
     * Acts only if the feature rule is on, a timer exists and showCountDownTimer is set.
     */
    public void cancelTimer() {
        if(DefaultBuildRules.getInstance().hasFeatureShowFairWarningCountdownTimerEnable()) {
            if (countDownTimerForFairWarning != null && showCountDownTimer) {
                countDownTimerForFairWarning.cancel();
                countDownTimerForFairWarning = null;
                isCountDownTimerRunning = false;
                dismiss();
            }
        }
    }

    public void clearText(String paddleNumber) {
        // Bonhams keeps a running countdown here.
        if(!DefaultBuildRules.getInstance().isBonhamsBrand()) {
            cancelTimer();
        }
        mText = "";
        // The plain connected string is used only for Bonhams without the paddle-status rule;
        // otherwise the paddle number is formatted in.
        String connectedText = DefaultBuildRules.getInstance().isBonhamsBrand()
                && !DefaultBuildRules.getInstance().isUsingLiveSalesStatusWithPaddleNumber()
                ? context.getString(R.string.bidding_room_connected)
                : context.getString(R.string.bidding_room_connected_with_paddle, paddleNumber);

        if(DefaultBuildRules.getInstance().isUsingCustomLiveSalesSlider()) {

            mStaticLabel.clearComposingText();
            // The font ranges come from indexOf, so they depend on the text containing both
            // parentheses. Example: "(" at 10 and ")" at 20 give a bold range 0 to 9 and a regular
            // range 10 to 20.
            SpannableString spannableString =
                    Utils.setCustomFontTypeSpan(context, connectedText,
                            0, connectedText.indexOf("(")-1,
                            R.font.sourcesanspro_bold,
                            connectedText.indexOf("("),
                            connectedText.indexOf(")"),
                            R.font.sourcesanspro_regular);

            // Both branches blank the static label when disconnected.
            mStaticLabel.setText(mIsConnected ? spannableString : "");
        }else {
            mStaticLabel.setText(mIsConnected ? connectedText : "");
        }
        mLabel.setText(Utils.getStringFromHtml(mText));
    }
}
