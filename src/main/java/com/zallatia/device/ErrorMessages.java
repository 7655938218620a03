/*
 * Maps the numeric result codes of reader calls to readable text, and falls back to a hex form for
 * any code the table lacks.
 */
package com.zallatia.device;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The text for the result codes that the reader calls return.
 */
public class ErrorMessages {
    /**
     * The static block fills this once, and after that it is only read through getMessage.
     */
    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(0, "Success");
        MESSAGES.put(1, "Reader not connected");
        MESSAGES.put(3, "Cancelled");
        MESSAGES.put(8, "Transaction declined");
        MESSAGES.put(9, "Invalid response");
        MESSAGES.put(10, "No response from reader");
        MESSAGES.put(18, "Transaction aborted");
        MESSAGES.put(20, "Not supported by this reader");
        MESSAGES.put(21, "Timed out waiting for the reader");
        MESSAGES.put(24, "Swipe timed out");
        MESSAGES.put(20517, "No card data");
        MESSAGES.put(27137, "A transaction is already running");
        MESSAGES.put(27392, "Data too long");
        MESSAGES.put(29696, "Reader busy");
    }

    public static String getMessage(int code) {
        String message = MESSAGES.get(code);
        // An unknown code such as 7 gives "Reader error 0x0007". Pinning Locale.US keeps the text
        // the same whatever the device's locale is.
        return message != null ? message : String.format(Locale.US, "Reader error 0x%04X", code);
    }
}
