package com.zallatia.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mirivo.consumersdk.swiper.core.terminals.idtech.OnReceiverListenerStub;
import com.zallatia.device.audiojack.tasks.CommandTask.TaskResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The checks that DeviceController makes on a reader's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DeviceControllerResponseTest {
    private DeviceType previousType;
    private DeviceController controller;

    @Before
    public void setUp() {
        previousType = DeviceController.deviceType;
        controller = new DeviceController(new OnReceiverListenerStub() { }, RuntimeEnvironment.getApplication());
        DeviceController.deviceType = DeviceType.DEVICE_VP3300_BT;
    }

    @After
    public void tearDown() {
        DeviceController.deviceType = previousType;
    }

    private static ReadResult answer(byte[] data) {
        ReadResult result = new ReadResult();
        result.data = data;
        return result;
    }

    /** Byte 11 of a VP frame is the status: 0 is OK, any other is reported as 0xEE00 plus it. */
    @Test
    public void vpStatusByteDecidesResultCode() {
        byte[] ok = ByteUtils.buildCommand((byte) 0x29, (byte) 0x00, new byte[]{1, 2});
        byte[] failed = ByteUtils.buildCommand((byte) 0x29, (byte) 0x0A, new byte[0]);

        assertEquals(0, controller.toResultCode(TaskResult.SUCCESS, answer(ok)));
        assertEquals(0xEE0A, controller.toResultCode(TaskResult.SUCCESS, answer(failed)));
        assertEquals(3, controller.toResultCode(TaskResult.SUCCESS, answer(new byte[]{0})));
        assertEquals(21, controller.toResultCode(TaskResult.SUCCESS, answer(null)));
        assertEquals(21, controller.toResultCode(TaskResult.NO_RESPONSE, answer(ok)));
        assertEquals(1, controller.toResultCode(TaskResult.NOT_CONNECTED, answer(ok)));
    }

    /** A magnetic stripe reader answers ACK (0x06) or NAK (0x15) and its code; UniMag's NAK is 10. */
    @Test
    public void magReaderAckIsSuccessAndNakCarriesItsCode() {
        DeviceController.deviceType = DeviceType.DEVICE_UNIMAG;
        assertEquals(0, controller.toResultCode(TaskResult.SUCCESS, answer(new byte[]{0x06})));
        assertEquals(10, controller.toResultCode(TaskResult.SUCCESS, answer(new byte[]{0x15, 0x02})));

        DeviceController.deviceType = DeviceType.DEVICE_BTMAG;
        assertEquals(0, controller.toResultCode(TaskResult.SUCCESS, answer(new byte[]{0x06, 0x00})));
        assertEquals(2, controller.toResultCode(TaskResult.SUCCESS, answer(new byte[]{0x15, 0x02})));
    }

    /**
     * A VP frame keeps the payload that its length (bytes 12 and 13) names, and only when the
     * whole payload and its CRC arrived; other packets carry a little-endian length in bytes 1-2.
     */
    @Test
    public void responsePacketKeepsPayloadOfItsLength() {
        byte[] payload = "SN0000000001".getBytes(StandardCharsets.US_ASCII);
        ReadResult whole = answer(ByteUtils.buildCommand((byte) 0x12, (byte) 0x00, payload));
        DeviceController.parseResponsePacket(whole, 0);
        assertArrayEquals(payload, whole.data);

        byte[] cut = java.util.Arrays.copyOf(ByteUtils.buildCommand((byte) 0x12, (byte) 0x00, payload), 20);
        ReadResult truncated = answer(cut);
        DeviceController.parseResponsePacket(truncated, 0);
        assertArrayEquals(cut, truncated.data);

        ReadResult packet = answer(new byte[]{0x02, 0x05, 0x00, 0x00, 'A', 'B', 'C', 'D', 0x00, 0x00, 0x03});
        DeviceController.parseResponsePacket(packet, 0);
        assertArrayEquals("ABCD".getBytes(StandardCharsets.US_ASCII), packet.data);
    }

    /** An audio jack reader's answer to a command sent with no holder waits until a poll takes it. */
    @Test
    public void audioJackAnswerWaitsForItsPoll() {
        DeviceController.deviceType = DeviceType.DEVICE_VP3300_AJ;
        controller.isReadyToSend();
        assertEquals(TaskResult.SUCCESS, controller.executeCommand("7831", 0));
        assertTrue(DeviceController.isReadComplete(controller));

        ReadResult polled = new ReadResult();
        assertEquals(TaskResult.SUCCESS, controller.sendCommandWithResponse(null, 0, polled));
        assertNotNull(polled.data);
    }
}
