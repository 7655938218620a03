package com.fentazo.auctions.util.cancelling;

/**
 * The handle of a request that was never scheduled: cancelling it does nothing.
 */
public final class NoOpCancellable implements CancellableRequest {

    private static final NoOpCancellable INSTANCE = new NoOpCancellable();

    private NoOpCancellable() {
    }

    public static CancellableRequest get() {
        return INSTANCE;
    }

    @Override
    public void cancel() {
    }
}
