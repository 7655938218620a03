/*
 * Receives the reports of a configuration run: text updates and errors, progress as a percentage,
 * and a final success flag.
 */
package com.mirivo.consumersdk.swiper.core.terminals.idtech.listeners;

/** Told how the reader's configuration goes. */
public interface ConfigurationUpdateListener {
    void onConfigurationComplete(boolean wasSuccessful);

    void onConfigurationProgressUpdate(double percentProgress);

    void onError(String errorMessage);

    void onUpdate(String updateMessage);
}
