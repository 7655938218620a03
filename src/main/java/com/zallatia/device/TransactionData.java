package com.zallatia.device;

import java.util.Map;

/**
 * The outcome of an EMV transaction: its result code, the tags the reader returned (plain, masked
 * and encrypted, tag hex to value bytes), the card data of a swipe, and the reader's flags.
 */
public class TransactionData {
    public int result;
    public Map tags;
    public Map masked;
    public Map encrypted;
    public CardData cardData;
    /** Bit 0 and bit 1 of the reader's footer byte, as 0 or 1. */
    public int firstFlag;
    public int secondFlag;
    /** Bit 0 and bit 1 of the reader's status byte. */
    public boolean bit0Set;
    public boolean bit1Set;
    /** The reader command that the data answers. */
    public int commandCode;
}
