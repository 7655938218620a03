// Replacement for the xtooltip library (not served) for running here: a text bubble in a popup
// window beside its anchor view.
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {

    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    /**
     * A floating movement of the bubble; null keeps it still.
     */
    public static class Animation {
    }

    private final PopupWindow popup;
    private final TextView textView;

    private Tooltip(Builder builder) {
        Context context = builder.styleId != 0 ? new ContextThemeWrapper(builder.context, builder.styleId) : builder.context;
        textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xE0333333);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        if (builder.maxWidth > 0) {
            textView.setMaxWidth(builder.maxWidth);
        }
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        boolean outside = builder.closePolicy == null || builder.closePolicy.outside();
        popup.setOutsideTouchable(outside);
        popup.setFocusable(outside);
        if (builder.closePolicy == null || builder.closePolicy.inside()) {
            textView.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * Shows the bubble above, below or beside the anchor.
     */
    public void show(View anchor, Gravity gravity, boolean fitToScreen) {
        // fitToScreen is ignored in this stub, unlike xtooltip, which uses it to keep the bubble
        // inside the screen.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = textView.getMeasuredWidth();
        int h = textView.getMeasuredHeight();
        int x = 0;
        int y = 0;
        switch (gravity) {
            case TOP:
                x = (anchor.getWidth() - w) / 2;
                y = -anchor.getHeight() - h;
                break;
            case BOTTOM:
                x = (anchor.getWidth() - w) / 2;
                break;
            case LEFT:
                x = -w;
                y = -(anchor.getHeight() + h) / 2;
                break;
            case RIGHT:
                x = anchor.getWidth();
                y = -(anchor.getHeight() + h) / 2;
                break;
            default:
                x = (anchor.getWidth() - w) / 2;
                y = -(anchor.getHeight() + h) / 2;
                break;
        }
        popup.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private CharSequence text;
        private int styleId;
        private int maxWidth;
        private ClosePolicy closePolicy;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Only the view is kept, and xoff, yoff and follow are ignored in this stub, unlike
         * xtooltip, which offsets the bubble by them and can move it along with its anchor.
         */
        public Builder anchor(View view, int xoff, int yoff, boolean follow) {
            this.anchor = view;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder styleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /**
         * The animation is dropped in this stub, so the bubble always stays still, unlike
         * xtooltip, which floats it when an animation is given.
         */
        public Builder floatingAnimation(Animation animation) {
            return this;
        }

        public Builder closePolicy(ClosePolicy closePolicy) {
            this.closePolicy = closePolicy;
            return this;
        }

        public Tooltip create() {
            return new Tooltip(this);
        }
    }
}
