package com.mirivo.consumersdk.tlv;

import com.zallatia.device.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Tags and their values, in order; toString gives them as TLV hex. */
public class TlvMap {
    private final Map<String, byte[]> tags = new LinkedHashMap<>();

    public void put(String tag, byte[] value) {
        if (value != null) {
            tags.put(tag.toUpperCase(java.util.Locale.US), value);
        }
    }

    /** Puts the text's ASCII bytes. */
    public void put(String tag, String value) {
        if (value != null) {
            put(tag, value.getBytes(StandardCharsets.US_ASCII));
        }
    }

    public byte[] get(String tag) {
        return tags.get(tag.toUpperCase(java.util.Locale.US));
    }

    /** The value as ASCII text, or null when the tag is absent. */
    public String getStringValue(String tag) {
        byte[] value = get(tag);
        return value == null ? null : new String(value, StandardCharsets.US_ASCII).trim();
    }

    @Override
    public String toString() {
        return ByteUtils.toHex(ByteUtils.encodeTlv(tags, 0));
    }
}
