package com.zallatia.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import com.zallatia.device.audiojack.AudioJackLink;
import com.zallatia.device.audiojack.tasks.CommandTask;
import com.zallatia.device.bluetooth.BluetoothConnection;
import com.zallatia.device.bluetooth.BluetoothLink;
import com.zallatia.device.bluetooth.BluetoothSelection;
import com.zallatia.device.rs232.SerialLink;
import com.zallatia.device.usb.UsbLink;
import java.util.Map;

/**
 * Most state lives in static fields shared by every instance, so two controllers in one process
 * see and change the same device type and flags. The instance fields hold the links and callbacks
 * of a single controller.
 */
public class DeviceController {

	public class DeviceSession {
		public DeviceController owner = DeviceController.this;
		public boolean enabled = true;

		public DeviceSession(byte unused) {
			this();
		}

		public DeviceType getDeviceType() {
			return getCurrentDeviceType();
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		/**
		 * A disabled session ignores the call and changes neither this class's static device type
		 * nor the copy in ByteUtils. When enabled, both are written so they stay in step.
		 */
		public void applyDeviceType(DeviceType value) {
			if (enabled) {
				setDeviceType(value);
				ByteUtils.setDeviceType(value);
			}
		}

		public boolean isConnected() {
			return owner.isReadyToSend();
		}

		public void stopTask() {
			getAudioJackTasks(owner).stop();
		}

		public DeviceSession() {
		}
	}

	/**
	 * These statics are process-wide. reset() restores only the USB, busy, display and device type
	 * fields, so the others keep their values across new controllers.
	 */
	public static boolean lcdActive;
	public static boolean pinActive;
	public static boolean keypadActive;
	public static boolean msrDecodeEnabled;
	public static boolean secureSession;
	public static boolean debugSleepEnabled;
	public static int pollMode = 2;
	public static UsbLink usbLink;
	public static Context appContext;
	public static boolean usbAttached;
	public static boolean usbPermissionGranted;
	public static int retryCount = 1;
	public static boolean autoReplyEnabled = true;
	public static boolean cancelMode;
	public static int bleIndex;
	public static boolean fallbackAllowed = true;
	public static boolean alwaysOn;
	public static boolean waitForEmvBusy;
	public static boolean vp6300Detected;
	public static boolean readSerialNumber;
	public static boolean audioEnabled = true;
	public static boolean transactionInProgress;
	public static boolean isEmvBusy;
	public static boolean isWriting;
	public static boolean clearCardDataPending;
	public static boolean cancelled;
	public static boolean commandInProgress;
	public static int maxAttempts = 3;
	public static boolean idle = true;
	public static byte[] extraData;
	public static double scale = 1.0;
	public static double volume;
	public static int transactionType;
	public static int defaultTimeout = 30;
	public static byte[] keyData;
	public static boolean autoConfigEnabled = true;
	public static boolean debug;
	public static boolean awaitingResponse;
	public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;
	public static boolean autoPollEnabled = true;
	public static boolean isLoggedIn = false;
	public static boolean customTagsEnabled = false;
	public static boolean isSessionOpen = false;
	public static boolean usePercent = false;
	public static boolean isPcSession = false;
	public static boolean isTrackDataValid = false;
	public static boolean bleEnabled = false;
	public static DeviceType detectedDevice = DeviceType.DEVICE_UNKNOWN;
	public static int bufferOffset = 0;
	public static byte[] receiveBuffer = new byte[4000];
	public static boolean isLinkReady = false;
	public static byte[] serialBuffer = null;
	public static int lastStatusCode = 0;
	public static int lastError = 0;
	public static AbstractReader[] commandQueue = new AbstractReader[20];
	public static String lastPanData = null;
	public static String lastKsn = null;
	public static String firmwareVersion = null;
	public static String serialNumber = null;
	public static String deviceId = null;
	public static int currentCommandIndex = 0;
	public static boolean audioDetected = false;
	public static boolean cardInserted = false;
	public static boolean autoDetect = false;
	public static byte[] lastResponseData = null;
	public static byte[] pcBuffer = null;
	public static int selectedSlot = -1;
	public static int lastCommandCode = -1;
	public static boolean abortRequested = false;
	public static boolean cancelRequested = false;

