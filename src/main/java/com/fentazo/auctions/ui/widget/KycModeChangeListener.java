package com.fentazo.auctions.ui.widget;

/**
 * Told whether the bidder registration runs in identity verification (KYC) mode.
 */
public interface KycModeChangeListener {
    void setKycMode(boolean enable);
}
