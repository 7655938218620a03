/*
 * Draws a three-step progress header, with each step styled as done, current or future. A done
 * step shows an app-colour circle with a tick, a current step a white circle with its number in
 * the status-bar colour, and a future step a bordered circle with a grey number. init inflates the
 * layout returned by getLayout through data binding, hands it the colour manager and keeps the
 * three step views. setSelectedStep then styles all three for a given step. The XML constructors
 * read a step index, an all-done flag and an all-future flag, with a valid step index taking
 * precedence.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.StyleableAttributeIds;
import com.fentazo.auctions.databinding.LayoutConsignmentStepsHeaderBinding;
import com.fentazo.auctions.databinding.LayoutRegistrationStepsHeaderBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;

public class RegistrationHeaderView extends FrameLayout {

    private View mRegistrationStep1;
    private View mRegistrationStep2;
    private View mRegistrationStep3;

    /**
     * A header built in code starts at the first step.
     */
    public RegistrationHeaderView(Context context) {
        super(context);
        init();

        setSelectedStep(Step.FIRST);
    }

    private void init() {
        View child;
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        // Any layout other than the registration one is bound with the consignment binding class.
        // Either layout must hold the three registration step IDs, and each step must hold the bg,
        // tick and number IDs.
        if (getLayout() == R.layout.layout_registration_steps_header) {
            LayoutRegistrationStepsHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayout(), (ViewGroup) getParent(), true);
            child = binding.getRoot();
            binding.setColorManager(colorManager);
        } else {
            LayoutConsignmentStepsHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayout(), (ViewGroup) getParent(), true);
            child = binding.getRoot();
            binding.setColorManager(colorManager);
        }


        // Kept so that later styling calls don't search the hierarchy for the steps again.
        mRegistrationStep1 = child.findViewById(R.id.registrationStep1);
        mRegistrationStep2 = child.findViewById(R.id.registrationStep2);
        mRegistrationStep3 = child.findViewById(R.id.registrationStep3);

        addView(child);
    }

    public int getLayout(){
        return R.layout.layout_registration_steps_header;
    }

    public void markAllStepsAsDone() {
        markStepAsDone(mRegistrationStep1);
        markStepAsDone(mRegistrationStep2);
        markStepAsDone(mRegistrationStep3);
    }

    public void markAllStepsAsFuture() {
        markStepAsFuture(mRegistrationStep1, 1);
        markStepAsFuture(mRegistrationStep2, 2);
        markStepAsFuture(mRegistrationStep3, 3);
    }

    public void markStepAsCurrent(View step, int index) {
        ImageView bg = (ImageView) step.findViewById(R.id.stepHItemBg);
        ImageView tick = (ImageView) step.findViewById(R.id.stepHItemTick);
        TextView number = (TextView) step.findViewById(R.id.stepHItemNumber);

        // The colour is read from the branding controller on every call, not cached.
        number.setTextColor(BaseApplication.getAppInstance().getBrandingController().getColorManager().getStatusBarColor());
        bg.setImageResource(R.drawable.bg_circle_white);
        number.setText(String.valueOf(index));
        tick.setVisibility(View.GONE);
    }

    public void markStepAsDone(View step) {
        ImageView bg = (ImageView) step.findViewById(R.id.stepHItemBg);
        ImageView tick = (ImageView) step.findViewById(R.id.stepHItemTick);
        TextView number = (TextView) step.findViewById(R.id.stepHItemNumber);

        bg.setImageResource(R.drawable.bg_circle_app_color);
        tick.setVisibility(View.VISIBLE);
        // The number is cleared so that only the tick marks a done step.
        number.setText("");
    }

    public void markStepAsFuture(View step, int index) {
        ImageView bg = (ImageView) step.findViewById(R.id.stepHItemBg);
        ImageView tick = (ImageView) step.findViewById(R.id.stepHItemTick);
        TextView number = (TextView) step.findViewById(R.id.stepHItemNumber);

        number.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_cc));
        bg.setImageResource(R.drawable.bg_circle_transparent_with_border);
        number.setText(String.valueOf(index));
        tick.setVisibility(View.GONE);
    }

    /**
     * Steps before the selected one are done, the selected one is current and later ones are
     * future. For example, SECOND gives step 1 a tick, step 2 a white circle showing "2" and step
     * 3 a bordered circle showing "3".
     */
    public void setSelectedStep(Step step) {
        switch (step) {
            case FIRST:
                markStepAsCurrent(mRegistrationStep1, 1);
                markStepAsFuture(mRegistrationStep2, 2);
                markStepAsFuture(mRegistrationStep3, 3);
                break;
            case SECOND:
                markStepAsDone(mRegistrationStep1);
                markStepAsCurrent(mRegistrationStep2, 2);
                markStepAsFuture(mRegistrationStep3, 3);
                break;
            case THIRD:
                markStepAsDone(mRegistrationStep1);
                markStepAsDone(mRegistrationStep2);
                markStepAsCurrent(mRegistrationStep3, 3);
                break;
        }
    }

    public enum Step {
        FIRST,
        SECOND,
        THIRD
    }

    public RegistrationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Entries 0, 1 and 2 of this attribute array are read in init(TypedArray) as all-done,
        // all-future and step index.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributeIds.RegistrationHeaderView, 0, 0);
        init(a);
    }

    public RegistrationHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // defStyle is passed as the default style attribute, so theme-provided values can fill in
        // attributes missing from XML.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributeIds.RegistrationHeaderView, defStyle, 0);
        init(a);
    }

    private void init(TypedArray a) {
        init();

        try {
            boolean allDone = a.getBoolean(0, false);
            boolean allFuture = a.getBoolean(1, false);
            int step = a.getInteger(2, -1);

            // A valid step index beats both flags. For example, a step of 1 selects SECOND even
            // when allDone is true, while a step of 5 or the default -1 falls through to allDone,
            // then allFuture, then FIRST.
            if (step >= 0 && step < Step.values().length) {
                setSelectedStep(Step.values()[step]);
            } else if (allDone) {
                markAllStepsAsDone();
            } else if (allFuture) {
                markAllStepsAsFuture();
            } else {
                setSelectedStep(Step.FIRST);
            }
        } finally {
            // Recycled in finally, so the TypedArray goes back even if styling throws.
            a.recycle();
        }
    }
}
