package com.fentazo.auctions.event;

/**
 * Asks the screen to show the device-time dialog.
 */
public final class GetCurrentTimeUtcShowDialogEvent {
}
