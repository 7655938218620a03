package com.fentazo.auctions.util.cancelling;

/**
 * Work that was started and can still be called off.
 */
public interface CancellableTask {
    void cancel();
}
