/*
 * Drives an IDTechSwiper under Robolectric and checks what its listener receives for stripe swipes
 * and EMV reads. Each test first calls readyForCard, which builds the swiper with a Recorder
 * listener, starts a transaction and waits until the swiper reports it is ready for a card. Card
 * reads are then fed in, either through the reader's Bluetooth link or straight into swipeMSRData
 * and emvTransactionData. The Recorder appends events to a shared list, and next polls that list,
 * idling the main looper, until an event of the wanted type turns up. The swiper is disconnected
 * after each test.
 */
package com.mirivo.consumersdk.swiper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mirivo.consumersdk.swiper.core.listeners.CCSwiperListener;
import com.mirivo.consumersdk.swiper.core.terminals.CardSwipeData;
import com.mirivo.consumersdk.swiper.core.terminals.idtech.IDTechSwiper;
import com.mirivo.consumersdk.swiper.enums.BatteryState;
import com.mirivo.consumersdk.swiper.enums.CardProcessingType;
import com.mirivo.consumersdk.swiper.enums.DeviceMessage;
import com.mirivo.consumersdk.swiper.enums.SwiperCaptureMode;
import com.mirivo.consumersdk.swiper.enums.SwiperError;
import com.zallatia.device.ByteUtils;
import com.zallatia.device.CardData;
import com.zallatia.device.DeviceController;
import com.zallatia.device.ReaderManager;
import com.zallatia.device.TransactionData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Once the swiper has connected to its Bluetooth reader and has it ready for a card, what
 * the reader reads from a card reaches the swiper's listener as card data. The swipe is handed to
 * the Bluetooth link stand-in, as the reader would hand it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class IDTechSwiperSwipeTest {
    private static final String PLAIN_CARD = "%B4111111111111111^DOE/JOHN^25121010000000000000?"
            + ";4111111111111111=25121010000000000000?";

    /**
     * Copy-on-write, because the listener can add events while the test thread streams over the
     * list or removes from it, and neither side then meets a ConcurrentModificationException.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private IDTechSwiper swiper;

    @After
    public void tearDown() {
        // Null only when the test failed before readyForCard built the swiper.
        if (swiper != null) {
            swiper.disconnect();
        }
    }

    @Test
    public void swipeReachesListenerAsCardData() {
        readyForCard(SwiperCaptureMode.SWIPE_TAP_INSERT);

        // Goes through the reader's link, the whole path a real swipe takes, while the other tests
        // call the swiper's handlers directly.
        DeviceController.getBleLink(ReaderManager.getReader()).readCard(swipe(PLAIN_CARD));

        CardSwipeData card = next(CardSwipeData.class);
        // A plain swipe keeps the track's PAN as it is. The expiry 2512 after the name splits into
        // year 25 and month 12.
        assertEquals("4111111111111111", card.getMaskedPan());
        assertEquals("DOE/JOHN", card.getCardholderName());
        assertEquals("25", card.getExpirationYear());
        assertEquals("12", card.getExpirationMonth());
    }

    /** A swipe needs both tracks; a chip card must be dipped unless the reader fell back to the stripe. */
    @Test
    public void swipeRules() {
        readyForCard(SwiperCaptureMode.SWIPE_TAP_INSERT);

        // Only track 1 up to its '?', with no ';' track 2 after it.
        swiper.swipeMSRData(swipe("%B4111111111111111^DOE/JOHN^25121010000000000000?"));
        assertEquals(SwiperError.BAD_READ, next(SwiperError.class));

        // Same card, but the service code after the expiry 2512 is 201 instead of 101, as on a
        // chip card.
        String chipCard = "%B4111111111111111^DOE/JOHN^25122010000000000000?;4111111111111111=2512201?";
        swiper.swipeMSRData(swipe(chipCard));
        assertEquals(SwiperError.USE_CHIP_READER, next(SwiperError.class));

        // A fallback swipe (entry mode 80) of the chip card goes through; without '=' in track 2
        // the expiry comes from track 1.
        CardData fallback = swipe(chipCard.replace("=2512201", ""));
        fallback.unencryptedTags = Collections.singletonMap("9F39", new byte[]{(byte) 0x80});
        swiper.swipeMSRData(fallback);
        CardSwipeData card = next(CardSwipeData.class);
        assertEquals("25", card.getExpirationYear());
        assertEquals("12", card.getExpirationMonth());
    }

    /**
     * An EMV read: the PAN comes from masked tag 5A, else from masked track 2 (tag 57) before its
     * 'D'; the expiry follows the 'D'; the card's TLV keeps the name and leaves out PAN and track 2.
     */
    @Test
    public void emvCardDataRules() {
        readyForCard(SwiperCaptureMode.SWIPE_INSERT);

        Map<String, byte[]> masked = new HashMap<>();
        // Tag 5A, masked with C digits, is what the test expects back as the masked PAN.
        masked.put("5A", ByteUtils.hexToBytes("411111CCCCCC1111"));
        // Tag 57 is track 2 with 'D' as separator. The PAN is 411111EEEEEE1111, then 25 and 12
        // follow the 'D'.
        masked.put("57", ByteUtils.hexToBytes("411111EEEEEE1111D251220100000000"));
        swiper.emvTransactionData(emv(masked));
        CardSwipeData card = next(CardSwipeData.class);
        assertEquals("411111CCCCCC1111", card.getMaskedPan());
        assertEquals("25", card.getExpirationYear());
        assertEquals("12", card.getExpirationMonth());
        assertEquals("DOE/JOHN", card.getCardholderName());
        String tlv = card.getTLVData();
        // Tag, length, value in hex: DFEE25 with length 02 starts with byte 00, and 9F39 has
        // length 01 and value 05.
        assertTrue(tlv, tlv.startsWith("DFEE250200") && tlv.contains("9F390105"));
        // The clear PAN that emv puts in tag 5A of the plain tags must not reach the TLV.
        assertFalse(tlv, tlv.contains("4111111111111111"));

        masked.remove("5A");
        swiper.emvTransactionData(emv(masked));
        assertEquals("411111EEEEEE1111", next(CardSwipeData.class).getMaskedPan());

        // Track 2 without a 'D' gives neither a PAN nor an expiry.
        masked.put("57", ByteUtils.hexToBytes("411111EEEEEE1111"));
        swiper.emvTransactionData(emv(masked));
        assertEquals(SwiperError.MISSING_TRACK_DATA, next(SwiperError.class));
    }

    private TransactionData emv(Map<String, byte[]> masked) {
        TransactionData data = new TransactionData();
        data.result = 2; // go online
        data.cardData = new CardData();
        data.tags = new HashMap<>();
        data.tags.put("DFEE25", new byte[]{0x00, 0x02});
        data.tags.put("9F39", new byte[]{0x05});
        // Clear PAN among the unmasked tags, which the TLV check expects to be left out.
        data.tags.put("5A", ByteUtils.hexToBytes("4111111111111111"));
        data.tags.put("5F20", "DOE/JOHN".getBytes(StandardCharsets.US_ASCII));
        // Copied so that data already handed over keeps its tags after the test edits masked for
        // the next read.
        data.masked = new HashMap<>(masked);
        data.encrypted = new HashMap<>(Collections.singletonMap("DFEF5D", new byte[]{0x12, 0x34}));
        return data;
    }

    private static CardData swipe(String text) {
        CardData card = new CardData();
        // Fills the card's track fields from the raw ASCII bytes, as a reader would deliver them.
        ByteUtils.parseCardData(text.getBytes(StandardCharsets.US_ASCII), card);
        return card;
    }

    private void readyForCard(SwiperCaptureMode mode) {
        swiper = new IDTechSwiper("00:11:22:33:44:55", RuntimeEnvironment.getApplication(),
                new Recorder(), true);
        swiper.startTransaction(mode, 12.50);
        // onSwiperReadyForCard is the signal that the swiper can take a card. Clearing afterwards
        // leaves next to see only what the read produces.
        waitFor(() -> events.stream().anyMatch(e -> e instanceof CardProcessingType));
        events.clear();
    }

    /** Waits for the listener's next event of the type, and consumes the events up to it. */
    private <T> T next(Class<T> type) {
        // Drops every earlier event of another type and returns the first match. For example, with
        // [USE_CHIP_READER, card data] in the list, next(CardSwipeData.class) removes the error
        // and returns the card.
        waitFor(() -> events.stream().anyMatch(type::isInstance));
        while (!type.isInstance(events.get(0))) {
            events.remove(0);
        }
        return type.cast(events.remove(0));
    }

    private void waitFor(BooleanSupplier condition) {
        // Fails after 15 seconds and lists the events recorded so far.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Runs whatever has been posted to the main looper, which Robolectric otherwise leaves
            // queued, so listener callbacks posted there get delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; events: " + events);
            }
            try {
                // Polls every 20 ms, giving background work time between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Records only ready-for-card, card and error callbacks; the rest are ignored.
     */
    private class Recorder implements CCSwiperListener {
        @Override public void onSwiperConnected() { }
        @Override public void onSwiperDisconnected() { }
        @Override public void onSwiperReadyForCard(CardProcessingType type) { events.add(type); }
        @Override public void onCardSwipe(CardSwipeData data) { events.add(data); }
        @Override public void onCardRemoved() { }
        @Override public void onRemoveCardRequested() { }
        @Override public void onError(SwiperError error) { events.add(error); }
        @Override public void onTimeout() { }
        @Override public void onBatteryState(BatteryState state) { }
        @Override public void showDeviceMessage(DeviceMessage message, DeviceState state) { }
        @Override public void onDeviceConfigurationUpdate(String message) { }
        @Override public void onDeviceConfigurationProgressUpdate(double percent) { }
        @Override public void onDeviceConfigurationComplete(boolean ok) { }
    }
}
