package com.fentazo.auctions.event;

/**
 * Posted when the Azure sign-out has finished.
 */
public final class AzureLogoutSuccessEvent {
}
