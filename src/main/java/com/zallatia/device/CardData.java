package com.zallatia.device;

import java.util.Map;

/**
 * Card data read from a swipe or an EMV transaction: the raw frame, its track text or TLV, and
 * the read's status.
 */
public class CardData {
    /** The raw card data frame as the reader sent it. */
    public byte[] data;
    /** The read's status: 0 for a good read, else the reader's code. */
    public int status;
    /** Whether the frame carries TLV (enhanced format) rather than track text. */
    public boolean isTlvFormat;
    /** The TLV of a TLV frame. */
    public byte[] tlvData;
    /** The TLV of the card data as a hex string. */
    public String tlvString;
    /** The track text of the card data, once parsed. */
    public String parsedData;
    /** Whether the frame has been parsed into the fields above. */
    public boolean parsed;
    /** Whether the read finished (no more data is coming for it). */
    public boolean complete;
    /** The EMV result that this card data belongs to. */
    public int emvResult;
    /** Track 1 and track 2 of a swipe, and their lengths (0 for a track not read). */
    public String track1;
    public String track2;
    public int track1Length;
    public int track2Length;
    /** Whether the service code in track 2 marks a chip card (it starts with 2 or 6). */
    public boolean iccCapable;
    /** The reader's serial number that came with the card data. */
    public byte[] serialNumber;
    /** The tags that came with the card data (tag hex to value bytes). */
    public Map unencryptedTags;
    public Map encryptedTags;
    public Map maskedTags;
}
