/*
 * Reads a raw resource whole, splits it into commands, and sends each through the reader's
 * authorize call, reporting every step to the listener. The hex hash of the resource text serves
 * as its version in shared preferences; when it matches the stored one and force is off, nothing
 * is sent and success is reported. run blocks while the commands go out and checks for thread
 * interruption before each one.
 */
package com.mirivo.consumersdk.swiper.core.terminals.idtech.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirivo.consumersdk.swiper.core.terminals.idtech.listeners.ConfigurationUpdateListener;
import com.zallatia.device.ReadResult;
import com.zallatia.device.ReaderManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Sends the reader the configuration in a raw resource: one command a line, the command and
 * sub-command as hex, then the data as hex; '#' starts a comment. A configuration that was applied
 * before is skipped unless forced.
 */
public class ConfigManager {
    private static final String PREFS = "vp3300_config";
    private static final String APPLIED = "applied";

    private final ReaderManager reader;
    private final Context context;
    private final int configResId;
    private final ConfigurationUpdateListener listener;
    private final boolean force;

    public ConfigManager(ReaderManager reader, Context context, int configResId,
                         ConfigurationUpdateListener listener, boolean force) {
        this.reader = reader;
        this.context = context;
        this.configResId = configResId;
        this.listener = listener;
        this.force = force;
    }

    public void run() {
        String content;
        try (InputStream in = context.getResources().openRawResource(configResId);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // With \A as delimiter next() returns the whole stream; an empty resource has no
            // token, hence the empty string.
            content = scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            listener.onError("Cannot read the configuration: " + e.getMessage());
            listener.onConfigurationComplete(false);
            return;
        }
        List<String[]> commands = new ArrayList<>();
        for (String line : content.split("\n")) {
            // Everything from the first '#' on is dropped, so '#' cannot appear inside a command
            // or its data.
            String text = line.contains("#") ? line.substring(0, line.indexOf('#')) : line;
            String[] parts = text.trim().split("\\s+");
            // Blank and comment-only lines trim to empty and split to one empty string, which this
            // skips. Only the first two words are kept: "0A 1F # x" gives ["0A", "1F"], and a lone
            // "0A" gives ["0A", ""].
            if (parts.length >= 1 && !parts[0].isEmpty()) {
                commands.add(new String[]{parts[0], parts.length > 1 ? parts[1] : ""});
            }
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Any change to the text, comments and spacing included, yields a new version and a full
        // resend.
        String version = Integer.toHexString(content.hashCode());
        if (!force && version.equals(prefs.getString(APPLIED, null))) {
            listener.onUpdate("Configuration is up to date");
            listener.onConfigurationProgressUpdate(100.0);
            listener.onConfigurationComplete(true);
            return;
        }
        boolean ok = true;
        for (int i = 0; i < commands.size(); i++) {
            // On interruption no completion is reported and the version is not stored, so an
            // unforced run later sends every command again.
            if (Thread.currentThread().isInterrupted()) {
                listener.onError("Configuration interrupted");
                return;
            }
            String[] command = commands.get(i);
            listener.onUpdate("Sending " + command[0]);
            int code = reader.authorize(command[0], false, command[1], new ReadResult());
            // A failing command is reported but the rest are still sent; any failure keeps the
            // version unsaved.
            if (code != 0) {
                ok = false;
                listener.onError(command[0] + ": " + reader.getErrorMessage(code));
            }
            // With four commands progress goes 25, 50, 75, 100; with none the loop never runs and
            // the version is saved as applied.
            listener.onConfigurationProgressUpdate(100.0 * (i + 1) / commands.size());
        }
        if (ok) {
            prefs.edit().putString(APPLIED, version).apply();
        }
        listener.onConfigurationComplete(ok);
    }
}
