package com.zallatia.device;

/**
 * The card slot status that the reader reports: bit 0 of status byte 14 (a card is inserted) and
 * bit 1 (the card is seated and ready), with the status data itself.
 */
public class CardStatus {
    public boolean bit0Set;
    public boolean bit1Set;
    public byte[] data;
    /** Whether a card read is active. */
    public boolean active;
    /** Whether a status request is waiting for the reader's answer. */
    public boolean pending;
}