	public boolean acceptNeoDevice;
	public CardData msrData;
	public Map cache;
	public SerialLink serialTransport = null;
	public BluetoothLink bluetoothLink = null;
	public BluetoothConnection bleConnection = null;
	public byte emvMode = (byte) 0x04;
	public boolean closed = false;
	public boolean paused = false;
	public Map cardTagMap = null;
	public Map cardEncryptedMap = null;
	public UsbListener usbListener = null;
	public Rs232Listener rs232Listener = null;
	public BluetoothCallback bluetoothCallback = null;
	public boolean commandPending = false;
	public boolean btConnected = false;
	public boolean initialized = false;
	public boolean audioConnected = false;
	public boolean muted = false;
	public int timeoutSeconds = 30;
	public boolean connected = false;
	public byte statusByte = 0;
	public BluetoothAdapter bluetoothAdapter = null;
	public boolean connectionStarted = false;
	public long scanPeriodMs = 5000L;
	public boolean scanning = false;
	public BluetoothAdapter.LeScanCallback leScanCallback = null;
	public String deviceAddress = "00:00:00:00:00:00";
	public BluetoothAdapter.LeScanCallback deviceScanCallback;
	public boolean scanStarted;
	public DeviceType currentDevice;
	public int[] retryCounters;
	public byte[] pendingData;
	public int lastStatus;
	public Handler handler;
	public Runnable pollRunnable;
	public Runnable swipeRunnable;
	public Runnable swipeTimeoutRunnable;
	public Runnable readTimeoutRunnable;
	public Runnable resultRunnable;
	public final Object lock;
	public boolean cardPresent;
	public boolean responseReady;
	public DeviceSession callbacks;
	public final AudioJackLink audioJack;
	public final CommandTask audioJackTasks;
	public DeviceListener listener;

