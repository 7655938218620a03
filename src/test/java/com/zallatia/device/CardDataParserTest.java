package com.zallatia.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class CardDataParserTest {

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /** Track 1: the PAN, and the name split into last name, suffix, middle initial and title. */
    @Test
    public void track1GivesPanAndNameParts() {
        CardDataParser parser = new CardDataParser();
        assertTrue(parser.parseTrack1(bytes("%B4111111111111111^SMITH JR/JOHN Q.MR^25121010000000?")));
        assertEquals("4111111111111111", parser.cardNumber);
        assertEquals("SMITH", parser.lastName);
        assertEquals("JR", parser.suffix);
        assertEquals("Q", parser.middleInitial);
        assertEquals("MR", parser.title);
    }

    /** A name without '/' reads from the end: suffix, last name, middle initial. */
    @Test
    public void nameWithoutSlashReadsFromTheEnd() {
        CardDataParser parser = new CardDataParser();
        parser.parseName("JOHN Q SMITH JR");
        assertEquals("JR", parser.suffix);
        assertEquals("SMITH", parser.lastName);
        assertEquals("Q", parser.middleInitial);
    }

    /** Track 2: the PAN before '='; a PAN must have 12 to 19 digits, and track 2 20 characters. */
    @Test
    public void track2GivesPanWithinLengthRules() {
        CardDataParser parser = new CardDataParser();
        assertTrue(parser.parseTrack2Only(bytes(";4111111111111111=25121010000000000000?")));
        assertEquals("4111111111111111", parser.cardNumber);
        assertTrue(parser.parseTrack2(bytes(";4111111111111111=25121010000000000000?")));

        assertFalse(parser.parseTrack2Only(bytes(";41111111111=25121010000000000000?")));
        assertFalse(parser.parseTrack2(bytes(";41111111111=25121010000000000000?")));
        assertFalse(parser.parseTrack2Only(bytes(";411111111111=2512?")));
        assertFalse(parser.parseTrack1(bytes("%B41111111111^DOE/JOHN^2512101?")));
    }

    /** An ANSI track needs 20 characters and a '/' or '^' separator. */
    @Test
    public void ansiTrackWithoutSeparatorIsRefused() {
        CardDataParser parser = new CardDataParser();
        assertTrue(parser.parseAnsiTrack(bytes("%B4111111111111111^SMITH/JOHN^2512?")));
        assertFalse(parser.parseAnsiTrack(bytes("%B4111111111111111 SMITH JOHN 2512?")));
    }
}
