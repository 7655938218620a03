/*
 * Consignment variant of the registration step header: it supplies its own layout and restyles a
 * step view for the done, current and future states. Each step view passed in must contain the
 * stepHItemBg, stepHItemTick and stepHItemNumber children, which each marker method looks up
 * afresh.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;

public class ConsignmentHeaderView extends RegistrationHeaderView {
    public ConsignmentHeaderView(Context context) {
        super(context);
    }

    public ConsignmentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsignmentHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_consignment_steps_header;
    }

    /**
     * Done steps show the app-colour circle with the tick visible and no number.
     */
    @Override
    public void markStepAsDone(View v) {
        ImageView bg = (ImageView) v.findViewById(R.id.stepHItemBg);
        ImageView tick = (ImageView) v.findViewById(R.id.stepHItemTick);
        TextView number = (TextView) v.findViewById(R.id.stepHItemNumber);

        bg.setImageResource(R.drawable.bg_circle_app_color);
        tick.setVisibility(View.VISIBLE);
        number.setText("");
    }
    /**
     * The current step shows number i in the branding status-bar colour on a themed-border circle;
     * this requires the branding controller and its colour manager to be non-null.
     */
    @Override
    public void markStepAsCurrent(View v, int i) {
        ImageView bg = (ImageView) v.findViewById(R.id.stepHItemBg);
        ImageView tick = (ImageView) v.findViewById(R.id.stepHItemTick);
        TextView number = (TextView) v.findViewById(R.id.stepHItemNumber);

        number.setTextColor(BaseApplication.getAppInstance().getBrandingController().getColorManager().getStatusBarColor());
        bg.setImageResource(R.drawable.bg_circle_tranparent_with_themed_border);
        number.setText(String.valueOf(i));
        tick.setVisibility(View.GONE);
    }

    /**
     * Future steps show number i in light grey on a grey-bordered circle, with the tick hidden.
     */
    @Override
    public void markStepAsFuture(View v, int i) {
        ImageView bg = (ImageView) v.findViewById(R.id.stepHItemBg);
        ImageView tick = (ImageView) v.findViewById(R.id.stepHItemTick);
        TextView number = (TextView) v.findViewById(R.id.stepHItemNumber);

        number.setTextColor(ContextCompat.getColor(v.getContext(), R.color.grey_cc));
        bg.setImageResource(R.drawable.bg_circle_grey_border);
        number.setText(String.valueOf(i));
        tick.setVisibility(View.GONE);
    }
}
