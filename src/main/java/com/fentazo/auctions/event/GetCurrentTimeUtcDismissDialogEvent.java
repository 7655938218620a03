package com.fentazo.auctions.event;

/**
 * Asks the screen to close the device-time dialog.
 */
public final class GetCurrentTimeUtcDismissDialogEvent {
}
