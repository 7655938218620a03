package com.zallatia.device.audiojack;

import android.util.Log;

import com.zallatia.device.DeviceController;

/**
 * The reader SDK's log: messages go to the Android log while the controller is in verbose mode.
 */
public class Logger {
    public static void d(String tag, String message) {
        if (DeviceController.debug) {
            Log.d(tag, message);
        }
    }
}
