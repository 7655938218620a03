package com.fentazo.auctions.util.cancelling;

/**
 * A scheduled server request that can be called off before it runs or while it runs.
 */
public interface CancellableRequest extends CancellableTask {
}
