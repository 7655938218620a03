/*
 * Shows a time-left line for an auction by formatting remaining time with DateUtils into one of
 * several string templates on a single bound text view. The view is shown either by inserting it
 * into a parent view or as a Crouton in an activity's croutonContainer. The Crouton path needs the
 * Activity constructor, because it is the only one that sets mActivity.
 */
package com.fentazo.auctions.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.ViewTimeLeftBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Configuration;

import java.util.Date;

public class TimeLeftView extends LinearLayout {

    private TextView timeLeftTextView;
    private Crouton mCrouton;
    private Activity mActivity;

    public TimeLeftView(Context context) {
        this(context, null);
    }

    public TimeLeftView(final Activity activity) {
        this(activity, null, 0);
        mActivity = activity;
    }

    public TimeLeftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TimeLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // The color manager from the app's branding controller is bound into the inflated layout.
        ColorManager colorManager = ((BaseApplication)BaseApplication.getAppInstance()).
                getBrandingController().getColorManager();

        // Inflates with attachToRoot set to true, so the layout's views become children of this
        // view.
        ViewTimeLeftBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_time_left,this, true);
        binding.setColorManager(colorManager);
        timeLeftTextView = (TextView) binding.getRoot().findViewById(R.id.lblText);
    }


    /**
     * Shows the DateUtils time-left string for the date returned by getDateWithDuration, always
     * using the plain time-left template.
     */
    public void setTime(Date startTime, String duration) {
        startTime = DateUtils.getDateWithDuration(startTime,duration);
        setText(DateUtils.convertDateToTimeLeftString(startTime), false);
    }

    public void setStartTime(long millisLeft) {
        setStartText(DateUtils.convertDateToTimeLeftString(millisLeft,false));
    }

    public void setTime(long millisLeft, boolean isSync) {
        // When the close-text rule is on and less than 10 * 60 * 1000 = 600000 ms remain, the
        // closing template is used. A value of 600000 or more uses the time-left template.
        if (DefaultBuildRules.getInstance().isUsingBiddingCloseText())
        {
            if (millisLeft < (10 * 60 * 1000)) {
               setText(DateUtils.convertDateToTimeLeftString(millisLeft,isSync), true);
            } else {
                setText(DateUtils.convertDateToTimeLeftString(millisLeft,isSync), false);
            }
        } else {
            setText(DateUtils.convertDateToTimeLeftString(millisLeft,isSync), false);
        }
    }

    private void setStartText(String time) {
        timeLeftTextView.setText(String.format(getContext().getString(R.string.auction_time_start), time));
    }

    /**
     * The flag only picks the template, auction_time_bioding_close_in or auction_time_left; no
     * text styling is applied here.
     */
    private void setText(String time, boolean bold) {
        if (bold) {
            timeLeftTextView.setText(String.format(getContext().getString(R.string.auction_time_bioding_close_in), time));
        } else {
            timeLeftTextView.setText(String.format(getContext().getString(R.string.auction_time_left), time));
        }

    }

    public void setRawText(String text) {

        timeLeftTextView.setText(text);
    }


    /**
     * Adds this view as the first child of the given parent.
     * @param parent parent ViewGroup
     */
    public void show(ViewGroup parent){
        // Index 0 places this view before the parent's existing children.
        parent.addView(this,0);
    }

    public void show(){
        // The Crouton is built once and reused across show calls until hide drops it.
        if (mCrouton == null) {
            Configuration configuration = new Configuration.Builder()
                    .setDuration(-1)
                    .build();

            mCrouton = Crouton.make(mActivity, this, R.id.croutonContainer).setConfiguration(configuration);
        }
        mCrouton.show();
    }

    public void hide(){
        if (mCrouton != null) {
            mCrouton.hide();
            // Clearing the reference makes the next show call build a new Crouton.
            mCrouton = null;
        }

    }


}
