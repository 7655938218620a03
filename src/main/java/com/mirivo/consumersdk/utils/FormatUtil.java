package com.mirivo.consumersdk.utils;

/** Text helpers of the swiper. */
public final class FormatUtil {
    private FormatUtil() {
    }

    /** The text with its control and non-ASCII characters removed. */
    public static String cleanString(String text) {
        return text == null ? null : text.replaceAll("[^\\x20-\\x7E]", "").trim();
    }
}