	public DeviceController(DeviceListener listener, Context context) {
		final DeviceController controller = this;
		deviceScanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
				if (!isDeviceFound(controller)) {
					DeviceType current = controller.getDeviceType();
					DeviceType neoBluetooth = DeviceType.DEVICE_NEO2_BT;
					if (current != neoBluetooth || isAcceptNeoDevice(controller)) {
						String target = ByteUtils.getBluetoothIdentifier();
						if (target != null) {
							// A target in the form XX:XX:XX:XX:XX:XX is matched against the device address,
							// anything else against the device name
							if (target.length() == 17 && target.charAt(2) == ':' && target.charAt(5) == ':'
									&& target.charAt(8) == ':' && target.charAt(11) == ':'
									&& target.charAt(14) == ':') {
								String address = device.getAddress();
								if (address != null && address.equalsIgnoreCase(target)) {
									// 12 = bonded
									if (controller.getDeviceType() == neoBluetooth && device.getBondState() != 12) {
										setAcceptNeoDevice(controller, false);
										return;
									}
									BluetoothSelection.setDevice(device);
									setDeviceAddress(controller, address);
									// The connectionStarted check stops repeated scan callbacks
									// for the same device from starting more than one connection.
									if (!isConnectionStarted(controller)) {
										connectBluetoothDevice(controller);
										return;
									}
								}
							} else {
								String name = device.getName();
								if (name != null && name.equals(target)) {
									if (controller.getDeviceType() == neoBluetooth && device.getBondState() != 12) {
										setAcceptNeoDevice(controller, false);
										return;
									}
									BluetoothSelection.setDevice(device);
									setDeviceFound(controller, true);
									getBluetoothAdapter(controller).stopLeScan(getLeScanCallback(controller));
									setDeviceAddress(controller, device.getAddress());
									if (!isConnectionStarted(controller)) {
										connectBluetoothDevice(controller);
									}
								}
							}
						}
					}
				}
			}
		};
		scanStarted = false;
		currentDevice = DeviceType.DEVICE_UNKNOWN;
		retryCounters = new int[5];
		pendingData = null;
		lastStatus = 0;
		// Handler() binds to the looper of the constructing thread, so the controller must be
		// built on a thread that has one. All the runnables below run on that thread.
		handler = new Handler();
		pollRunnable = new Runnable() {
			@Override
			public final void run() {
				isReadComplete(controller);
			}
		};
		swipeRunnable = new Runnable() {
			@Override
			public final void run() {
				// idle is set before the listener is called, so a listener that checks it, or
				// starts a new read, already sees the controller as idle.
				idle = true;
				if (shouldDecodeMsr()) {
					decodeMsrData(controller, getMsrData(controller));
				}
				controller.listener.swipeMSRData(getMsrData(controller));
			}
		};
		swipeTimeoutRunnable = new Runnable() {
			@Override
			public final void run() {
				idle = true;
				controller.listener.timeout(24);
			}
		};
		readTimeoutRunnable = new Runnable() {
			@Override
			public final void run() {
				idle = true;
				controller.listener.timeout(10);
			}
		};
		resultRunnable = new Runnable() {
			@Override
			public final void run() {
				// Result code 61088 is passed on to the listener without marking the controller
				// idle. Every other code sets idle first.
				if (getLastResultCode(controller) != 61088) {
					idle = true;
				}
				controller.listener.timeout(getLastResultCode(controller));
			}
		};
		lock = new Object();
		cardPresent = false;
		responseReady = false;
		// reset() clears AudioJackLink.controller, so it has to run before the last line of the
		// constructor sets it to this instance.
		reset();
		appContext = context;
		// The session is created before the audio jack link and the task runner because both are
		// given it.
		callbacks = new DeviceSession((byte) 0);
		audioJack = new AudioJackLink(listener, context, callbacks);
		initialized = true;
		usbListener = new UsbListener((byte) 0);
		rs232Listener = new Rs232Listener((byte) 0);
		bluetoothCallback = new BluetoothCallback((byte) 0);
		audioJackTasks = new CommandTask(listener, context, callbacks);
		audioJackTasks.setActive(true);
		this.listener = listener;
		AudioJackLink.controller = this;
	}

	public static boolean setAcceptNeoDevice(DeviceController controller, boolean value) {
		controller.acceptNeoDevice = false;
		return false;
	}

	/**
	 * Returns 1 only when no device is connected, and also clears transactionInProgress in that
	 * case. Otherwise it returns 0 whatever executeCommand produced, and posts the result runnable
	 * only for 61024.
	 */
	public static int runPendingCommand(DeviceController controller) {
		if (!controller.isDeviceConnected()) {
			transactionInProgress = false;
			return 1;
		}
		int result = controller.executeCommand();
		controller.commandPending = false;
		if (result == 61024) {
			controller.lastStatus = result;
			controller.handler.post(controller.resultRunnable);
		}
		return 0;
	}

	public static BluetoothAdapter getBluetoothAdapter(DeviceController controller) {
		return controller.bluetoothAdapter;
	}

	public static boolean isUsbAttached() {
		return usbAttached;
	}

	public static UsbLink getUsbDriver() {
		return usbLink;
	}

	public static boolean isDemoMode() {
		return false;
	}

	public static boolean setConnectionStarted(DeviceController controller, boolean value) {
		controller.connectionStarted = true;
		return true;
	}

	/**
	 * The order of checks matters. isAudioJackDevice is true for every type not on its exclusion
	 * list, including DEVICE_UNKNOWN, so it must be tested first. Anything not matched falls
	 * through to the static USB link.
	 */
	public static boolean isReadComplete(DeviceController controller) {
		if (isAudioJackDevice()) {
			CommandTask.TaskResult result = controller.audioJackTasks.checkReadComplete();
			return CommandTask.TaskResult.SUCCESS == result;
		}
		if (isBluetoothMagDevice()) {
			return controller.bluetoothLink.isReadComplete();
		}
		if (isBleDevice()) {
			return controller.bleConnection.isReadComplete();
		}
		if (isComDevice()) {
			return controller.serialTransport.isReadComplete();
		}
		return usbLink.isReadComplete();
	}

	public static CardData getMsrData(DeviceController controller) {
		return controller.msrData;
	}

	public static int getLastResultCode(DeviceController controller) {
		return controller.lastStatus;
	}

	/**
	 * This is a negative list: any device type not named here counts as audio jack. A new
	 * transport type must be added here, or it will be routed to the audio jack path.
	 */
	public static boolean isAudioJackDevice() {
		return deviceType != DeviceType.DEVICE_UNIPAY_USB && deviceType != DeviceType.DEVICE_MINISMART_II
				&& deviceType != DeviceType.DEVICE_VP3300_AJ_USB && deviceType != DeviceType.DEVICE_VP3300_BT
				&& deviceType != DeviceType.DEVICE_UNIPAY_I_V_USB && deviceType != DeviceType.DEVICE_BTPAY
				&& deviceType != DeviceType.DEVICE_BTPAY_USB 
				&& deviceType != DeviceType.DEVICE_BTMAG
				&& deviceType != DeviceType.DEVICE_KIOSK_III
				&& deviceType != DeviceType.DEVICE_PIP_READER
				&& deviceType != DeviceType.DEVICE_VP2000
				&& deviceType != DeviceType.DEVICE_VENDI
				&& deviceType != DeviceType.DEVICE_AUGUSTA
				&& deviceType != DeviceType.DEVICE_VP3300_USB
				&& deviceType != DeviceType.DEVICE_VP3300_BT_USB
				&& deviceType != DeviceType.DEVICE_VP3300_COM
				&& deviceType != DeviceType.DEVICE_NEO2_USB
				&& deviceType != DeviceType.DEVICE_NEO2_BT
				&& deviceType != DeviceType.DEVICE_VP8800
				&& deviceType != DeviceType.DEVICE_VP8800_BT
				&& deviceType != DeviceType.DEVICE_SECUREMAG
				&& deviceType != DeviceType.DEVICE_SECUREMAG_KB;
	}

	public static AudioJackLink getAudioJackReader(DeviceController controller) {
		return controller.audioJack;
	}

	public static boolean isBluetoothMagDevice() {
		return deviceType == DeviceType.DEVICE_BTPAY || deviceType == DeviceType.DEVICE_BTMAG;
	}

	public static void reset() {
		usbLink = null;
		usbAttached = false;
		usbPermissionGranted = false;
		transactionInProgress = false;
		commandInProgress = false;
		idle = true;
		awaitingResponse = false;
		lcdActive = false;
		pinActive = false;
		keypadActive = false;
		deviceType = DeviceType.DEVICE_UNIMAG;
		AudioJackLink.controller = null;
	}

	public static void shutdownAudioJack(DeviceController controller) {
		if (isAudioJackDevice()) {
			controller.audioJack.getRecorder().stop();
			controller.audioJack.getRecorder().release();
			controller.audioJackTasks.stop();
			controller.audioJack.close();
		}
	}

	public static boolean isAcceptNeoDevice(DeviceController controller) {
		return controller.acceptNeoDevice;
	}

	public static boolean isBleDevice() {
		return deviceType == DeviceType.DEVICE_VP3300_BT || deviceType == DeviceType.DEVICE_NEO2_BT
				|| deviceType == DeviceType.DEVICE_VP8800_BT;
	}

	public static boolean setCardPresent(DeviceController controller, boolean value) {
		controller.cardPresent = value;
		return value;
	}

	public static void waitUntilIdle(DeviceController controller) {
		waitWhileBusy();
	}

	public static boolean isComDevice() {
		return deviceType == DeviceType.DEVICE_VP3300_COM;
	}

	public static DeviceEvents getEvents(DeviceController controller) {
		return null;
	}

	/**
	 * This is a different set from isAudioJackDevice. For example, DEVICE_VP3300_BT belongs to
	 * this family but is excluded there.
	 */
	public static boolean isAudioJackFamily() {
		return deviceType == DeviceType.DEVICE_UNIPAY || deviceType == DeviceType.DEVICE_UNIPAY_USB
				|| deviceType == DeviceType.DEVICE_MINISMART_II || deviceType == DeviceType.DEVICE_VP3300_AJ
				|| deviceType == DeviceType.DEVICE_VP3300_AJ_USB 
				|| deviceType == DeviceType.DEVICE_VP3300_BT || deviceType == DeviceType.DEVICE_UNIPAY_I_V
				|| deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB || deviceType == DeviceType.DEVICE_BTPAY
				|| deviceType == DeviceType.DEVICE_BTPAY_USB || deviceType == DeviceType.DEVICE_AUGUSTA
				|| deviceType == DeviceType.DEVICE_VP3300_USB || deviceType == DeviceType.DEVICE_VP3300_BT_USB
				|| deviceType == DeviceType.DEVICE_VP3300_COM || deviceType == DeviceType.DEVICE_NEO2_BT
				|| deviceType == DeviceType.DEVICE_NEO2_USB || deviceType == DeviceType.DEVICE_VP8800
				|| deviceType == DeviceType.DEVICE_VP8800_BT;
	}

	public static SerialLink getRs232Link(DeviceController controller) {
		return controller.serialTransport;
	}

	public static boolean isResponseReady(DeviceController controller) {
		return controller.responseReady;
	}

	public static BluetoothConnection getBleLink(DeviceController controller) {
		return controller.bleConnection;
	}

	public static CommandTask getAudioJackTasks(DeviceController controller) {
		return controller.audioJackTasks;
	}

	public static int checkResponse(byte[] response) {
		return 0;
	}

	/**
	 * The clearing is one-shot. It happens only when custom tags are on and a clear is pending,
	 * then the pending flag is reset. The same object is returned, changed in place.
	 */
	public static TransactionData clearSensitiveData(TransactionData data) {
		if (customTagsEnabled && clearCardDataPending) {
			data.encryptedTags = null;
			data.maskedTags = null;
			data.unencryptedTags = null;
			clearCardDataPending = false;
		}
		return data;
	}

	public static DeviceType setDeviceType(DeviceType value) {
		deviceType = value;
		return value;
	}

	public static CommandTask.TaskResult sendCommand(DeviceController controller, String command, int timeout,
			ReadResult result) {
		return controller.sendCommandWithResponse(command, timeout, result);
	}

	/**
	 * This blocks the calling thread, polling every 50 ms, with no timeout. It returns only after
	 * another thread clears the flags. MINISMART_II and AUGUSTA wait on isWriting alone. Other
	 * types wait on isWriting or isEmvBusy only when waitForEmvBusy is set or the type is a NEO2;
	 * otherwise it returns at once.
	 */
	public static void waitWhileBusy() {
		if (deviceType != DeviceType.DEVICE_MINISMART_II && deviceType != DeviceType.DEVICE_AUGUSTA) {
			if (waitForEmvBusy || deviceType == DeviceType.DEVICE_NEO2_USB
					|| deviceType == DeviceType.DEVICE_NEO2_BT) {
				while (isWriting || isEmvBusy) {
					try {
						Thread.sleep(50L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				return;
			}
		} else {
			while (isWriting) {
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean isConnectionStarted(DeviceController controller) {
		return controller.connectionStarted;
	}

	public static boolean setResponseReady(DeviceController controller, boolean value) {
		controller.responseReady = value;
		return value;
	}

	public static String setDeviceAddress(DeviceController controller, String address) {
		controller.deviceAddress = address;
		return address;
	}

	public static void setAutoReplyEnabled(boolean autoReplyEnabled) {
		DeviceController.autoReplyEnabled = autoReplyEnabled;
	}

	/**
	 * A null cardData is left untouched. With decoding off, any earlier parsed result is cleared
	 * instead.
	 */
	public static void decodeMsrData(DeviceController controller, CardData cardData) {
		if (!msrDecodeEnabled) {
			if (cardData != null) {
				cardData.parsedData = null;
				return;
			}
		} else if (cardData != null) {
			if (cardData.isTlvFormat) {
				byte[] tlvData = cardData.tlvData;
				// At least two bytes are needed, because the first byte is dropped. For example, 5
				// bytes of tlvData give a 4-byte TLV copy.
				if (tlvData != null && tlvData.length > 1) {
					TransactionData data = new TransactionData();
					data.msrData = new CardData();
					byte[] source = cardData.tlvData;
					int length = source.length - 1;
					// the first byte is skipped, the rest is TLV
					byte[] tlv = new byte[length];
					System.arraycopy(source, 1, tlv, 0, length);
					Map map = ByteUtils.parseTlv(tlv);
					// If parsing yields no map, the tag maps stay unset, but parseTransactionData
					// still runs on the empty data.
					if (map != null) {
						data.unencryptedTags = (Map) map.get("tags");
						data.encryptedTags = (Map) map.get("encrypted");
						data.maskedTags = (Map) map.get("masked");
					}
					controller.parseTransactionData(data);
					cardData.parsedData = data.msrData.parsedData;
					return;
				}
				cardData.parsedData = null;
				return;
			}
			byte[] rawData = cardData.rawData;
			// Non-TLV cards are decoded by turning the raw bytes straight into an ASCII string.
			// Null or empty raw data gives a null result.
			if (rawData != null && rawData.length > 0) {
				cardData.parsedData = ByteUtils.toAsciiString(rawData);
				return;
			}
			cardData.parsedData = null;
		}
	}

	public static void dispatchResponse(DeviceController controller, ReadResult result) {
		controller.displayStrings(result);
	}

	public static void startEmvTransaction(DeviceController controller, String prefix, byte[] amount, String suffix,
			int timeout) {
		ReadResult result = new ReadResult();
		TransactionData data = new TransactionData();
		controller.fireEvent(ByteUtils.EmvEvent.EMV_BEFORE_TRANSACTION);
		// The extra tag list is appended only with custom tags enabled; otherwise nothing is added
		// to the command.
		String tagList = !customTagsEnabled ? ""
				: "DFEE1A485F2857DF4ADF4C849F395F349F279F029F039F349F359F1E9F539F099F41DF4D9F269F10829F369F37959A9C9F339F15DF4FDF4F9F075F255F24DF4BDFEE23DFEE25DFEE265ADF34";
		CommandTask.TaskResult status = controller.sendCommandWithResponse(
				"72460501" + prefix + ByteUtils.toHexString(amount) + ByteUtils.toHexString(amount) + suffix + tagList,
				timeout, result);
		byte[] response = result.data;
		// A null or empty response gives result code 20517. Every path that ends here reports to
		// the listener, fires EMV_AFTER_TRANSACTION and clears transactionInProgress.
		if (response != null && response.length != 0) {
			// These short-response checks run before the status check, so a 9-, 3- or 2-byte reply
			// of these shapes gives 20517 even when the command succeeded.
			if (response.length == 9 && response[3] == 21) {
				data.resultCode = 20517;
				controller.listener.emvTransactionData(clearSensitiveData(data));
				controller.fireEvent(ByteUtils.EmvEvent.EMV_AFTER_TRANSACTION);
				transactionInProgress = false;
				return;
			}
			if (response.length == 3 && response[0] == 21) {
				data.resultCode = 20517;
				controller.listener.emvTransactionData(clearSensitiveData(data));
				controller.fireEvent(ByteUtils.EmvEvent.EMV_AFTER_TRANSACTION);
				transactionInProgress = false;
				return;
			}
			if (response.length == 2) {
				data.resultCode = 20517;
				controller.listener.emvTransactionData(clearSensitiveData(data));
				controller.fireEvent(ByteUtils.EmvEvent.EMV_AFTER_TRANSACTION);
				transactionInProgress = false;
				return;
			}
			if (status != CommandTask.TaskResult.SUCCESS) {
				data.resultCode = 20517;
				controller.listener.emvTransactionData(clearSensitiveData(data));
				controller.fireEvent(ByteUtils.EmvEvent.EMV_AFTER_TRANSACTION);
				transactionInProgress = false;
				return;
			}
			// Bytes are signed in Java, so 0x81 is read as -127. Masking with 0xFF turns it into
			// 129 for the comparison.
			if (response[0] == 21 && (response[1] & 0xFF) == 129 && response[2] == 0) {
				data.resultCode = 8;
				controller.listener.emvTransactionData(clearSensitiveData(data));
				controller.fireEvent(ByteUtils.EmvEvent.EMV_AFTER_TRANSACTION);
				transactionInProgress = false;
				return;
			}
			// Only replies longer than 100 bytes are passed on to processEmvResponse; shorter ones
			// pass null. On both paths transactionInProgress is left set here.
			if (response.length > 100) {
				controller.processEmvResponse(timeout, 1, result);
				return;
			}
			controller.processEmvResponse(timeout, 1, null);
			return;
		}
		data.resultCode = 20517;
		controller.listener.emvTransactionData(clearSensitiveData(data));
		controller.fireEvent(ByteUtils.EmvEvent.EMV_AFTER_TRANSACTION);
		transactionInProgress = false;
	}
}
