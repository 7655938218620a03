/*
 * Helpers for TextView content: detecting ellipsized text, tinting compound drawables, and
 * rendering HTML whose links go to a caller-supplied handler. Both HTML setters parse the text
 * into spans, swap each URLSpan for a ClickableSpan through makeLinkClickable, and install
 * LinkMovementMethod so taps reach those spans.
 */
package com.fentazo.auctions.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.function.Function;

public class TextViewUtils {

    /**
     * Returns true only when ellipsizing is set to something other than MARQUEE and the current
     * layout reports an ellipsis on some line. Before layout, getLayout returns null and the
     * result is false.
     */
    public static boolean isTextViewEllipsized(TextView textView) {
        if (null != textView) {
            TextUtils.TruncateAt lEllipsize = textView.getEllipsize();
            if (lEllipsize != null && !TextUtils.TruncateAt.MARQUEE.equals(lEllipsize)) {
                Layout layout = textView.getLayout();
                boolean result = false;
                if (null != layout) {
                    for (int i = 0; i < layout.getLineCount(); i++) {
                        result = layout.getEllipsisCount(i) > 0;
                        if (result) {
                            break;
                        }
                    }
                }
                return result;
            }
        }
        return false;
    }

    /**
     * Puts a ClickableSpan over the same range with the same flags, so a tap calls handler with
     * the span's URL; removing the URLSpan stops it from also opening the link.
     */
    private static void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, Function<String, Void> handler) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                handler.apply(span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Applies an SRC_IN filter to each non-null compound drawable, which replaces its colours with
     * the given one but keeps its shape.
     */
    public static void setTextViewDrawableColor(TextView textView, int color) {
        Drawable drawables[] = textView.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public static void setTextViewHTMLLinks(TextView textView, String text, Function<String, Void> linkHandler) {
        // HTML parsing collapses plain newlines, so they become break tags first; text must be
        // non-null.
        text = text.replace("\n", "<br />");
        // Ensures no h1,h2,... are applied
        text = text.replaceAll("(<h[1-6]>)|(<H[1-6]>)", "");
        CharSequence sequence = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, linkHandler);
        }
        textView.setText(strBuilder);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setTextViewHTMLLinksWithoutLineBreak(TextView textView, String text, Function<String, Void> linkHandler) {
        // Parses through Utils.convertHtmlString and leaves newlines unconverted, unlike
        // setTextViewHTMLLinks.
        CharSequence sequence = Utils.convertHtmlString(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, linkHandler);
        }
        textView.setText(strBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
