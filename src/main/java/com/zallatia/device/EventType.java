/*
 * Six MSR event kinds: unknown, card data, three keys and data error.
 */
package com.zallatia.device;

public enum EventType {
    EVENT_MSR_UNKNOWN,
    EVENT_MSR_CARD_DATA,
    EVENT_MSR_CANCEL_KEY,
    EVENT_MSR_BACKSPACE_KEY,
    EVENT_MSR_ENTER_KEY,
    EVENT_MSR_DATA_ERROR
}
