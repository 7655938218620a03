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
import java.util.Arrays;
import java.util.LinkedHashMap;
import com.zallatia.device.audiojack.tasks.CommandTask.TaskResult;
import java.util.Locale;
import android.media.AudioManager;
import com.zallatia.device.audiojack.Logger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import com.zallatia.device.bluetooth.BluetoothSession;
import com.zallatia.device.bluetooth.BluetoothSettings;
import java.util.Calendar;
import com.zallatia.device.bluetooth.BluetoothEventListener;
import java.text.DateFormat;
import java.util.Set;
import static com.zallatia.device.DeviceType.*;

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
	public boolean deviceFound;
	public boolean configured;
	public boolean locked;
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
	public static boolean commandPending = false;
	public boolean btConnected = false;
	public boolean initialized = false;
	public boolean audioConnected = false;
	public boolean muted = false;
	public static int timeoutSeconds = 30;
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
	public static byte[] pendingData;
	public static int lastStatus;
	public Handler handler;
	public Runnable pollRunnable;
	public Runnable swipeRunnable;
	public Runnable swipeTimeoutRunnable;
	public Runnable readTimeoutRunnable;
	public Runnable resultRunnable;
	public final Object lock;
	public static boolean cardPresent;
	public boolean responseReady;
	public DeviceSession callbacks;
	public final AudioJackLink audioJack;
	public final CommandTask audioJackTasks;
	public DeviceListener listener;
  public static boolean winkKey;

  public static boolean isIPEKEY;

  public static boolean enabled2 = true;

  public static boolean isCommandReady;

  public static double timeoutMultiplier = 1.0;

  public static double dtimeoutT;

  public static boolean isPrinting;

  public static boolean debugMode = false;

  public static int lastStatus2 = 0;

  public static byte[] tkPayloadData = null;

  public static boolean resetPending = false;



  public boolean initMode = false;



  public boolean active = false;

  public BluetoothAdapter.LeScanCallback scanCallback = null;
    public static boolean retryOnFallback;
    public static boolean aborted;
    public static boolean aborted2;
    public static boolean busy;
    public static boolean aborted3;
    public static boolean augustaMode = true;
    public static double elapsed;
    public static boolean overrideResultCode = false;
    public static boolean bluetoothMode = false;
    public static boolean debugEnabled = false;
    public boolean delayBeforeConnect = false;
    public boolean autoDetect2;
    public boolean bleReady;
    public int[] errorCounts;

	public static boolean reqAudioConnected;
	// Number of attempts made for a command before giving up
	public static int timeCounter = 1;
	/**
	 * The send methods need both enable and idle to be true, otherwise they return 29696.
	 */
	public static boolean stateFlag;
	public static boolean isStarted;
	// Set while a command is in progress
	public static boolean commandStarted;
	// Detected or configured device type
	public static boolean DETECT = false;
	public static boolean cancel = false;
	public static int errorCode = 0;
	public static String smSerialNumber = null;
	public static int smStatus = 0;
	public static byte[] smCrc = null;
	public byte[] bufFrame;
	public int operationStatus;
	public Handler serviceHandler;
	public Runnable connectTask;
	public Runnable workerTask;
    public static boolean enabled = true;
    public static boolean deviceConnected = false;
    public static boolean isWaiting = false;
    public static int timeout;
    public static boolean cardFlag;
    public static boolean audioJackMode = false;
    public static boolean bleActive = false;

    public static boolean emvEnabled = false;

    public static boolean closePending = false;


    /**
     * Gates the USB branches in resetConnection and closeConnection; with it false, a non-null
     * usbLink is passed over in favour of the serial or Bluetooth links.
     */

    /**
     * Must be set before any command is sent or a connection is reset, since those paths call it
     * without a null check.
     */
    public static boolean loadKeyOnly;
    public static boolean eventPending;
    public static boolean startEmv;
    public static boolean encryptionTagRemoved;
    public static int cid = 0;
    public static byte[] cfgData = null;
    public Map dataMap;
    public BluetoothConnection bluetoothConnection = null;
    public boolean isMuted = false;
    public DeviceType lastDeviceType;
    public static boolean isCardDataCleared;
    public static byte[] lastResponse2;
    public static boolean baudRateChange;
    public static boolean deviceChanged;
    public static double volumeLevel = 1.0;
    public static boolean configureUpdateSuccess;
    public static String lastMessage = null;
    public static boolean writeLogEnabled = false;
    public Map configMap = null;
    public boolean polling218 = false;
    public boolean paused3 = false;
    public int[] random2;
    public boolean writeLogFlag;

    public static boolean reconnecting;

    public static int connectionMode = 2;

    public static boolean disconnected;

    public static boolean isSecureSession;

    public static boolean audioReady = true;

    public static double transactionAmount = 1.0;

    public static int queryMode;

    public static int delayMs = 30;

    public static boolean parallelFlag = true;

    public static boolean toBeAttached;


    public static String cardDataString = null;


    public BluetoothConnection bleLink = null;

    public int commandTimeout = 30;

    public boolean reading = false;

    public byte sequenceNumber = 0;

    public boolean ready;
    public boolean isBondPending;
    public static boolean cardPresent2 = false;


	public DeviceController(DeviceListener listener, Context context) {
		final DeviceController controller = this;
		deviceScanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
				if (!isDeviceFound(controller)) {
					DeviceType current = controller.getCurrentDeviceType();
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
									if (controller.getCurrentDeviceType() == neoBluetooth && device.getBondState() != 12) {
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
									if (controller.getCurrentDeviceType() == neoBluetooth && device.getBondState() != 12) {
										setAcceptNeoDevice(controller, false);
										return;
									}
									BluetoothSelection.setDevice(device);
									setDeviceFound(controller, true);
									getBluetoothAdapter(controller).stopLeScan(getScanCallback(controller));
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
				if (msrDecodeEnabled) {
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
		if (!controller.isConnected()) {
			transactionInProgress = false;
			return 1;
		}
		int result = controller.readStatus();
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
			data.encrypted = null;
			data.masked = null;
			data.tags = null;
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
					data.cardData = new CardData();
					byte[] source = cardData.tlvData;
					int length = source.length - 1;
					// the first byte is skipped, the rest is TLV
					byte[] tlv = new byte[length];
					System.arraycopy(source, 1, tlv, 0, length);
					Map map = ByteUtils.parseTlv(tlv);
					// If parsing yields no map, the tag maps stay unset, but parseTransactionData
					// still runs on the empty data.
					if (map != null) {
						data.tags = (Map) map.get("tags");
						data.encrypted = (Map) map.get("encrypted");
						data.masked = (Map) map.get("masked");
					}
					controller.buildEmvRecord(data);
					cardData.parsedData = data.cardData.parsedData;
					return;
				}
				cardData.parsedData = null;
				return;
			}
			byte[] rawData = cardData.data;
			// Non-TLV cards are decoded by turning the raw bytes straight into an ASCII string.
			// Null or empty raw data gives a null result.
			if (rawData != null && rawData.length > 0) {
				cardData.parsedData = ByteUtils.toAscii(rawData);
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
		controller.notifyEvent(ByteUtils.EmvStage.EMV_BEFORE_TRANSACTION);
		// The extra tag list is appended only with custom tags enabled; otherwise nothing is added
		// to the command.
		String tagList = !customTagsEnabled ? ""
				: "DFEE1A485F2857DF4ADF4C849F395F349F279F029F039F349F359F1E9F539F099F41DF4D9F269F10829F369F37959A9C9F339F15DF4FDF4F9F075F255F24DF4BDFEE23DFEE25DFEE265ADF34";
		CommandTask.TaskResult status = controller.sendCommandWithResponse(
				"72460501" + prefix + ByteUtils.toHex(amount) + ByteUtils.toHex(amount) + suffix + tagList,
				timeout, result);
		byte[] response = result.data;
		// A null or empty response gives result code 20517. Every path that ends here reports to
		// the listener, fires EMV_AFTER_TRANSACTION and clears transactionInProgress.
		if (response != null && response.length != 0) {
			// These short-response checks run before the status check, so a 9-, 3- or 2-byte reply
			// of these shapes gives 20517 even when the command succeeded.
			if (response.length == 9 && response[3] == 21) {
				data.result = 20517;
				controller.listener.emvTransactionData(clearSensitiveData(data));
				controller.notifyEvent(ByteUtils.EmvStage.EMV_AFTER_TRANSACTION);
				transactionInProgress = false;
				return;
			}
			if (response.length == 3 && response[0] == 21) {
				data.result = 20517;
				controller.listener.emvTransactionData(clearSensitiveData(data));
				controller.notifyEvent(ByteUtils.EmvStage.EMV_AFTER_TRANSACTION);
				transactionInProgress = false;
				return;
			}
			if (response.length == 2) {
				data.result = 20517;
				controller.listener.emvTransactionData(clearSensitiveData(data));
				controller.notifyEvent(ByteUtils.EmvStage.EMV_AFTER_TRANSACTION);
				transactionInProgress = false;
				return;
			}
			if (status != CommandTask.TaskResult.SUCCESS) {
				data.result = 20517;
				controller.listener.emvTransactionData(clearSensitiveData(data));
				controller.notifyEvent(ByteUtils.EmvStage.EMV_AFTER_TRANSACTION);
				transactionInProgress = false;
				return;
			}
			// Bytes are signed in Java, so 0x81 is read as -127. Masking with 0xFF turns it into
			// 129 for the comparison.
			if (response[0] == 21 && (response[1] & 0xFF) == 129 && response[2] == 0) {
				data.result = 8;
				controller.listener.emvTransactionData(clearSensitiveData(data));
				controller.notifyEvent(ByteUtils.EmvStage.EMV_AFTER_TRANSACTION);
				transactionInProgress = false;
				return;
			}
			// Only replies longer than 100 bytes are passed on to processEmvResponse; shorter ones
			// pass null. On both paths transactionInProgress is left set here.
			if (response.length > 100) {
				controller.handleEmvSecondResponse(timeout, 1, result);
				return;
			}
			controller.handleEmvSecondResponse(timeout, 1, null);
			return;
		}
		data.result = 20517;
		controller.listener.emvTransactionData(clearSensitiveData(data));
		controller.notifyEvent(ByteUtils.EmvStage.EMV_AFTER_TRANSACTION);
		transactionInProgress = false;
	}

  /**
   * Strips transport framing from readResult.data in place, depending on the static deviceType.
   * Null or empty data and UniMag packets are left untouched.
   */
  public static void parseResponsePacket(ReadResult readResult, int type) {
    byte[] bytes = readResult.data;
    // "ViVOtech" frame header
    byte VIVOPAYPREFIX[] = {0x56, 0x69, 0x56, 0x4f, 0x74, 0x65, 0x63, 0x68};
    byte[] s = new byte[8];
    if (bytes == null || bytes.length == 0)
      return;
    // A packet of 8 bytes or fewer leaves s zeroed, so it never matches the header and goes to the
    // length-prefixed branch below.
    if (bytes.length > s.length) {
      System.arraycopy(bytes, 0, s, 0, s.length);
    }
    byte[] resBytes = new byte[readResult.data.length];
    try {
      System.arraycopy(readResult.data, 0, resBytes, 0, readResult.data.length);
    } catch (ArrayIndexOutOfBoundsException ex) {
      return;
    }

    int bytesExpected = 0;

    if (deviceType == DeviceType.DEVICE_BTMAG) {
      // remove BT header and return
      readResult.data = new byte[resBytes.length - 2];
      try {
        System.arraycopy(resBytes, 2, readResult.data, 0, readResult.data.length);
      } catch (ArrayIndexOutOfBoundsException ex) {

      }
      return;
    }

    if (deviceType == DeviceType.DEVICE_UNIMAG)
      return;

    if (Arrays.equals(s, VIVOPAYPREFIX)) {

      if (resBytes.length >= 15) {

        readResult.offset = resBytes[11];
        // Big-endian fragment length in bytes 12 and 13. For example, 0x01 0x2C gives 300.
        int fragLength = (resBytes[12] & 0xFF) << 8 | (resBytes[13] & 0xFF);

        // The 14-byte header, the payload and 2 further bytes must all fit in the buffer,
        // otherwise data is left unchanged.
        if (fragLength + 16 <= resBytes.length) {

          if (fragLength <= 0) {
            readResult.data = new byte[0];
            return;
          }

          // The payload starts at byte 14. A nonzero type skips that many leading bytes. For
          // example, type 1 with fragLength 10 yields 9 bytes starting at offset 15.
          readResult.data = new byte[fragLength - type];
          System.arraycopy(resBytes, 14 + type, readResult.data, 0, readResult.data.length);

          // append the payload of every further fragment listed in codes
          byte frag[];
          if (readResult.codes != null) {
            // codes lists the start offsets of further fragments. Each fragment ends where the
            // next begins, and the last one runs to the end of the buffer. The loop stops at the
            // first fragment that is out of range or shorter than its 14-byte header.
            for (int i = 0; i < readResult.codes.length; i++) {

              int fragStart = readResult.codes[i];
              int fragEnd = (i == readResult.codes.length - 1)
                  ? resBytes.length : readResult.codes[i + 1];
              if (fragStart < 0 || fragEnd > resBytes.length || fragEnd - fragStart < 14) {
                break;
              }
              frag = new byte[fragEnd - fragStart];

              try {
                System.arraycopy(resBytes, readResult.codes[i], frag, 0, frag.length);
              } catch (ArrayIndexOutOfBoundsException ex) {
                break;
              }

              // From here on codes[i] holds the previous fragment's length instead of its start
              // offset, so callers cannot reuse codes as offsets after this call.
              readResult.codes[i] = fragLength;
              fragLength = (frag[12] & 0xFF) << 8 | (frag[13] & 0xFF);

              if (fragLength > 0) {
                try {
                  byte temp[] = new byte[readResult.data.length];
                  System.arraycopy(readResult.data, 0, temp, 0, readResult.data.length);
                  // The merged buffer is sized from the preceding fragment's length plus this
                  // fragment's payload, and the earlier data is copied in front.
                  readResult.data = new byte[readResult.codes[i] + fragLength];
                  System.arraycopy(temp, 0, readResult.data, 0, temp.length);
                  System.arraycopy(frag, 14, readResult.data, temp.length, fragLength);
                } catch (ArrayIndexOutOfBoundsException ex) {
                  break;
                }
              }
            }
          }
        }
      }
    } else {

      // MAGTEK PACKET PARSE CODE
      if (resBytes.length < 3)
        return;
      // Little-endian length in bytes 1 and 2, counted one higher than the payload. For example,
      // 0x05 0x00 gives 5, which becomes 4 below.
      bytesExpected = (resBytes[2] & 0xFF) << 8 | (resBytes[1] & 0xFF);

      bytesExpected -= 1;

      // At least 7 bytes of framing must surround the payload, otherwise data is left unchanged.
      if (bytesExpected + 7 > resBytes.length)
        return;

      // With type 1 the copy starts one byte earlier (offset 3) and is one byte longer, keeping
      // the byte before the payload. For example, length 4 and type 0 copy bytes 4 to 7, while
      // type 1 copies bytes 3 to 7.
      bytesExpected += type; // keep 0x00

      if (bytesExpected > 0) {
        readResult.data = new byte[bytesExpected];
        int offset = 4 - type;
        try {
          System.arraycopy(resBytes, offset, readResult.data, 0, readResult.data.length);
        } catch (ArrayIndexOutOfBoundsException ex) {

        }
      } else
        readResult.data = new byte[0];
    }

  }

  public static boolean isDebugSleepEnabled() {
    return debugSleepEnabled;
  }

  public static boolean isScanning(DeviceController deviceController) {
    return deviceController.scanning;
  }

  public static boolean checkSession(DeviceController controller, ByteUtils.EmvStage stage, int status) {
    return controller.notifyEvent(stage);
  }

  public static void setFallbackAllowed(boolean b) {
    fallbackAllowed = b;
  }

  public static boolean markScanning(DeviceController deviceController, boolean scanning) {
    deviceController.scanning = true;
    return true;
  }

  public static void setDebugMode(boolean b) {
    debugMode = b;
  }

  /** Turns the SDK's log (Logger) on or off. */
  public static void setVerbose(boolean b) {
    debug = b;
  }

  public static boolean isDebugEnabled() {
    return debug;
  }

  public static void setEmvReadyFlag(boolean b) {
    emvEnabled = b;
  }

  public static boolean isDeviceFound(DeviceController controller) {
    return controller.deviceFound;
  }

  public static boolean setDeviceFound(DeviceController controller, boolean value) {
    controller.deviceFound = value;
    return value;
  }

  public static boolean isConfigured(DeviceController controller) {
    return controller.configured;
  }

  public static boolean setConfigured(DeviceController controller, boolean value) {
    controller.configured = value;
    return value;
  }

  /** Marks a VP3310 or VP3320 as the connected reader. */
  public static boolean setLocked(DeviceController controller, boolean value) {
    controller.locked = value;
    return value;
  }

  /** Connects the LE link to the reader that the scan found (BluetoothSelection's device). */
  public static void connectBluetoothDevice(DeviceController controller) {
    setConnectionStarted(controller, true);
    if (controller.bleConnection != null) {
      controller.bleConnection.connect();
    }
  }

  /** Follows a state change of the LE link: connected while the link says so. */
  public static void refreshState(DeviceController controller) {
    controller.connected = controller.bleConnection != null && controller.bleConnection.isConnected();
  }

  /** A random value that marks one auto-detect transaction. */
  public static byte[] generateNonce() {
    byte[] nonce = new byte[8];
    new java.security.SecureRandom().nextBytes(nonce);
    return nonce;
  }

  /** Runs the transaction that startWorker hands to its thread. */
  public static final class WorkerRunnable implements Runnable {
    private final DeviceController controller;

    public WorkerRunnable(DeviceController controller) {
      this.controller = controller;
    }

    @Override
    public void run() {
      controller.readStatus();
    }
  }

  public static BluetoothAdapter.LeScanCallback getScanCallback(DeviceController controller) {
    return controller.scanCallback;
  }

  public static CardData setAudioTask(DeviceController controller, CardData value) {
    controller.msrData = value;
    return value;
  }

  public static DeviceType getCurrentDeviceType() {
    return deviceType;
  }

  /**
   * Maps a short tag to its longer equivalent. Unknown tags, including null, are returned
   * unchanged. The array must hold key and value pairs, and the map is rebuilt on every call.
   */
  public static String mapCommandCode(String command) {
    Map commandCodeMap = new LinkedHashMap();

    String[] codeArray = {
        "DF01", "DFED26",
        "DF02", "DFEE02",
        "DF10", "DFEE10",
        "DF11", "DFEE11",
        "DF13", "DFEE13",
        "DF14", "DFEE14",
        "DF15", "DFEE04",
        "DF17", "DFEE05",
        "DF18", "DFEE06",
        "DF19", "DFEE07",
        "DF1F", "DFEE09",
        "DF21", "DFEE0B",
        "DF22", "DFEE0D",
        "DF25", "DFEE0E",
        "DF26", "DFEE0F",
        "DF27", "DFEE3E",
        "DF28", "DFEE28",
        "DF29", "DFEE29",
        "DF2A", "DFEE2A",
        "DF2B", "DFEE2B",
        "DF2C", "DFEE2C",
        "DF30", "DFEE30",
        "DF31", "DFEE31",
        "DF32", "DFEE32",
        "DF33", "DFEE33",
        "DF40", "DFEE40",
        "DF41", "DFEE41",
        "DF42", "DFEE42",
        "DF43", "DFEE43",
        "DF45", "DFEE45",
        "DF46", "DFEE46",
        "DF47", "DFEE47",
        "DF48", "DFEE48",
        "DF49", "DFEE49",
        "DF4E", "DFEE4E",
        "DF50", "DFEE50",
        "DF52", "DFEE52",
        "DF55", "DFEE55",
        "DF56", "DFEE56",
        "DF57", "DFEE57",
        "DF58", "DFEE58",
        "DF5A", "DFEE5A",
        "DF5B", "DFEE5B",
        "DF5C", "DFEE5C",
        "DF5D", "DFEE5D",
        "DF5E", "DFEE5E",
        "DF5F", "DFEE5F",
        "DF60", "DFEE60",
        "DF61", "DFEE61",
        "DF62", "DFEE62",
        "DF63", "DFEE63",
        "DF64", "DFEE64",
        "DF65", "DFEE65",
        "DF66", "DFEE66",
        "DF68", "DFEE68",
        "DF69", "DFEE69",
        "DF6A", "DFEE6A",
        "DF6C", "DFEE6C",
        "DF6D", "DFEE6D",
        "DF6E", "FFEE09",
        "DF6F", "DFEE6F",
        "DF70", "DFEE70",
        "DF71", "DFEE71",
        "DF72", "DFEE72",
        "DF73", "DFEE73",
        "DF74", "DFEE74",
        "DF75", "DFEE75",
        "DF76", "DFEE76",
        "DF77", "DFEE77",
        "DF78", "DFEE78",
        "DF79", "DFEE79",
        "DF7A", "DFEE7A",
        "DF7B", "DFEE7B",
        "DF7C", "DFEE7C",
        "DF7D", "DFEE7D",
        "DF7F", "DFEE7F",
        "FF69", "FFEE69",
        "FF70", "DFEF09",
        "FF71", "DFEF14",
        "FF74", "DFEF0F",
        "FF75", "DFEF10",
        "FF76", "DFEF11",
        "FF77", "DFEF15",
        "FF78", "DFEF1B",
        "FF79", "DFEF03",
        "FF7A", "DFEF1D",
        "FF7B", "DFEE03",
        "FF7C", "DFEF12",
        "FF7D", "DFEF13",
        "FFE0", "DFEE4A",
        "FFE1", "DFEE4B",
        "FFE2", "DFEE4C",
        "FFE3", "DFEE4D",
        "FFE4", "DFEE2D",
        "FFE5", "DFEE2E",
        "FFE6", "DFEE2F",
        "FFE7", "DFEE4F",
        "FFE8", "DFEE53",
        "FFE9", "DFEE54",
        "FFEA", "DFEE59",
        "FFEE12", "DFEE12",
        "FFEE13", "DFEF17",
        "FFEE14", "DFEF18",
        "FFEE1C", "DFEF19",
        "FFEE1D", "DFEE1D",
        "FFEE1E", "DFEE0A",
        "FFEE1F", "DFEE02",
        "FFEE20", "DFEE5C",
        "FFF0", "DFEE67",
        "FFF1", "DFEE34",
        "FFF2", "DFEE6B",
        "FFF3", "DFEE44",
        "FFF4", "DFEE35",
        "FFF6", "DFEE6E",
        "FFF7", "DFEE7E",
        "FFF8", "DFEE37",
        "FFF9", "DFEE1C",
        "FFFA", "DFEF29",
        "FFFB", "DFEE38",
        "FFFC", "DFEE39",
    };

    for (int i = 0; i < codeArray.length; i += 2) {
      commandCodeMap.put(codeArray[i], codeArray[i + 1]);
    }

    if (commandCodeMap.containsKey(command) == true) {
      return ((String) commandCodeMap.get(command));
    }

    return command;
  }

  /**
   * Each call starts a new thread; nothing here limits how many run at once.
   */
  public static void startWorker(DeviceController controller) {
    WorkerRunnable worker = new WorkerRunnable(controller);
    Thread t = new Thread(worker);
    t.start();
  }

  /**
   * Needs more than 14 bytes, with the response type at offset 14. Only short or truncated input
   * returns normally; every other path ends in NullPointerException, so callers must handle it.
   */
  public final void parseDeviceResponse(ReadResult readResult) {
    byte[] bytes = readResult.data;
    if (bytes.length <= 14)
      return;
    byte[] resBytes = new byte[bytes.length];
    try {
      System.arraycopy(bytes, 0, resBytes, 0, bytes.length);
    } catch (ArrayIndexOutOfBoundsException ex) {
      return;
    }

    byte responseType = resBytes[14];
    if (responseType == 0)
      throw new NullPointerException();

    try {
      int ep = 15;
      // types 1 and 2 carry two blocks, each prefixed by a little-endian length
      if (responseType == 1 || responseType == 2) {
        int len1 = resBytes[ep++] + (resBytes[ep++] << 8);
        if (len1 > 0) {
          byte[] data = new byte[len1];
          for (int i = 0; i < len1; i++) {
            data[i] = resBytes[ep++];
          }
        }
        int len2 = resBytes[ep++] + (resBytes[ep++] << 8);
        if (len2 > 0) {
          byte[] data = new byte[len2];
          for (int i = 0; i < len2; i++) {
            data[i] = resBytes[ep++];
          }
        }
      }

      byte typeCode = resBytes[ep + 2];
      byte statusCode = resBytes[ep + 5];
      byte[] tags = new byte[2];
      tags[0] = resBytes[ep + 8];
      tags[1] = resBytes[ep + 9];
      String tagHex = new String(tags);
    } catch (ArrayIndexOutOfBoundsException ex) {
      return;
    }
    throw new NullPointerException();
  }

  /**
   * Returns null when disabled, not idle or not connected, and also when the response yields no
   * serial.
   */
  public final byte[] readSerialNumber() {
    byte returnSerialNumber[] = null;
    if (!enabled2)
      return returnSerialNumber;
    if (idle == false)
      return returnSerialNumber;
    if (!isConnected())
      return returnSerialNumber;

    ReadResult readResult = new ReadResult();
    // These start values keep the retry condition true until a response reports bytes 0x29 and
    // 0x00 at offsets 10 and 11.
    byte sub1 = 9, sub2 = (byte) 41;
    CommandTask.TaskResult resultCommand;

    // Set before waiting and cleared on every path that follows, so other code sees the command as
    // running.
    commandInProgress = true;
    waitWhileBusy();

    if (deviceType == DeviceType.DEVICE_UNIMAG
        || deviceType == DeviceType.DEVICE_UNIJACK
        || deviceType == DeviceType.DEVICE_BTMAG) {
      resultCommand = sendCommandWithResponse("0252220371", 0,
          readResult);

    } else if (deviceType == DeviceType.DEVICE_VP3300_AJ
        || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
        || deviceType == DeviceType.DEVICE_UNIPAY_I_V
        || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB
        || deviceType == DeviceType.DEVICE_KIOSK_III
        || deviceType == DeviceType.DEVICE_PIP_READER
        || deviceType == DeviceType.DEVICE_VENDI
        || deviceType == DeviceType.DEVICE_VP3300_USB
        || deviceType == DeviceType.DEVICE_VP3300_BT
        || deviceType == DeviceType.DEVICE_VP3300_BT_USB
        || deviceType == DeviceType.DEVICE_VP2000
        || deviceType == DeviceType.DEVICE_NEO2_USB
        || deviceType == DeviceType.DEVICE_NEO2_BT
        || deviceType == DeviceType.DEVICE_VP8800
        || deviceType == DeviceType.DEVICE_VP8800_BT
        || deviceType == DeviceType.DEVICE_VP3300_COM) {
      int retries = 0;
      do {
        byte[] bs = ByteUtils.buildCommand((byte) 0x29, (byte) 0x00, new byte[0]);

        CommandTask.TaskResult result = sendCommandWithResponse(
            ByteUtils.toHex(bs), 0, readResult);
        retries++;

        if (result == CommandTask.TaskResult.SUCCESS) {

          if (readResult.data == null) {
            commandInProgress = false;
            return null;
          }

          if (readResult.data.length == 1 && readResult.data[0] == 0x00) {
            commandInProgress = false;
            return null;
          }

          if (readResult.data.length > 13) {
            sub2 = readResult.data[10];
            sub1 = readResult.data[11];

            if (sub1 == 0x00 && sub2 == 0x09) {
              if (readResult.data.length > 16) {
                // The serial length is at byte 16 and the serial starts at 17. For example, a
                // length of 0x0A needs at least 27 bytes and copies bytes 17 to 26.
                int snLength = readResult.data[16] & 0xFF;
                if (17 + snLength <= readResult.data.length) {
                  returnSerialNumber = new byte[snLength];
                  System.arraycopy(readResult.data, 17,
                      returnSerialNumber, 0, returnSerialNumber.length);
                }
              }
            } else if (sub2 == (byte) 0xEE && sub1 == (byte) 0xF0) {
              break;
            }
          } else {
            // A short response keeps the retry condition true.
            sub1 = 9;
          }
        }

        // Waits 100 ms only when another attempt will follow. With the default retryCount of 1,
        // there is a single attempt and no wait.
        if (retries < retryCount && (sub1 != 0x00 || sub2 != 0x29)) {
          try {
            Thread.sleep(100);
          } catch (InterruptedException e) {

          }
        }
      }
      while (retries < retryCount
          && (sub1 != 0x00 || sub2 != 0x29));

      commandInProgress = false;
      return returnSerialNumber;
    } else {
      resultCommand = sendCommandWithResponse("7831", 0, readResult);
    }

    // Only result code 0 extracts a serial. Any other code returns null.
    switch (toResultCode(resultCommand, readResult)) {
      case 0:
        int len = readResult.data.length;
        int index = 0;
        if (deviceType == DeviceType.DEVICE_UNIMAG ||
            deviceType == DeviceType.DEVICE_UNIJACK ||
            deviceType == DeviceType.DEVICE_BTMAG) {
          // Legacy readers drop 2 bytes at each end. For example, 12 bytes yield bytes 2 to 9.
          len -= 2;
          index = 2;
        }
        else {
          // Other readers drop 4 leading and 3 trailing bytes. For example, 12 bytes yield bytes 4
          // to 8.
          len -= 3;
          index = 4;
        }
        // Prevents an inverted range for very short responses.
        if (len >= index) {
          returnSerialNumber = Arrays.copyOfRange(readResult.data,
              index,
              len);
        }
        break;
    }

    commandInProgress = false;

    return returnSerialNumber;

  }

    /**
     * Runs one read on the current device type and returns a result code: 1 when not connected, 3
     * on cancel, 21 on no response, 0 on abort or a handed-off result, or else a status or
     * ack-derived code.
     */
    public final int readStatus() {
        // A stale abort from an earlier call must not end this read.
        aborted = false;

        if (!this.isConnected()) {
            return 1;
        }

        ReadResult readResult = new ReadResult();
        // fc is reused by every send below, including the VP8800 repackaging, which skips its
        // first byte.
        byte[] fc = ByteUtils.buildTransactionData(this.cache, this.timeoutSeconds);
        DeviceType detectedType = DeviceType.DEVICE_UNKNOWN;
        delayBeforeConnect = true;

        TaskResult status = null;
        if (aborted) {
            status = TaskResult.SUCCESS;
        }

        long endTime;
        byte expected;

        if (deviceType != DeviceType.DEVICE_VP8800) {
            // The deadline allows 2 s beyond the command timeout. For example, 30 s gives now +
            // 32000 ms.
            endTime = System.currentTimeMillis() + (this.timeoutSeconds + 2) * 1000;

            if (deviceType == DeviceType.DEVICE_NEO2_BT ||
                deviceType == DeviceType.DEVICE_NEO2_USB) {
                // Set before sending so that the check after the loop can tell whether it was
                // cleared meanwhile.
                isLinkReady = true;
            }
            expected = 9;
            int j = 0;
            byte statusByte = 0;
            do {
                status = this.sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte)2, (byte)0x40, fc)), this.timeoutSeconds, readResult);
                int nextAttempt = j + 1;
                if (status == TaskResult.SUCCESS) {
                    // A null result or a single zero byte ends the attempts. Later checks turn the
                    // single zero byte into return code 3.
                    if (readResult.data == null || readResult.data.length == 1 && readResult.data[0] == 0) {
                        break;
                    }
                    if (readResult.data.length > 11) {
                        expected = readResult.data[11];
                        statusByte = readResult.data[10];
                        // Java bytes are signed, so -18 and -16 match 0xEE and 0xF0 in bytes 10
                        // and 11.
                        if (statusByte == -18 && expected == -16)
                            break;
                    } else {
                        expected = 9;
                    }
                }
                // The VP3300 audio jack reader gets exactly one resend after TRANS_FAIL, counted
                // as two attempts.
                if (deviceType == DeviceType.DEVICE_VP3300_AJ && status == TaskResult.TRANS_FAIL) {
                    // Second attempt for the audio jack reader
                    status = this.sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte)2, (byte)0x40, fc)), this.timeoutSeconds, readResult);
                    j += 2;
                    if (status == TaskResult.SUCCESS) {
                        if (readResult.data == null || readResult.data.length == 1 && readResult.data[0] == 0) {
                            break;
                        }
                        if (readResult.data.length > 11) {
                            expected = readResult.data[11];
                            statusByte = readResult.data[10];
                            if (statusByte == -18 && expected == -16) {
                                break;
                            }
                        } else {
                            expected = 9;
                        }
                    }
                } else {
                    j = nextAttempt;
                }

                // After one pass j is already 1 (or 2 after the audio jack resend), so the j <= 0
                // test ends the loop after the first attempt and this sleep is not reached.
                if (j <= 0 && (expected != 0 && expected != 99 && expected != 35 && expected != 8 && expected != 87 || statusByte != 2)) {
                    try {
                        Thread.sleep(450L);
                    } catch (InterruptedException ex) {
                    }
                }
            } while (j <= 0 && (expected != 0 && expected != 99 && expected != 35 && expected != 8 && expected != 87 || statusByte != 2));
            if (deviceType == DeviceType.DEVICE_NEO2_BT ||
                deviceType == DeviceType.DEVICE_NEO2_USB) {
                // If isLinkReady was cleared while the command ran, the read ends here with 0 and
                // aborted reset.
                if (isLinkReady != true) {
                    aborted = false;
                    return 0;
                }
                isLinkReady = false;
            }
        } else {
            // The payload is 6 header bytes plus fc without its first byte, so fc.length + 5 in
            // total. fc must hold at least one byte.
            byte[] d4300 = new byte[fc.length + 5];
            int timeout = this.timeoutSeconds;
            // The timeout goes in big-endian in bytes 0-1. For example, 30 s gives 0x00 0x1E. Byte
            // 2 carries emvMode and bytes 3-5 are zero.
            d4300[0] = (byte)(timeout >> 8);
            d4300[1] = (byte)timeout;
            d4300[2] = this.emvMode;
            d4300[3] = 0;
            d4300[4] = 0;
            d4300[5] = 0;
            System.arraycopy(fc, 1, d4300, 6, fc.length - 1);
            endTime = System.currentTimeMillis() + (this.timeoutSeconds + 2) * 1000;
            status = this.sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte)2, (byte)5, d4300)), this.timeoutSeconds, readResult);
            if (readResult.data != null && readResult.data.length > 11) {
                byte ackCode = readResult.data[11];
                byte footerCode;
                // A footer of 0 counts as all flags clear when the response is too short to carry
                // byte 14.
                if (readResult.data.length > 14)
                    footerCode = readResult.data[14];
                else
                    footerCode = 0;
                // Mask 0x19 covers bits 0, 3 and 4, and all three must be clear. Only acks 0, 48
                // and 89 are then reported through the listener.
                if ((footerCode & 0x19) == 0 && ( ackCode == 0 || ackCode == 48 || ackCode == 89 )) {
                    TransactionData transactionData = new TransactionData();
                    // Byte 11 is overwritten so that toResultCode maps the VP8800 ack onto the
                    // codes used elsewhere: 0 and 89 become 0, and 48 becomes 99.
                    if (ackCode == 0) {
                        transactionData.result = 2;
                        readResult.data[11] = 0;
                    } else if (ackCode == 48) {
                        transactionData.result = 4;
                        readResult.data[11] = 99;
                    } else {
                        this.setEmvReadyFlag( false );
                        transactionData.result = 16;
                        readResult.data[11] = 0;
                    }
                    if (readResult.data.length > 18) {
                        // TLV length from the header, without the flags byte
                        int tlvLength = (readResult.data[13] & 0xFF) + ((readResult.data[12] & 0xFF) << 8) - 1;
                        if (tlvLength >= 0 && 15 + tlvLength <= readResult.data.length) {
                            byte[] tlvData = new byte[tlvLength];
                            System.arraycopy(readResult.data, 15, tlvData, 0, tlvLength);
                            transactionData.firstFlag = footerCode & 1;
                            transactionData.secondFlag = (footerCode >> 1) & 1;
                            Map parsedTags = ByteUtils.parseTlv( tlvData );
                            if (parsedTags != null) {
                                transactionData.tags = (Map) parsedTags.get( "tags" );
                                transactionData.encrypted = (Map) parsedTags.get( "encrypted" );
                                transactionData.masked = (Map) parsedTags.get( "masked" );
                            }
                            this.msrData = new CardData();
                            this.msrData.status = transactionData.result;
                        }
                    }
                    commandInProgress = false;
                    delayBeforeConnect = false;
                    idle = true;
                    // The shared busy flags are reset before the listener runs.
                    this.listener.emvTransactionData(clearSensitiveData(transactionData));
                    return toResultCode( status, readResult );
                }
                if (ackCode == 35) {
                    endTime = System.currentTimeMillis() + (this.timeoutSeconds + 2) * 1000;
                    ReadResult readResult1 = new ReadResult();
                    // A separate ReadResult keeps the response to this follow-up command from
                    // replacing the data already read.
                    this.sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte)3, (byte)3, new byte[] {0})), this.timeoutSeconds, readResult1);
                }
            }
            expected = 9;
        }

        if (deviceType == DeviceType.DEVICE_NEO2_BT ||
            deviceType == DeviceType.DEVICE_NEO2_USB) {
            // Bytes 10-11 equal to 2 and 99 mean a first response only, so the code waits up to
            // timeoutSeconds + 5 s for the second one on the BLE or USB link.
            if (readResult.data != null && readResult.data.length > 11 && readResult.data[10] == 2 && readResult.data[11] == 99) {
                if (this.isBleDevice()) {
                    long now = System.currentTimeMillis();
                    isLinkReady = true;
                    this.bleConnection.waitForResponse(this.timeoutSeconds + 5, now, readResult, !this.paused);
                    isLinkReady = false;
                } else {
                    long now = System.currentTimeMillis();
                    aborted2 = false;
                    isLinkReady = true;
                    usbLink.waitForResponse(this.timeoutSeconds + 5, now, readResult, !this.paused);
                    isLinkReady = false;
                }

                if (readResult.data.length > 14) {
                    byte footerCode = readResult.data[14];
                    // When flag bit 3 is set, only a response containing that tag string
                    // qualifies. Otherwise bits 0x19 must be clear or byte 10 must be 97.
                    if ((footerCode & 8) == 8
                            ? ByteUtils.toHex(readResult.data).toUpperCase(Locale.US).contains("9F390180")
                            : (footerCode & 0x19) == 0 || readResult.data[10] == 97) {
                        // A byte 10 of 97 selects mode 1 for the second-response handler, and
                        // every other qualifying response selects mode 4.
                        if (readResult.data[10] == 97) {
                            enabled2 = true;
                            idle = true;
                            this.handleEmvSecondResponse(this.timeoutSeconds + 2, 1, readResult);
                            return 0;
                        }
                        this.handleEmvSecondResponse(this.timeoutSeconds + 2, 4, readResult);
                        idle = true;
                        return 0;
                    }
                }
            }
        }

        if (status == TaskResult.SUCCESS && !aborted) {
            byte[] d4300 = new byte[16];
            byte[] d4305 = new byte[18];
            byte[] d4400 = new byte[9];
            ByteUtils.toHex(readResult.data);
            String cmd;
            // cmd holds the hex of the first 16 or 9 bytes. The loop below matches its prefix to
            // tell intermediate messages from final ones.
            if (readResult.data != null && readResult.data.length > 15) {
                System.arraycopy(readResult.data, 0, d4300, 0, 16);
                cmd = ByteUtils.toHex(d4300);
            } else if (readResult.data != null && readResult.data.length > 8) {
                System.arraycopy(readResult.data, 0, d4400, 0, 9);
                cmd = ByteUtils.toHex(d4400);
            } else {
                cmd = "";
            }
            // Keep reading while the reader sends only intermediate messages
            readLoop:
            while (
                readResult.data == null ||
                (readResult.data.length == 1 && readResult.data[0] == 0) ||
                (readResult.data.length > 3 && readResult.data[0] == 2 && readResult.data[1] == 1 && readResult.data[2] == 107 && readResult.data[3] == 76) ||
                (readResult.data.length > 15 && cmd.equals("5669564F74656368320002A000003413")) ||
                (readResult.data.length > 17 && cmd.startsWith("5669564F746563683200EEF00002")) ||
                (readResult.data.length > 8 && cmd.startsWith("450055"))
            ) {
                // This prefix is final: the result runnable is posted with status 0xEEF0 and reading stops.
                if (readResult.data != null && readResult.data.length > 17 && cmd.startsWith("5669564F746563683200EEF00002")) {
                    this.lastStatus = 0xEEF0;
                    this.handler.post(this.resultRunnable);
                    break;
                }
                // Status 0xEEA0 is reported through the result runnable, but the loop keeps waiting for a
                // later message.
                if (readResult.data != null && readResult.data.length > 15 && cmd.equals("5669564F74656368320002A000003413")) {
                    this.lastStatus = 0xEEA0;
                    this.handler.post(this.resultRunnable);
                } else if (readResult.data != null && readResult.data.length > 8 && cmd.startsWith("450055")) {
                    this.listener.ctlsEvent(readResult.data[5], readResult.data[3], readResult.data[6]);
                    // The event carries a 7-byte header plus the length in data[4]. For example,
                    // data[4] = 2 puts the next message at offset 9. data[4] is a signed byte.
                    int d4432 = readResult.data[4] + 7;
                    if (readResult.data.length > d4432) {
                        int d4433 = readResult.data.length - d4432;
                        byte[] ctlsMsgData = new byte[d4433];
                        System.arraycopy(readResult.data, d4432, ctlsMsgData, 0, d4433);
                        // Any non-zero byte after the event makes the whole tail, from offset
                        // d4432 rather than k, the next message to classify. An all-zero tail
                        // falls through to polling the transport.
                        for (int k = 0; k < d4433; k++) {
                            if (ctlsMsgData[k] != 0) {
                                // Continue with the message that follows the event
                                readResult.data = ctlsMsgData;
                                if (ctlsMsgData.length > 17) {
                                    System.arraycopy(ctlsMsgData, 0, d4305, 0, 18);
                                    cmd = ByteUtils.toHex(d4305);
                                    // Jumping back re-tests the loop condition against the new
                                    // message without polling the link again.
                                    continue readLoop;
                                }
                                if (ctlsMsgData.length > 15) {
                                    System.arraycopy(ctlsMsgData, 0, d4300, 0, 16);
                                    cmd = ByteUtils.toHex(d4300);
                                    continue readLoop;
                                }
                                if (ctlsMsgData.length > 8) {
                                    System.arraycopy(ctlsMsgData, 0, d4400, 0, 9);
                                    cmd = ByteUtils.toHex(d4400);
                                    continue readLoop;
                                }
                                cmd = "";
                                continue readLoop;
                            }
                        }
                    }
                }

                // Each transport is polled for 1 s at a time. The audio jack path stops on
                // abortRequested, and the other paths stop on aborted.
                if (this.isAudioJackDevice()) {
                    if (abortRequested) {
                        abortRequested = false;
                        break;
                    }
                    // Polls the audio jack link with a null command and a 1-second timeout.
                    this.sendCommandWithResponse(null, 1, readResult);
                } else if (this.isBluetoothMagDevice()) {
                    long d4436 = System.currentTimeMillis();
                    isLinkReady = true;
                    this.bluetoothLink.waitForResponse(1, d4436, readResult);
                    isLinkReady = false;
                    if (aborted) {
                        break;
                    }
                } else if (this.isBleDevice()) {
                    long d4436 = System.currentTimeMillis();
                    isLinkReady = true;
                    this.bleConnection.waitForResponse(1, d4436, readResult, true);
                    isLinkReady = false;
                    if (aborted) {
                        break;
                    }
                } else if (this.isComDevice()) {
                    long d4437 = System.currentTimeMillis();
                    isLinkReady = true;
                    this.serialTransport.waitForResponse(1, d4437, readResult, true);
                    isLinkReady = false;
                    if (aborted) {
                        break;
                    }
                } else {
                    long d4438 = System.currentTimeMillis();
                    isLinkReady = true;
                    usbLink.waitForResponse(1, d4438, readResult, true);
                    isLinkReady = false;
                    if (aborted) {
                        break;
                    }
                }

                // endTime caps the whole intermediate-message wait at timeoutSeconds + 2 s from
                // the send. For example, 30 s gives 32000 ms.
                if (System.currentTimeMillis() > endTime)
                    break;
                // cmd is rebuilt from the newest data, using 18, 16 or 9 bytes, so the loop
                // condition tests the latest message.
                if (readResult.data != null && readResult.data.length > 17) {
                    System.arraycopy(readResult.data, 0, d4305, 0, 18);
                    cmd = ByteUtils.toHex(d4305);
                } else if (readResult.data != null && readResult.data.length > 15) {
                    System.arraycopy(readResult.data, 0, d4300, 0, 16);
                    cmd = ByteUtils.toHex(d4300);
                } else if (readResult.data != null && readResult.data.length > 8) {
                    System.arraycopy(readResult.data, 0, d4400, 0, 9);
                    cmd = ByteUtils.toHex(d4400);
                } else {
                    cmd = "";
                }
            } // while

        }
        // An abort seen at any earlier point ends the read with 0 and clears the flag for the next
        // call.
        if (aborted) {
            aborted = false;
            return 0;
        }
        if (status == TaskResult.SUCCESS) {
            byte[] data = readResult.data;
            if (data == null) {
                if (!aborted) {
                    commandInProgress = false;
                    return 21;
                }
                status = TaskResult.SUCCESS;
            }
            // A single zero byte is a cancel. The listed USB, serial and VP8800 types first get
            // command 05 01, and then 3 is returned.
            if (data.length == 1 && data[0] == 0) {
                if (!aborted) {
                    if (deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                        deviceType == DeviceType.DEVICE_KIOSK_III ||
                        deviceType == DeviceType.DEVICE_PIP_READER ||
                        deviceType == DeviceType.DEVICE_VENDI ||
                        deviceType == DeviceType.DEVICE_VP3300_USB ||
                        deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                        deviceType == DeviceType.DEVICE_VP2000 ||
                        deviceType == DeviceType.DEVICE_NEO2_USB ||
                        deviceType == DeviceType.DEVICE_VP8800 ||
                        deviceType == DeviceType.DEVICE_VP8800_BT ||
                        deviceType == DeviceType.DEVICE_VP3300_COM ) {
                        this.sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 5, (byte) 1, new byte[0])), 0, readResult);
                    }
                    this.delayBeforeConnect = false;
                    this.handler.post(this.swipeTimeoutRunnable);
                    commandInProgress = false;
                    return 3;
                }
                status = TaskResult.SUCCESS;
            }
            // The Kiosk III without valid track data, or the Vendi, is handled here only while
            // busy and aborted3 are both set.
            if ((deviceType == DeviceType.DEVICE_KIOSK_III && !isTrackDataValid || deviceType == DeviceType.DEVICE_VENDI) && busy && aborted3) {
                if (data.length > 0) {
                    CardData cardData = this.msrData = new CardData();
                    this.delayBeforeConnect = false;
                    if (ByteUtils.parseCardData(readResult.data, cardData)) {
                        this.msrData.status = 0;
                        this.handler.post(this.swipeRunnable);
                        commandInProgress = false;
                        return 0;
                    }
                    if (this.msrData.data.length > 11 && this.msrData.data[11] == 8) {
                        if (deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                            deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                            deviceType == DeviceType.DEVICE_KIOSK_III ||
                            deviceType == DeviceType.DEVICE_PIP_READER ||
                            deviceType == DeviceType.DEVICE_VENDI ||
                            deviceType == DeviceType.DEVICE_VP3300_USB ||
                            deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                            deviceType == DeviceType.DEVICE_VP2000 ||
                            deviceType == DeviceType.DEVICE_NEO2_USB ||
                            deviceType == DeviceType.DEVICE_VP8800 ||
                            deviceType == DeviceType.DEVICE_VP8800_BT ||
                            deviceType == DeviceType.DEVICE_VP3300_COM ) {
                            this.sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 5, (byte) 1, new byte[0])), 0, readResult);
                        }
                        this.delayBeforeConnect = false;
                        this.handler.post(this.swipeTimeoutRunnable);
                        commandInProgress = false;
                        return 3;
                    }
                }
            } else {
                // Bit 0 set with bits 3 and 4 clear marks an EMV TLV result. The PIP reader is
                // excluded from this path.
                if (deviceType != DeviceType.DEVICE_PIP_READER && data.length > 18 && (data[14] & 0x19) == 1) {
                    byte ackCode = data[11];
                    int tlvLength = (readResult.data[13] & 0xFF) + ((readResult.data[12] & 0xFF) << 8) - 1;
                    // Only acks 0 and 35 with a TLV that fits in the data reach the listener here.
                    if ((ackCode == 0 || ackCode == 35) && tlvLength >= 0 && 15 + tlvLength <= readResult.data.length) {
                        TransactionData transactionData = new TransactionData();

                        // A 6-byte TLV of DF EE 25 (signed -33, -18, 37) with byte 20 equal to 8
                        // is reported as result type 8 without parsing tags.
                        if (tlvLength == 6 && readResult.data[15] == -33 && readResult.data[16] == -18 && readResult.data[17] == 37 && readResult.data[20] == 8) {
                            transactionData.result = 8;
                        } else {
                            byte footerCode = readResult.data[14];
                            byte[] tlvData = new byte[tlvLength];
                            System.arraycopy(readResult.data, 15, tlvData, 0, tlvLength);
                            transactionData.result = 9;
                            transactionData.firstFlag = footerCode & 1;
                            transactionData.secondFlag = (footerCode >> 1) & 1;
                            Map parsedTags = ByteUtils.parseTlv( tlvData );
                            if (parsedTags != null) {
                                transactionData.tags = (Map) parsedTags.get( "tags" );
                                transactionData.encrypted = (Map) parsedTags.get( "encrypted" );
                                transactionData.masked = (Map) parsedTags.get( "masked" );
                            }
                            CardData cardData = this.msrData = new CardData();
                            ByteUtils.parseCardData(readResult.data, cardData);
                            transactionData.cardData = this.msrData;
                        }
                        commandInProgress = false;
                        this.listener.emvTransactionData(transactionData);
                        this.delayBeforeConnect = false;
                        enabled2 = true;
                        idle = true;
                        // Returns the ack byte from the send loop, or 9 on the VP8800 path.
                        return expected;
                    }
                }

                int length = data.length;
                if (length > 11) {
                    byte ackCode = data[11];
                    byte footerCode = data[10];
                    // Acks 0, 35, 10 and 87 with byte 10 equal to 2 carry card data.
                    if ((ackCode == 0 || ackCode == 35 || ackCode == 10 || ackCode == 87) && footerCode == 2) {
                        CardData cardData = this.msrData = new CardData();
                        this.delayBeforeConnect = false;
                        int j;
                        if (length > 13) {
                            // The payload length is big-endian in bytes 12-13. For example, 0x01
                            // 0x00 gives 256, so with the 16 framing bytes the message is 272
                            // bytes long.
                            j = ((readResult.data[12] & 0xFF) << 8) | readResult.data[13] & 0xFF;
                        } else {
                            j = 0;
                        }

                        // Header and trailer around the payload
                        j += 16;

                        int fcResult;
                        // A message shorter than its declared length yields status 33536 (0x8300)
                        // instead of being parsed.
                        if (j <= readResult.data.length) {
                            if (overrideResultCode) {
                                cardData.status = 17;
                            }
                            byte[] tlvData = new byte[j];
                            // Bytes past the declared frame are dropped before parsing.
                            System.arraycopy(readResult.data, 0, tlvData, 0, j);
                            readResult.data = tlvData;
                            ByteUtils.parseCardData(tlvData, this.msrData);
                            if (ackCode == 10) {
                                String hdr = ByteUtils.toHex(readResult.data).toUpperCase(Locale.US);
                                // Ack 10 becomes 131 only when both tag strings are present.
                                // Otherwise the ack value itself is the status.
                                if (hdr.contains("9F0607A0000001523010") && hdr.contains("9F710200A7")) {
                                    fcResult = 131;
                                } else {
                                    fcResult = ackCode;
                                }
                            } else {
                                fcResult = 0;
                            }
                        } else {
                            fcResult = 33536;
                        }

                        this.msrData.status = fcResult;
                        // A complete card read while paused with retryOnFallback set restarts the
                        // transaction 100 ms later, using the static parameters from the last
                        // call.
                        if (this.msrData.complete && this.paused && retryOnFallback) {
                            commandInProgress = false;
                            idle = true;
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                            }
                            this.setEmvReadyFlag( true );
                            this.setFallbackAllowed( true );
                            return processTransaction(scale, elapsed, transactionType, timeoutSeconds, extraData, false, true);
                        }
                        this.handler.post(this.swipeRunnable);
                        commandInProgress = false;
                        return fcResult;
                    }
                    // -93 is ack 0xA3. When paused, status 0xEEA3 is reported and the transaction
                    // restarts with the current retryOnFallback.
                    if (ackCode == -93) {
                        if (this.paused) {
                            this.lastStatus = 0xEEA3;
                            this.delayBeforeConnect = false;
                            this.handler.post(this.resultRunnable);
                            commandInProgress = false;
                            idle = true;
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                            }
                            return processTransaction(scale, elapsed, transactionType, timeoutSeconds, extraData, false, retryOnFallback);
                        }
                    } else if (ackCode == 0 && footerCode == 0 && this.paused) {
                        this.delayBeforeConnect = false;
                        idle = true;
                        int j;
                        if (length > 13) {
                            j = ((data[12] & 0xFF) << 8) | data[13] & 0xFF;
                        } else {
                            j = 0;
                        }
                        // The frame length must match exactly, header plus payload plus 16, before
                        // this result is parsed.
                        if (j + 16 == data.length && ByteUtils.toHex(data).toUpperCase(Locale.US).contains("DFEE25020010")) {
                            byte flags = readResult.data[14];
                            TransactionData transactionData = new TransactionData();
                            transactionData.result = 16;
                            transactionData.firstFlag = flags & 1;
                            transactionData.secondFlag = (flags >> 1) & 1;
                            byte[] tlvData = new byte[j];
                            System.arraycopy(readResult.data, 15, tlvData, 0, j);
                            Map parsedTags = ByteUtils.parseTlv( tlvData );
                            if (parsedTags != null) {
                                transactionData.tags = (Map) parsedTags.get( "tags" );
                                transactionData.encrypted = (Map) parsedTags.get( "encrypted" );
                                transactionData.masked = (Map) parsedTags.get( "masked" );

                                if (!fallbackAllowed && !retryOnFallback) {
                                    commandInProgress = false;
                                    this.listener.emvTransactionData( clearSensitiveData( transactionData ) );
                                    System.currentTimeMillis();
                                } else if ((this.sendData(null) & 0xFF) == 99) {
                                    CardData cardData = this.msrData = new CardData();
                                    ByteUtils.parseCardData(readResult.data, cardData);
                                    transactionData.cardData = this.msrData;
                                } else {
                                    transactionData.result = 20517;
                                }

                                // ackCode is always 0 on this path.
                                return ackCode;
                            }
                        }
                    }

                    if (ackCode != 0 && ackCode != 35) {
                        if (ackCode != 8) {
                            if (ackCode == 10) {
                                this.sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 5, (byte) 1, new byte[0])), 0, readResult);
                                this.delayBeforeConnect = false;
                                this.handler.post(this.readTimeoutRunnable);
                                commandInProgress = false;
                                return 10;
                            }
                            // The ack is masked to 8 bits so negative bytes map correctly. For
                            // example, ack -5 (0xFB) gives 0xEEFB.
                            this.lastStatus = (ackCode & 0xFF) | 0xEE00;
                            this.delayBeforeConnect = false;
                            this.handler.post(this.resultRunnable);
                            commandInProgress = false;
                            return this.lastStatus;
                        }
                        // Ack 8 ends the read the same way as a cancel, with code 3.
                        this.delayBeforeConnect = false;
                        this.handler.post(this.swipeTimeoutRunnable);
                        commandInProgress = false;
                        return 3;
                    }
                }
            }
        } else if (status == TaskResult.NO_RESPONSE) {

            // Devices in this list get command 05 01 before the no-response code 21 is returned.
            if (deviceType == DeviceType.DEVICE_VP3300_AJ ||
                    deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                    deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                    deviceType == DeviceType.DEVICE_KIOSK_III ||
                    deviceType == DeviceType.DEVICE_PIP_READER ||
                    deviceType == DeviceType.DEVICE_VENDI ||
                    deviceType == DeviceType.DEVICE_VP3300_USB ||
                    deviceType == DeviceType.DEVICE_VP3300_BT ||
                    deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                    deviceType == DeviceType.DEVICE_VP2000 ||
                    deviceType == DeviceType.DEVICE_NEO2_USB ||
                    deviceType == DeviceType.DEVICE_NEO2_BT ||
                    deviceType == DeviceType.DEVICE_VP8800 ||
                    deviceType == DeviceType.DEVICE_VP8800_BT ||
                    deviceType == DeviceType.DEVICE_VP3300_COM ) {
                this.sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 5, (byte) 1, new byte[0])), 0, readResult);
            }
            this.delayBeforeConnect = false;
            this.handler.post(this.swipeTimeoutRunnable);

            commandInProgress = false;
            return 21;
        }

        this.delayBeforeConnect = false;
        if (aborted) {
            status = TaskResult.SUCCESS;
            aborted = false;
        }
        // Whatever reaches this line is mapped by toResultCode, and the result is kept in
        // lastStatus.
        int fcResult = this.lastStatus = toResultCode( status, readResult );
        commandInProgress = false;
        return fcResult;
    }

    /**
     * Returns the result of a single status read.
     */
    public int getStatus() {
        return readStatusOnce();
    }

    /**
     * Sends controller command D0-05 (D0-25 with data 01 on VP8800 readers),
     * retrying while the reader reports a failure.
     */
    public int readDeviceInfo() {
        // 29696 is returned without touching the reader when commands are disabled or the
        // controller is not idle.
        if (!enabled2 || !idle)
            return 29696;

        if (  deviceType == DeviceType.DEVICE_KIOSK_III ||
                deviceType == DeviceType.DEVICE_VENDI ||
                deviceType == DeviceType.DEVICE_VP3300_AJ ||
                deviceType == DeviceType.DEVICE_VP3300_USB ||
                deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                deviceType == DeviceType.DEVICE_VP3300_BT ||
                deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                deviceType == DeviceType.DEVICE_VP2000 ||
                deviceType == DeviceType.DEVICE_NEO2_USB ||
                deviceType == DeviceType.DEVICE_NEO2_BT ||
                deviceType == DeviceType.DEVICE_VP8800 ||
                deviceType == DeviceType.DEVICE_VP8800_BT ||
                deviceType == DeviceType.DEVICE_VP3300_COM) {

            ReadResult rr = new ReadResult();

            if (!isConnected()) {
                return 1;
            }
            int returnValue;

            // Once this flag is set, every return below must clear it. The checks above return
            // before setting it.
            commandInProgress = true;

            waitWhileBusy();

            CommandTask.TaskResult execute_result;
            byte ctls_status = (byte) 0x09;
            byte ctls_sub_command = (byte)0x00;
            int retryTime = 0;
            do {
                byte dSubCmd = (byte) 0x05;
                if (deviceType == DeviceType.DEVICE_VP8800 ||
                        deviceType == DeviceType.DEVICE_VP8800_BT) {
                    dSubCmd = (byte) 0x25;
                    byte[] cmdBuf = ByteUtils.buildCommand((byte) 0xD0, dSubCmd, new byte[]{(byte) 0x01});
                    String cmdPkt = ByteUtils.toHex(cmdBuf);
                    execute_result = sendCommandWithResponse(cmdPkt, 0, rr);
                } else {
                    byte[] cmdBuf = ByteUtils.buildCommand((byte) 0xD0, dSubCmd, new byte[]{});
                    String cmdPkt = ByteUtils.toHex(cmdBuf);
                    execute_result = sendCommandWithResponse(cmdPkt, 0, rr);
                }
                retryTime++;
                if (execute_result == CommandTask.TaskResult.SUCCESS) {
                    // A successful send with no data maps to 21, and a single 0x00 byte maps to 3.
                    // Neither is retried.
                    if (rr.data == null) {
                        commandInProgress = false;
                        return 21;
                    } else if (rr.data.length == 1 && rr.data[0] == 0x00) {
                        commandInProgress = false;
                        return 3;
                    } else {
                        if (rr.data.length > 11) {
                            ctls_status = rr.data[11];
                            ctls_sub_command = rr.data[10];
                            // Byte 10 of the response echoes the command and byte 11 is the
                            // status. The pair 0xEE/0xF0 stops the retries at once, with no
                            // further attempt.
                            if (ctls_sub_command == (byte) 0xEE && ctls_status == (byte) 0xF0) {break;}
                            // Any non-zero status becomes 0x09, so only 0x00 together with the
                            // echoed command 0xD0 counts as success.
                            if (ctls_status != 0x00) { ctls_status = (byte) 0x09; }
                        } else {
                            ctls_status = (byte) 0x09;
                        }
                    }
                }

                // The pause applies only when another attempt follows, so a final failure returns
                // without waiting.
                if (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != (byte) 0xD0))
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {}
                }
            } while (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != (byte) 0xD0));

            // The code comes from the last attempt. rr is local, so the caller gets only the code
            // and no response data.
            returnValue = toResultCode(execute_result, rr);

            commandInProgress = false;
            rr.offset = returnValue;
            return returnValue;

        } else {
            // Device types outside the list above get 20 without any I/O.
            return 20;
        }
    }

    /**
     * Sends the hex string as a 9F06 TLV of 5 to 16 bytes with command 04-04.
     */
    public int writeStringToDevice(String bytes, ReadResult result) {
        if (result == null)
            return 27392;

        if (!enabled2 || !idle) {
            // The code is mirrored in result.offset on every path except a null result.
            result.offset = 29696;
            return 29696;
        }

        if (bytes == null || bytes.length() == 0) {
            result.offset = 27392;
            return 27392;
        }

        if (deviceType != DeviceType.DEVICE_KIOSK_III &&
                deviceType != DeviceType.DEVICE_PIP_READER &&
                deviceType != DeviceType.DEVICE_VENDI &&
                deviceType != DeviceType.DEVICE_VP3300_AJ &&
                deviceType != DeviceType.DEVICE_VP3300_USB &&
                deviceType != DeviceType.DEVICE_VP3300_AJ_USB &&
                deviceType != DeviceType.DEVICE_VP3300_BT &&
                deviceType != DeviceType.DEVICE_VP3300_BT_USB &&
                deviceType != DeviceType.DEVICE_VP2000 &&
                deviceType != DeviceType.DEVICE_NEO2_USB &&
                deviceType != DeviceType.DEVICE_NEO2_BT &&
                deviceType != DeviceType.DEVICE_VP8800 &&
                deviceType != DeviceType.DEVICE_VP8800_BT &&
                deviceType != DeviceType.DEVICE_VP3300_COM) {
            result.offset = 20;
            return 20;
        }

        if (!isConnected()) {
            result.offset = 1;
            return 1;
        }

        int returnValue;

        byte[] value = ByteUtils.hexToBytes(bytes);
        // The decoded value must be 5 to 16 bytes, so the length fits in one byte. For example, 16
        // hex digits give 8 bytes and an 11-byte TLV: 9F 06 08 followed by the 8 bytes.
        if (value == null || value.length < 5 || value.length > 16) {
            result.offset = 27392;
            return 27392;
        }
        byte[] tlvTmpBuff = new byte[3 + value.length];
        tlvTmpBuff[0] = (byte) 0x9F;
        tlvTmpBuff[1] = (byte) 0x06;
        tlvTmpBuff[2] = (byte) value.length;

        System.arraycopy(value, 0, tlvTmpBuff, 3, value.length);

        int dwDataBuffSize = tlvTmpBuff.length;
        if (dwDataBuffSize <= 0) {
            result.offset = 27392;
            return 27392;
        }

        byte[] dataBuffer = tlvTmpBuff;

        commandInProgress = true;

        waitWhileBusy();

        CommandTask.TaskResult execute_result;
        byte ctls_status = (byte) 0x09;
        byte ctls_sub_command = (byte)0x00;
        int retryTime = 0;
        do {
            byte dSubCmd = (byte) 0x04;

            byte[] cmdBuf = ByteUtils.buildCommand((byte) 0x04, dSubCmd, dataBuffer);
            String cmdPkt = ByteUtils.toHex(cmdBuf);
            execute_result = sendCommandWithResponse(cmdPkt, 0, result);

            retryTime++;
            if (execute_result == CommandTask.TaskResult.SUCCESS) {
                if (result.data == null) {
                    commandInProgress = false;
                    result.offset = 21;
                    return 21;
                } else if (result.data.length == 1 && result.data[0] == 0x00) {
                    commandInProgress = false;
                    result.offset = 3;
                    return 3;
                } else {
                    if (result.data.length > 11) {
                        ctls_status = result.data[11];
                        ctls_sub_command = result.data[10];
                        if (ctls_sub_command == (byte) 0xEE && ctls_status == (byte) 0xF0) {break;}
                        if (ctls_status != 0x00) { ctls_status = (byte) 0x09; }
                    } else {
                        ctls_status = (byte) 0x09;
                    }
                }
            }

            // Success here requires status 0x00 and the echoed command 0x04.
            if (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != (byte) 0x04))
            {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {}
            }
        } while (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != (byte) 0x04));

        returnValue = toResultCode(execute_result, result);

        commandInProgress = false;
        // offset carries the same code as the return value, so callers holding only the ReadResult
        // can read it.
        result.offset = returnValue;
        return returnValue;
    }

    /**
     * Checks that the media stream can be set to its maximum volume, then restores the previous volume.
     */
    public final boolean maximizeVolume() {
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        int oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // The volume is set up to 5 times. From the second attempt on, checkAmount(1.0) runs
        // before the volume is checked.
        for (int i = 0; i < 5; i++) {
            // Flag 0 changes the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);

            if(i > 0)
               checkAmount(1.0);

            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == maxVolume) {
                // The earlier volume is restored only on success. If all 5 attempts fail, the
                // stream stays at the last value set.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, 0);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the AID list with command 03-05; on NEO2 readers the remaining
     * frames are collected while the reader reports status 0x63.
     */
    public int retrieveAidList(ReadResult result) {
        if (result == null)
            return 27392;

        if (!enabled2 || !idle) {
            result.offset = 29696;
            return 29696;
        }

        if (deviceType != DeviceType.DEVICE_KIOSK_III &&
                deviceType != DeviceType.DEVICE_PIP_READER &&
                deviceType != DeviceType.DEVICE_VENDI &&
                deviceType != DeviceType.DEVICE_VP3300_AJ &&
                deviceType != DeviceType.DEVICE_VP3300_USB &&
                deviceType != DeviceType.DEVICE_VP3300_AJ_USB &&
                deviceType != DeviceType.DEVICE_VP3300_BT &&
                deviceType != DeviceType.DEVICE_VP3300_BT_USB &&
                deviceType != DeviceType.DEVICE_VP2000 &&
                deviceType != DeviceType.DEVICE_NEO2_USB &&
                deviceType != DeviceType.DEVICE_NEO2_BT &&
                deviceType != DeviceType.DEVICE_VP8800 &&
                deviceType != DeviceType.DEVICE_VP8800_BT &&
                deviceType != DeviceType.DEVICE_VP3300_COM) {
            result.offset = 20;
            return 20;
        }

        if (!isConnected()) {
            result.offset = 1;
            return 1;
        }

        int returnValue;

        commandInProgress = true;

        waitWhileBusy();

        CommandTask.TaskResult execute_result;
        // NEO2 readers may split the AID list across several frames, so they take this path.
        if (deviceType == DeviceType.DEVICE_NEO2_BT || deviceType == DeviceType.DEVICE_NEO2_USB) {
            byte ctls_status = (byte) 0x09;
            byte ctls_sub_command = (byte)0x00;
            int retryTime = 0;
            do {
                byte dSubCmd = (byte) 0x05;
                byte[] cmdBuf = ByteUtils.buildCommand((byte) 0x03, dSubCmd, new byte[]{});
                String cmdPkt = ByteUtils.toHex(cmdBuf);
                execute_result = sendCommandWithResponse(cmdPkt, 0, result);
                retryTime++;
                if (execute_result == CommandTask.TaskResult.SUCCESS) {
                    if (result.data == null) {
                        commandInProgress = false;
                        result.offset = 21;
                        return 21;
                    } else if (result.data.length == 1 && result.data[0] == 0x00) {
                        commandInProgress = false;
                        result.offset = 3;
                        return 3;
                    } else {
                        if (result.data.length > 11) {
                            ctls_status = result.data[11];
                            ctls_sub_command = result.data[10];
                            if (ctls_sub_command == (byte) 0xEE && ctls_status == (byte) 0xF0) {break;}
                        } else {
                            ctls_status = (byte) 0x09;
                        }
                    }

                }
                // Unlike the other paths, this one keeps status 0x63 instead of collapsing it to
                // 0x09. That ends the retries so the continuation loop below can collect the
                // remaining frames.
                if (retryTime < retryCount && ((ctls_status != 0x00 && ctls_status != (byte) 0x63) || ctls_sub_command != (byte) 0x03))
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {}
                }
            } while (retryTime < retryCount && ((ctls_status != 0x00 && ctls_status != (byte) 0x63) || ctls_sub_command != (byte) 0x03));

            // This is a copy so that result.data can be rebuilt frame by frame without changing
            // the first response.
            byte[] tmpData = result.data == null ? new byte[0] : Arrays.copyOf(result.data, result.data.length);

            int sharedDataSize = 0;
            if (tmpData.length > 13) {
                // Bytes 12 and 13 hold the big-endian payload length of the first frame. For
                // example, 0x01 0x2C gives 300.
                sharedDataSize = (int) (((int) (tmpData[12] & 0x0FF) << 8) + (int) (tmpData[13] & 0x0FF));
            }
            // Status 0x63: more data follows; append each further frame's payload
            while (ctls_status == (byte) 0x63 && tmpData.length > 13 && tmpData.length <= sharedDataSize + 18)
            {
                long command_time = System.currentTimeMillis();
                // Continuation frames are read straight from the active link, without sending
                // another command.
                if (isBleDevice()) {
                    bleConnection.waitForResponse(1, command_time, result, true);
                } else {
                    usbLink.waitForResponse(1, command_time, result, true);
                }
                if (result.data != null && result.data.length > 14) {
                    int tmpSize = (int) (((int) (result.data[12] & 0x0FF) << 8) + (int) (result.data[13] & 0x0FF));
                    // A frame that declares more payload than it carries ends collection, keeping
                    // only what was gathered so far.
                    if (tmpSize > result.data.length - 14) {
                        result.data = tmpData;
                        break;
                    }
                    ctls_status = result.data[11];
                    // The latest frame's status is copied into the merged header so callers see
                    // the final status, not 0x63.
                    tmpData[11] = ctls_status;
                    if (tmpSize > 0) {
                        sharedDataSize += tmpSize;
                        // The merged length is written back into bytes 12 and 13 so the header
                        // matches the merged payload.
                        tmpData[12] = (byte) (sharedDataSize >> 8);
                        tmpData[13] = (byte) sharedDataSize;
                        // Worked example: with 300 bytes gathered (a 316-byte buffer) and a
                        // 100-byte frame, the length becomes 400 and the buffer 416 bytes. The old
                        // 314 bytes without their tail come first, then the 100 new bytes, and the
                        // last 2 bytes stay zero.
                        byte[] newData = new byte[sharedDataSize + 16];
                        System.arraycopy(tmpData, 0, newData, 0, tmpData.length - 2);
                        System.arraycopy(result.data, 14, newData, tmpData.length - 2, tmpSize);
                        tmpData = new byte[newData.length];
                        System.arraycopy(newData, 0, tmpData, 0, newData.length);
                        result.data = new byte[tmpData.length];
                        System.arraycopy(tmpData, 0, result.data, 0, tmpData.length);
                    }
                }
            }

            Logger.d("IDT_Device", "ctls_retrieveAidList final data: " + ByteUtils.toHex(result.data));
        } else {
            byte ctls_status = (byte) 0x09;
            byte ctls_sub_command = (byte)0x00;
            int retryTime = 0;
            do {
                byte dSubCmd = (byte) 0x05;
                byte[] cmdBuf = ByteUtils.buildCommand((byte) 0x03, dSubCmd, new byte[]{});
                String cmdPkt = ByteUtils.toHex(cmdBuf);
                execute_result = sendCommandWithResponse(cmdPkt, 0, result);

                retryTime++;
                if (execute_result == CommandTask.TaskResult.SUCCESS) {
                    if (result.data == null) {
                        commandInProgress = false;
                        result.offset = 21;
                        return 21;
                    } else if (result.data.length == 1 && result.data[0] == 0x00) {
                        commandInProgress = false;
                        result.offset = 3;
                        return 3;
                    } else {
                        if (result.data.length > 11) {
                            ctls_status = result.data[11];
                            ctls_sub_command = result.data[10];
                            if (ctls_sub_command == (byte) 0xEE && ctls_status == (byte) 0xF0) {break;}
                            if (ctls_status != 0x00) { ctls_status = (byte) 0x09; }
                        } else {
                            ctls_status = (byte) 0x09;
                        }

                    }

                }
                if (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != (byte) 0x03))
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {}
                }
            } while (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != (byte) 0x03));

        }
        // Empty TLV entries leave a null slot in values, so values can hold nulls between filled
        // entries.
        byte[][] rec2dList = ByteUtils.splitRecords(result.data, true);
        if (rec2dList != null) {
            result.values = new String[rec2dList.length];
            for (int i = 0; i < result.values.length; i++) {
                if (rec2dList[i].length > 0) {
                    result.values[i] = ByteUtils.toHex(rec2dList[i]);
                }
            }
        } else {
            result.values = null;
        }

        returnValue = toResultCode(execute_result, result);

        // The result code comes from the raw command result before the response is parsed into
        // result.
        parseResponsePacket(result, 0);

        commandInProgress = false;
        result.offset = returnValue;
        return returnValue;
    }

    /**
     * Sends the Augusta option command for the chosen mode and records the mode.
     */
    public int setAugustaOption(boolean enable) {
        if (!enabled2 || !idle)
            return 29696;

        if (deviceType == DeviceType.DEVICE_AUGUSTA || deviceType == DeviceType.DEVICE_MINISMART_II) {
            if (!isConnected())
                return 1;

            commandInProgress = true;

            waitWhileBusy();

            ReadResult result = new ReadResult();
            CommandTask.TaskResult execute_result;
            if (enable) {
                // These fixed strings are sent as they are, without going through buildCommand or
                // wrapPacket.
                execute_result = sendCommandWithResponse("725301110132", 0, result);
            } else {
                execute_result = sendCommandWithResponse("725301110131", 0, result);
            }

            // The mode is recorded whatever the reader answered, so augustaMode can differ from
            // the reader's setting when the command fails.
            augustaMode = enable;

            commandInProgress = false;
            return toResultCode(execute_result, result);
        }

        return 20;
    }

    /**
     * Sends command 03-02 to the reader, retrying while it reports a failure.
     */
    public int clearData(ReadResult result) {
        if (result == null)
            return 27392;

        if (!enabled2 || !idle) {
            result.offset = 29696;
            return 29696;
        }

        if (deviceType != DeviceType.DEVICE_KIOSK_III &&
                deviceType != DeviceType.DEVICE_PIP_READER &&
                deviceType != DeviceType.DEVICE_VENDI &&
                deviceType != DeviceType.DEVICE_VP3300_AJ &&
                deviceType != DeviceType.DEVICE_VP3300_USB &&
                deviceType != DeviceType.DEVICE_VP3300_AJ_USB &&
                deviceType != DeviceType.DEVICE_VP3300_BT &&
                deviceType != DeviceType.DEVICE_VP3300_BT_USB &&
                deviceType != DeviceType.DEVICE_VP2000 &&
                deviceType != DeviceType.DEVICE_NEO2_BT &&
                deviceType != DeviceType.DEVICE_NEO2_USB &&
                deviceType != DeviceType.DEVICE_VP8800 &&
                deviceType != DeviceType.DEVICE_VP8800_BT &&
                deviceType != DeviceType.DEVICE_VP3300_COM) {
            result.offset = 20;
            return 20;
        }

        if (!isConnected()) {
            result.offset = 1;
            return 1;
        }

        int returnValue;

        commandInProgress = true;

        waitWhileBusy();
        commandInProgress = true;

        waitWhileBusy();

        CommandTask.TaskResult execute_result;
        byte ctls_status = (byte) 0x09;
        byte ctls_sub_command = (byte)0x00;
        int retryTime = 0;
        do {
            byte dSubCmd = (byte) 0x02;

            byte[] cmdBuf = ByteUtils.buildCommand((byte) 0x03, dSubCmd, new byte[]{});
            String cmdPkt = ByteUtils.toHex(cmdBuf);
            execute_result = sendCommandWithResponse(cmdPkt, 0, result);

            retryTime++;
            if (execute_result == CommandTask.TaskResult.SUCCESS) {
                if (result.data == null) {
                    commandInProgress = false;
                    result.offset = 21;
                    return 21;
                } else if (result.data.length == 1 && result.data[0] == 0x00) {
                    commandInProgress = false;
                    result.offset = 3;
                    return 3;
                } else {
                    if (result.data.length > 11) {
                        ctls_status = result.data[11];
                        ctls_sub_command = result.data[10];
                        if (ctls_sub_command == (byte) 0xEE && ctls_status == (byte) 0xF0) {break;}
                        if (ctls_status != 0x00) { ctls_status = (byte) 0x09; }
                    } else {
                        ctls_status = (byte) 0x09;
                    }
                }
            }

            // Success requires status 0x00 and the echoed command 0x03.
            if (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != 0x03))
            {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {}
            }
        } while (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != 0x03));

        returnValue = toResultCode(execute_result, result);

        parseResponsePacket(result, 0);

        commandInProgress = false;
        result.offset = returnValue;
        return returnValue;
    }

    /**
     * Reads two status flags (and, on older readers, the raw payload) into the given CardStatus.
     */
    public int readFlags(CardStatus cardStatus) {
        if (cardStatus == null)
            return 27392;

        if (!enabled2 || !idle)
            return 29696;

        // VP8800 readers are excluded even though the audio-jack family check would accept them.
        if (!isAudioJackFamily() || deviceType == DeviceType.DEVICE_VP8800 || deviceType == DeviceType.DEVICE_VP8800_BT)
            return 20;

        if (!isConnected())
            return 1;

        int returnValue;

        String cmdPkt;
        ReadResult result = new ReadResult();
        CommandTask.TaskResult execute_result;

        commandInProgress = true;

        waitWhileBusy();

        if (deviceType == DeviceType.DEVICE_VP3300_AJ || deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                 deviceType == DeviceType.DEVICE_UNIPAY_I_V || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB||
                deviceType == DeviceType.DEVICE_VP3300_USB || deviceType == DeviceType.DEVICE_VP3300_BT ||
                deviceType == DeviceType.DEVICE_VP3300_BT_USB || deviceType == DeviceType.DEVICE_NEO2_USB || deviceType == DeviceType.DEVICE_NEO2_BT ||
                deviceType == DeviceType.DEVICE_VP3300_COM) {
            byte statCmdCode = (byte) 0x20;

            int retryTime = 0;
            byte btSubCmd = 0;
            byte btStatus = (byte) 0x09;
            int bnState = 0;
            do {
                // Command 60-14 with data byte 0x20 requests the flags. Byte 13 of the reply is a
                // state byte, and 0 keeps the loop retrying.
                cmdPkt = ByteUtils.toHex(ByteUtils.buildCommand((byte) 0x60, (byte) 0x14, new byte[]{statCmdCode}));
                execute_result = sendCommandWithResponse(cmdPkt, 0, result);
                retryTime++;
                if (execute_result == CommandTask.TaskResult.SUCCESS) {
                    if (result.data == null) {
                        commandInProgress = false;
                        returnValue = 21;
                        return returnValue;
                    } else if (result.data.length == 1 && result.data[0] == 0x00) {
                        commandInProgress = false;
                        returnValue = 3;
                        return returnValue;
                    } else {
                        if (result.data.length > 13) {
                            btStatus = result.data[11];
                            btSubCmd = result.data[10];
                            bnState = result.data[13];
                            if (btSubCmd == (byte) 0xEE && btStatus == (byte) 0xF0) {break;}
                        } else {
                            btStatus = (byte) 0x09;
                        }
                    }
                }
                // This extra 200 ms wait runs whenever the state byte is 0, even after the last
                // attempt.
                if (bnState == 0) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                }
                // Retries continue until status 0x00, echoed command 0x60 and a non-zero state
                // byte all hold, or attempts run out.
                if (retryTime < retryCount && (btStatus != 0x00 || btSubCmd != (byte) 0x60 || bnState == 0))
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {}
                }
            } while (retryTime < retryCount && (btStatus != 0x00 || btSubCmd != (byte) 0x60 || bnState == 0));

            returnValue = toResultCode(execute_result, result);
            if (returnValue == 0) {
                // Even a successful send is reported as 9 unless the reply has at least 15 bytes,
                // echoes 0x60 with status 0x00 and state byte 1.
                if (result.data.length <= 14 || result.data[10] != (byte) 0x60 || result.data[11] != 0x00 || result.data[13] != 0x01) {
                    commandInProgress = false;
                    return 9;
                }
                // The two flags are bits 0x01 and 0x02 of byte 14.
                cardStatus.bit0Set = ((result.data[14] & 0x01) == 0x01);
                cardStatus.bit1Set = ((result.data[14] & 0x02) == 0x02);
            }
        } else {
            cmdPkt = "724624";
            execute_result = sendCommandWithResponse(cmdPkt, 0, result);
            returnValue = toResultCode(execute_result, result);

            if (returnValue == 0) {
                if (result.data.length > 7) {
                    // The payload leaves out the first 4 and last 3 bytes. For example, a 10-byte
                    // reply gives the 3 bytes at indexes 4 to 6.
                    cardStatus.data  = new byte[result.data.length - 7];
                    System.arraycopy(result.data, 4, cardStatus.data, 0, result.data.length - 7);
                }
                // The flags here come from byte 4, which is also the first payload byte.
                if ((byte) (result.data[4] & 0x01) == 0x01) {
                    cardStatus.bit0Set = true;
                } else {
                    cardStatus.bit0Set = false;
                }
                if ((byte) (result.data[4] & 0x02) == 0x02) {
                    cardStatus.bit1Set = true;
                } else {
                    cardStatus.bit1Set = false;
                }
            }
        }

        commandInProgress = false;

        return returnValue;
    }

	// Execute the generic command flow used by generic SDK commands
	public int sendWithRetry(byte[] cmd, ReadResult rr) {
		int rtn;
		int cnt = 0;
		int len = 0;

		// A null rr gets 27392 as the return value only, since there is no object to record the
		// status in.
		if (rr == null)
			return 27392;

		// Returns 29696 when enable or idle is false, and 20 when DEFTYPE is not in the list
		// below.
		if (enabled2 && idle) {

			// Only send this command for devices that use the generic flow
			if ((deviceType == DeviceType.DEVICE_KIOSK_III)
					|| (deviceType == DeviceType.DEVICE_PIP_READER)
					|| (deviceType == DeviceType.DEVICE_VENDI)
					|| (deviceType == DeviceType.DEVICE_VP3300_AJ)
					|| (deviceType == DeviceType.DEVICE_VP3300_USB)
					|| (deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
					|| (deviceType == DeviceType.DEVICE_VP3300_BT)
					|| (deviceType == DeviceType.DEVICE_VP3300_BT_USB)
					|| (deviceType == DeviceType.DEVICE_VP2000)
					|| (deviceType == DeviceType.DEVICE_NEO2_USB)
					|| (deviceType == DeviceType.DEVICE_NEO2_BT)
					|| (deviceType == DeviceType.DEVICE_VP8800)
					|| (deviceType == DeviceType.DEVICE_VP8800_BT)
					|| (deviceType == DeviceType.DEVICE_VP3300_COM)) {

				if (!isConnected()) {
					rr.resultCode = 1;
					return 1;
				}

				// Perform parameter check
				if (cmd == null)
					len = 0;
				else
					len = cmd.length;
				// Payloads must be 1 to 2032 bytes. A null cmd counts as empty and gets 27392.
				if ((len <= 0) || (len > 2032)) {
					rtn = 27392;
					rr.resultCode = rtn;
					return rtn;
				}

				byte[] buf = new byte[cmd.length];
				System.arraycopy(cmd, 0, buf, 0, buf.length);

				// wait till previous other operation is completed
				commandStarted = true;
				waitWhileBusy();

				byte tmpErr = 0x09;
				byte subErr = 0x00;
				CommandTask.TaskResult tr;

				// Retry until the target device returns success unless a hard
				// stop condition (0xEE 0xF0) is reached
				do {
					// Even with timeCounter below 1, the do-while sends once.
					tr = sendCommandWithResponse(ByteUtils.toHex(ByteUtils
							.buildCommand((byte) 4, (byte) 2, buf)), 0, rr);

					cnt++;
					// When an attempt is not SUCCESS, tmpErr and subErr keep the values from the
					// previous reply. The loop condition then acts on the last reply that did
					// arrive.
					if (tr == CommandTask.TaskResult.SUCCESS) {
						byte[] chkData = rr.data;
						if (chkData == null) {
							commandStarted = false;
							rtn = 21;
							rr.resultCode = rtn;
							return rtn;
						}
						if ((chkData.length == 1) && (chkData[0] == 0)) {
							commandStarted = false;
							rtn = 3;
							rr.resultCode = rtn;
							return rtn;
						}
						// A zero byte 11 is kept as is. Any other value is folded into 0x09, the
						// same marker used for frames of 11 bytes or fewer.
						if (chkData.length > 11) {
							tmpErr = chkData[11];
							subErr = chkData[10];
							if ((subErr == (byte) 0xEE)
									&& (tmpErr == (byte) 0xF0)) {
								break;

							}
							if (tmpErr != 0) {
								tmpErr = 0x09;
							}
						} else {
							tmpErr = 0x09;
						}
					}
					// Success is byte 11 zero with byte 10 equal to 4, the command byte sent here.
					// Anything else is retried until timeCounter attempts are made. The 100 ms
					// pause is skipped after the last attempt, so timeCounter 3 means at most
					// three sends and 200 ms of sleep.
					if ((cnt < timeCounter) && !((tmpErr == 0) && (subErr == 4))) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
					}
				} while ((cnt < timeCounter) && !((tmpErr == 0) && (subErr == 4)));

				rtn = toResultCode(tr, rr);
				commandStarted = false;
				rr.resultCode = rtn;
				return rtn;
			}

			else
				rtn = 20;
			rr.resultCode = rtn;
			return rtn;
		}

		rtn = 29696;
		rr.resultCode = rtn;
		return rtn;
	}

	public int readStatus(CardStatus status, ByteUtils.EmvStage emvStage) {
		int rtn;
		byte[] tempdata = null;

		if (!isAudioJackFamily())
			return 20;

		if (!isConnected())
			return 1;

		commandStarted = true;
		waitWhileBusy();

		ReadResult rr = new ReadResult();
		rtn = toResultCode(sendCommandWithResponse("724624", 0, rr), rr);

		if (rtn == 0) {
			tempdata = rr.data;

			// Drops the first 4 and last 3 bytes of the reply. For example, a 10-byte reply gives
			// status.data of 3 bytes, taken from indexes 4 to 6. Replies of 7 bytes or fewer leave
			// status.data unchanged.
			if (tempdata.length > 7) {
				status.data = new byte[tempdata.length - 7];
				System.arraycopy(tempdata, 4, status.data, 0,
						tempdata.length - 7);
			}
			// Bits 0 and 1 of reply byte 4 are reported as two separate flags.
			if (((byte) (tempdata[4] & (byte) 0x01)) == (byte) 0x01)
				status.bit0Set = true;
			else
				status.bit0Set = false;
			if (((byte) (tempdata[4] & (byte) 0x02)) == (byte) 0x02)
				status.bit1Set = true;
			else
				status.bit1Set = false;
		}
		return rtn;
	}

	public int sendSecure(byte[] cmd, ReadResult rr) {
		int rtn;
		int cnt = 0;

		int len = 0;

		if (rr == null)
			return 27392;

		if (enabled2 && idle) {

			// Only send this command for devices that use the generic flow
			if ((deviceType == DeviceType.DEVICE_KIOSK_III)
					|| (deviceType == DeviceType.DEVICE_VENDI)
					|| (deviceType == DeviceType.DEVICE_VP3300_AJ)
					|| (deviceType == DeviceType.DEVICE_VP3300_USB)
					|| (deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
					|| (deviceType == DeviceType.DEVICE_VP3300_BT)
					|| (deviceType == DeviceType.DEVICE_VP3300_BT_USB)
					|| (deviceType == DeviceType.DEVICE_VP2000)
					|| (deviceType == DeviceType.DEVICE_NEO2_USB)
					|| (deviceType == DeviceType.DEVICE_NEO2_BT)
					|| (deviceType == DeviceType.DEVICE_VP8800)
					|| (deviceType == DeviceType.DEVICE_VP8800_BT)
					|| (deviceType == DeviceType.DEVICE_VP3300_COM)) {

				if (!isConnected()) {
					rr.resultCode = 1;
					return 1;
				}

				// Perform parameter check
				if (cmd == null)
					len = 0;
				else
					len = cmd.length;
				if ((len <= 0) || (len > 2032)) {
					rtn = 27392;
					rr.resultCode = rtn;
					return rtn;
				}

				// wait till previous other operation is completed
				commandStarted = true;

				waitWhileBusy();

				// VP8800 readers expect the payload prefixed with 0x01
				byte[] tempbuf = new byte[cmd.length + 1];
				tempbuf[0] = (byte) 1;
				System.arraycopy(cmd, 0, tempbuf, 1, cmd.length);

				cnt = 0;
				byte subErr = 0x00;
				byte tmpErr = 0x09;
				CommandTask.TaskResult tr;

				do {

					// VP8800 types send the 0x01-prefixed copy with sub-command 35. All other
					// types send cmd unchanged with sub-command 3. Both use command byte 0xD0,
					// written as (byte) -48.
					if ((deviceType == DeviceType.DEVICE_VP8800)
							|| (deviceType == DeviceType.DEVICE_VP8800_BT)) {

						tr = sendCommandWithResponse(ByteUtils
								.toHex(ByteUtils.buildCommand(
										(byte) -48, (byte) 35, tempbuf)), 0, rr);
					} else {

						tr = sendCommandWithResponse(ByteUtils
								.toHex(ByteUtils.buildCommand(
										(byte) -48, (byte) 3, cmd)), 0, rr);
					}

					cnt++;
					if (tr == CommandTask.TaskResult.SUCCESS) {
						byte[] chkData = rr.data;
						if (chkData == null) {
							commandStarted = false;
							rtn = 21;
							rr.resultCode = rtn;
							return rtn;
						}
						if ((chkData.length == 1) && (chkData[0] == 0)) {
							commandStarted = false;
							rtn = 3;
							rr.resultCode = rtn;
							return rtn;
						}
						if (chkData.length > 11) {
							tmpErr = chkData[11];
							subErr = chkData[10];

							if ((subErr == (byte) 0xEE)
									&& (tmpErr == (byte) 0xF0)) {
								break;
							}

							if (tmpErr != 0) {
								tmpErr = 0x09;
							}
						} else {
							tmpErr = 0x09;
						}
					}
					// Here success needs byte 10 to equal 0xD0, the command byte, instead of 4.
					if ((cnt < timeCounter)
							&& !((tmpErr == 0) && (subErr == (byte) 0xD0))) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
					}
				} while ((cnt < timeCounter)
						&& !((tmpErr == 0) && (subErr == (byte) 0xD0)));

				rtn = toResultCode(tr, rr);
				commandStarted = false;
				rr.resultCode = rtn;
				return rtn;
			}

			else
				rtn = 20;
			rr.resultCode = rtn;
			return rtn;
		}

		rtn = 29696;
		rr.resultCode = rtn;
		return rtn;
	}

	public int sendReset() {
		int rtn;

		if (enabled2 && idle) {

			// Only send this command for VP3300 devices
			if ((deviceType == DeviceType.DEVICE_VP3300_AJ)
					|| (deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
					|| (deviceType == DeviceType.DEVICE_UNIPAY_I_V)
					|| (deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB)
					|| (deviceType == DeviceType.DEVICE_KIOSK_III)
					|| (deviceType == DeviceType.DEVICE_PIP_READER)
					|| (deviceType == DeviceType.DEVICE_VENDI)
					|| (deviceType == DeviceType.DEVICE_VP3300_USB)
					|| (deviceType == DeviceType.DEVICE_VP3300_BT)
					|| (deviceType == DeviceType.DEVICE_VP3300_BT_USB)
					|| (deviceType == DeviceType.DEVICE_VP2000)
					|| (deviceType == DeviceType.DEVICE_NEO2_USB)
					|| (deviceType == DeviceType.DEVICE_NEO2_BT)
					|| (deviceType == DeviceType.DEVICE_VP8800)
					|| (deviceType == DeviceType.DEVICE_VP8800_BT)
					|| (deviceType == DeviceType.DEVICE_VP3300_COM)) {

				// Returns 1 directly, because this method takes no ReadResult to record a status
				// in.
				if (!isConnected())
					return 1;

				// wait till previous other operation is completed
				commandStarted = true;

				waitWhileBusy();

				ReadResult rr = new ReadResult();
				byte tmpErr = 0x09;
				int cnt2 = 0;
				byte subErr = 0x00;
				CommandTask.TaskResult tr;

				do {
					tr = sendCommandWithResponse(ByteUtils.toHex(ByteUtils
							.buildCommand((byte) 44, (byte) 1,
									new byte[] { 0 })), 0, rr);

					cnt2++;
					// rr.data is read whether or not the attempt returned SUCCESS, and byte 11 is
					// not folded into 0x09. Success is byte 10 equal to 0x2C, which is command 44,
					// with byte 11 zero.
					byte[] chkData = rr.data;
					if ((chkData == null ? 0 : chkData.length) > 11) {
						subErr = chkData[10];
						tmpErr = chkData[11];
						if ((subErr == (byte) 0xEE)
								&& (tmpErr == (byte) 0xF0)) {
							break;
						}
					}

					if ((cnt2 < timeCounter)
							&& !((tmpErr == 0) && (subErr == 0x2C))) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
					}
				} while ((cnt2 < timeCounter)
						&& !((tmpErr == 0) && (subErr == 0x2C)));

				commandStarted = false;
				rtn = toResultCode(tr, rr);
				// Only a zero result clears isStarted.
				if (rtn == 0)
					isStarted = false;
			} else
				rtn = 20;
		} else
			rtn = 29696;
		// Status codes here reach the caller only through the return value.
		return rtn;
	}

	public int sendFrame(byte[] cmd, ReadResult rr) {

		int rtn;
		int cnt = 0;
		int len = 0;

		if (rr == null)
			return 27392;

		if (enabled2 && idle) {

			// Only send this command for devices that use the generic flow
			if ((!(isAudioJackFamily()) || (deviceType == DeviceType.DEVICE_UNIPAY) || (deviceType == DeviceType.DEVICE_UNIPAY_USB))
					&& (deviceType != DeviceType.DEVICE_KIOSK_III)
					&& (deviceType != DeviceType.DEVICE_PIP_READER)
					&& (deviceType != DeviceType.DEVICE_VENDI)
					&& (deviceType != DeviceType.DEVICE_VP3300_AJ_USB)
					&& (deviceType != DeviceType.DEVICE_VP3300_USB)
					&& (deviceType != DeviceType.DEVICE_VP2000)) {
				rtn = 20;
				rr.resultCode = rtn;
				return rtn;
			}
			if (!isConnected()) {
				rr.resultCode = 1;
				return 1;
			}

			// Perform parameter check
			if (cmd == null)
				len = 0;
			else
				len = cmd.length;
			if ((len <= 0) || (len > 2032)) {
				rtn = 27392;
				rr.resultCode = rtn;
				return rtn;
			}

			byte[] buf = new byte[cmd.length];
			System.arraycopy(cmd, 0, buf, 0, buf.length);

			// wait till previous other operation is completed
			commandStarted = true;
			waitWhileBusy();

			// Retry until the target device returns success unless a hard stop
			// condition (0xEE 0xF0) is reached
			cnt = 0;
			byte tmpErr = 0x09;
			byte subErr = 0x00;
			CommandTask.TaskResult tr;
			do {
				tr = sendCommandWithResponse(ByteUtils.toHex(ByteUtils
						.buildCommand((byte) 4, (byte) 3, buf)), 0, rr);
				cnt++;
				if (tr == CommandTask.TaskResult.SUCCESS) {
					byte[] chkData = rr.data;
					if (chkData == null) {
						commandStarted = false;
						rtn = 21;
						rr.resultCode = rtn;
						return rtn;
					}
					if ((chkData.length == 1) && (chkData[0] == 0)) {
						commandStarted = false;
						rtn = 3;
						rr.resultCode = rtn;
						return rtn;
					}
					if (chkData.length > 11) {
						tmpErr = chkData[11];
						subErr = chkData[10];
						if ((subErr == (byte) 0xEE)
								&& (tmpErr == (byte) 0xF0)) {
							break;
						}
						if (tmpErr != 0) {
							tmpErr = 0x09;
						}
					} else {
						tmpErr = 0x09;
					}
				}
				if ((cnt < timeCounter)
						&& !((tmpErr == 0) && (subErr == (byte) 0x04))) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
			} while ((cnt < timeCounter)
					&& !((tmpErr == 0) && (subErr == (byte) 0x04)));

			// VP3300 USB readers fall back to the plain generic command
			if (((deviceType == DeviceType.DEVICE_VP3300_USB) || (deviceType == DeviceType.DEVICE_VP3300_AJ_USB))
					&& (tmpErr == 0x09)) {
				// This second loop runs only when the first one ended on a nonzero status, or
				// never saw a frame longer than 11 bytes. An 0xEE 0xF0 stop leaves tmpErr at 0xF0,
				// so the loop is skipped. It shares cnt with the first loop, but as a do-while it
				// always sends at least once. With timeCounter 1 the device therefore gets two
				// sends in total. Unlike the first loop, it does not stop on 0xEE 0xF0.
				do {
					tr = sendCommandWithResponse(ByteUtils.toHex(ByteUtils
							.buildCommand((byte) 4, (byte) 0, buf)), 0, rr);
					cnt++;
					if (tr == CommandTask.TaskResult.SUCCESS) {
						byte[] chkData = rr.data;
						if (chkData == null) {
							commandStarted = false;
							rtn = 21;
							rr.resultCode = rtn;
							return rtn;
						}
						if ((chkData.length == 1) && (chkData[0] == 0)) {
							commandStarted = false;
							rtn = 3;
							rr.resultCode = rtn;
							return rtn;
						}
						if (chkData.length > 11) {
							tmpErr = chkData[11];
							subErr = chkData[10];
							if (tmpErr != 0) {
								tmpErr = 0x09;
							}
						} else {
							tmpErr = 0x09;
						}
					}
					if ((cnt < timeCounter)
							&& !((tmpErr == 0) && (subErr == (byte) 0x04))) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
					}
				} while ((cnt < timeCounter)
						&& !((tmpErr == 0) && (subErr == (byte) 0x04)));
			}

			rtn = toResultCode(tr, rr);

			commandStarted = false;
			rr.resultCode = rtn;
			return rtn;
		}

		rtn = 29696;
		rr.resultCode = rtn;
		return rtn;
	}

	public int sendRaw(byte[] cmd, ReadResult rr) {
		int rtn;
		int cnt = 0;
		int len = 0;

		if (rr == null)
			return 27392;

		if (enabled2 && idle) {

			// Only send this command for devices that use the generic flow
			if ((deviceType == DeviceType.DEVICE_KIOSK_III)
					|| (deviceType == DeviceType.DEVICE_PIP_READER)
					|| (deviceType == DeviceType.DEVICE_VENDI)
					|| (deviceType == DeviceType.DEVICE_VP3300_AJ)
					|| (deviceType == DeviceType.DEVICE_VP3300_USB)
					|| (deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
					|| (deviceType == DeviceType.DEVICE_VP3300_BT)
					|| (deviceType == DeviceType.DEVICE_VP3300_BT_USB)
					|| (deviceType == DeviceType.DEVICE_VP2000)
					|| (deviceType == DeviceType.DEVICE_NEO2_USB)
					|| (deviceType == DeviceType.DEVICE_NEO2_BT)
					|| (deviceType == DeviceType.DEVICE_VP8800)
					|| (deviceType == DeviceType.DEVICE_VP8800_BT)
					|| (deviceType == DeviceType.DEVICE_VP3300_COM)) {

				if (!isConnected()) {
					rr.resultCode = 1;
					return 1;
				}

				// Perform parameter check
				if (cmd == null)
					len = 0;
				else
					len = cmd.length;
				if ((len <= 0) || (len > 2032)) {
					rtn = 27392;
					rr.resultCode = rtn;
					return rtn;
				}

				// wait till previous other operation is completed
				commandStarted = true;
				waitWhileBusy();

				cnt = 0;
				byte tmpErr = 0x09;
				byte subErr = 0x00;
				CommandTask.TaskResult tr;

				// Retry until the target device returns success unless a hard
				// stop condition (0xEE 0xF0) is reached
				do {
					// Sends cmd as given with sub-command 0. sendFrame first tries sub-command 3
					// and uses 0 only as its fallback.
					tr = sendCommandWithResponse(ByteUtils.toHex(ByteUtils
							.buildCommand((byte) 4, (byte) 0, cmd)), 0, rr);

					cnt++;
					if (tr == CommandTask.TaskResult.SUCCESS) {
						byte[] chkData = rr.data;
						if (chkData == null) {
							commandStarted = false;
							rtn = 21;
							rr.resultCode = rtn;
							return rtn;
						}
						if ((chkData.length == 1) && (chkData[0] == 0)) {
							commandStarted = false;
							rtn = 3;
							rr.resultCode = rtn;
							return rtn;
						}
						if (chkData.length > 11) {
							tmpErr = chkData[11];
							subErr = chkData[10];

							if ((subErr == (byte) 0xEE)
									&& (tmpErr == (byte) 0xF0)) {
								break;
							}

							if (tmpErr != 0) {
								tmpErr = 0x09;
							}
						} else {
							tmpErr = 0x09;
						}
					}
					if ((cnt < timeCounter)
							&& !((tmpErr == 0) && (subErr == (byte) 0x04))) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
					}
				} while ((cnt < timeCounter)
						&& !((tmpErr == 0) && (subErr == (byte) 0x04)));
				rtn = toResultCode(tr, rr);
				commandStarted = false;
				rr.resultCode = rtn;
				return rtn;

			} else
				rtn = 20;
			rr.resultCode = rtn;
			return rtn;
		}

		rtn = 29696;
		rr.resultCode = rtn;
		return rtn;
	}

	public int sendTransaction(double amountAuth, double amountTotal,
			int opt1, int opt2, byte[] transactionParameters) {
		// The four transaction values and the parameter bytes pass through unchanged, with false
		// as the last argument.
		return startTransaction(amountAuth, amountTotal,
				opt1, opt2, transactionParameters,
				false);
	}

    public int startTransaction(double amount, double otherAmount,
            int transactionType, int timeout, byte[] capabilityTlv, boolean forceSleep) {
        // The status byte is read once and cleared before any check. A rejected call therefore
        // still consumes the mode.
        byte mode = statusByte;
        statusByte = (byte) 0;

        // The order of checks decides the code returned: disabled or busy gives 29696 before the
        // connection is tested (1), and a started transaction gives 27137.
        if (!enabled2 || !idle) {
            return 29696;
        }
        if (!isConnected()) {
            return 1;
        }
        if (aborted3 || isStarted) {
            return 27137;
        }

        if (deviceType == DeviceType.DEVICE_VP8800 || deviceType == DeviceType.DEVICE_VP8800_BT) {
            // VP8800 readers accept timeouts up to 12216. Every other reader is limited to one
            // byte, 0 to 255.
            if (timeout < 0 || timeout > 12216) {
                return 27392;
            }
        } else if (timeout < 0 || timeout > 255) {
            return 27392;
        }

        // Amounts are capped at 9.99999999999E9 so the cent value fits in 12 BCD digits:
        // 9999999999.99 becomes 999999999999 cents, which fills exactly 6 bytes. Negative amounts
        // and transaction types outside 0 to 255 return 27392.
        if (transactionType < 0 || transactionType > 255
                || amount > 9.99999999999E9 || amount < 0.0
                || otherAmount > 9.99999999999E9 || otherAmount < 0.0) {
            return 27392;
        }

        lastStatus = 0;
        commandInProgress = true;
        aborted2 = false;
        idle = false;
        waitWhileBusy();
        delayBeforeConnect = true;
        timeoutSeconds = timeout;
        debugSleepEnabled = forceSleep;

        byte[] tlv = capabilityTlv == null ? new byte[0] : capabilityTlv;
        if (capabilityTlv != null && capabilityTlv.length > 2032) {
            return 27392;
        }

        // Mode 1 pauses and picks emvMode 6 or 7 from cardPresent. Mode 2 picks 4 on VP8800 and 1
        // otherwise. Any other value picks 1 on VP8800 and 2 otherwise.
        if (mode == 1) {
            paused = true;
            emvMode = cardPresent ? (byte) 6 : (byte) 7;
        } else if (mode == 2) {
            paused = false;
            emvMode = (deviceType == DeviceType.DEVICE_VP8800
                    || deviceType == DeviceType.DEVICE_VP8800_BT)
                    ? (byte) 4 : (byte) 1;
        } else {
            paused = false;
            emvMode = (deviceType == DeviceType.DEVICE_VP8800
                    || deviceType == DeviceType.DEVICE_VP8800_BT)
                    ? (byte) 1 : (byte) 2;
        }

        Map parsed = ByteUtils.parseTlv(tlv);
        Map tags = null;
        if (parsed != null) {
            tags = (Map) parsed.get("tags");
        }
        byte[] authAmount = null;
        byte[] txType = null;
        if (tags != null) {
            authAmount = (byte[]) tags.get("9F02");
            txType = (byte[]) tags.get("9C");
            // A 9F02 or 9C tag supplied in the capability TLV wins over the method arguments, but
            // only if it has the right length. A wrong-length tag is dropped and rebuilt from the
            // arguments.
            if (authAmount != null && authAmount.length != 6) {
                authAmount = null;
            }
            if (txType != null && txType.length != 1) {
                txType = null;
            }
        }

        // Amounts are sent as 6-byte BCD values in cents.
        byte[] bcdAmt;
        if (authAmount == null) {
            bcdAmt = new byte[6];
            // Formatting with Locale.US rounds to cents and always uses '.' as the separator, so
            // the split works in any default locale. For example, 12.5 becomes "12.50", which
            // gives 1250 cents.
            String amtStr = String.format(Locale.US, "%.2f", amount);
            String[] parts = amtStr.split("\\.");
            long cents = Long.valueOf(parts[0]) * 100L;
            if (parts.length > 1 && parts[1] != null) {
                if (parts[1].length() == 1) {
                    cents += Long.valueOf(parts[1]) * 10L;
                } else if (parts[1].length() == 2) {
                    cents += Long.valueOf(parts[1]);
                } else {
                    cents += Long.valueOf(parts[1].substring(0, 2));
                }
            }
            // Packs two decimal digits per byte, filling from the last byte backwards. For
            // example, 1250 cents becomes 00 00 00 00 12 50.
            for (int i = 5; i >= 0; i--) {
                long temp = cents % 100L;
                bcdAmt[i] = (byte) (((temp % 10L) | ((temp / 10L) << 4)) & 255);
                cents /= 100L;
            }
            tags.put("9F02", bcdAmt);
        }
        if (txType == null) {
            tags.put("9C", new byte[]{(byte) transactionType});
        }

        byte[] otherAmt = null;
        if (tags != null) {
            otherAmt = (byte[]) tags.get("9F03");
            if (otherAmt != null && otherAmt.length != 6) {
                otherAmt = null;
            }
        }
        if (otherAmt == null) {
            bcdAmt = new byte[6];
            String amtStr = String.format(Locale.US, "%.2f", otherAmount);
            String[] parts = amtStr.split("\\.");
            long cents = Long.valueOf(parts[0]) * 100L;
            if (parts.length > 1 && parts[1] != null) {
                if (parts[1].length() == 1) {
                    cents += Long.valueOf(parts[1]) * 10L;
                } else if (parts[1].length() == 2) {
                    cents += Long.valueOf(parts[1]);
                } else {
                    cents += Long.valueOf(parts[1].substring(0, 2));
                }
            }
            for (int i = 5; i >= 0; i--) {
                long temp = cents % 100L;
                bcdAmt[i] = (byte) (((temp % 10L) | ((temp / 10L) << 4)) & 255);
                cents /= 100L;
            }
            tags.put("9F03", bcdAmt);
        }

        if (deviceType == DeviceType.DEVICE_NEO2_USB || deviceType == DeviceType.DEVICE_NEO2_BT) {
            byte[] dfef37 = (byte[]) tags.get("DFEF37");
            if (dfef37 == null || dfef37.length != 1) {
                if (paused) {
                    tags.put("DFEF37", new byte[]{cardPresent ? (byte) 6 : (byte) 7});
                    byte[] dfef3c = (byte[]) tags.get("DFEF3C");
                    if (dfef3c == null || dfef3c.length == 0) {
                        // The timeout is capped at 99 so it fits two BCD digits in one byte. For
                        // example, 30 becomes 0x30, and 150 becomes 0x99.
                        int t = timeout > 99 ? 99 : timeout;
                        tags.put("DFEF3C", new byte[]{1, 0, (byte) ((t % 10) | ((t / 10) << 4))});
                    }
                } else {
                    tags.put("DFEF37", new byte[]{emvMode});
                }
            } else if ((dfef37[0] & 4) == 4) {
                byte[] dfef3c = (byte[]) tags.get("DFEF3C");
                if (dfef3c == null || dfef3c.length == 0) {
                    int t = timeout > 99 ? 99 : timeout;
                    tags.put("DFEF3C", new byte[]{1, 0, (byte) ((t % 10) | ((t / 10) << 4))});
                }
            }
            byte[] flags = (byte[]) tags.get("DFEF37");
            byte[] limit = (byte[]) tags.get("DFEF3C");
            // If bit 0 of DFEF37 is clear, the first byte of DFEF3C is forced from 1 to 0. This
            // also covers a DFEF3C that came in with the caller's TLV.
            if ((flags[0] & 1) != 1 && limit != null && limit.length > 0 && limit[0] == 1) {
                limit[0] = 0;
                tags.put("DFEF3C", limit);
            }
        } else if (deviceType == DeviceType.DEVICE_VP3300_AJ
                || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
                || deviceType == DeviceType.DEVICE_VP3300_USB
                || deviceType == DeviceType.DEVICE_VP3300_BT_USB
                || deviceType == DeviceType.DEVICE_VP3300_BT
                || deviceType == DeviceType.DEVICE_VP3300_COM) {
            ReadResult result = new ReadResult();
            // The VP3300 family receives command 2501 with the local time as HHmm, taken from
            // characters 8 to 11 of yyyyMMddHHmmss, for example "1430". Its result is not checked.
            runCommand("2501", true,
                    new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                            .format(new Date()).substring(8, 12), result);
        }

        cache = new HashMap();
        ByteUtils.convertTags(tags, cache);

        // The transaction runs on its own thread. This call waits a fixed 1500 ms and then reports
        // whatever lastStatus holds at that moment. A result of 0 can mean the transaction is
        // still running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.readStatus();
            }
        }).start();

        try {
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
        }

        int status = lastStatus;
        // Only a nonzero early status puts the controller back to idle. On 0 the transaction
        // thread still owns the idle state.
        if (status != 0) {
            idle = true;
        }
        return status;
    }

    /**
     * Augusta and MiniSmart II query status directly. Every other reader resets the session
     * instead.
     */
    public int getDeviceStatus() {
        return (deviceType == DeviceType.DEVICE_AUGUSTA
                || deviceType == DeviceType.DEVICE_MINISMART_II)
                ? sendStatusRequest(new ReadResult())
                : readStatusOnce();
    }

    /**
     * Audio jack readers are configured as a side effect. With bleReady the reader type comes from
     * currentDevice, and types not listed pass null. Otherwise the reader is auto-configured. A
     * failed volume change is reported but does not stop configuration.
     */
    public boolean isReadyToSend() {
        if (bleReady) {
            DeviceType currentType = currentDevice;
            // Session callbacks are turned off first, so applyDeviceType becomes a no-op from this
            // point on.
            callbacks.setEnabled(false);
            audioJackTasks.setAudioLink(audioJack);
            if (isAudioJackDevice()) {
                if (!maximizeVolume()) {
                    listener.msgAudioVolumeAjustFailed();
                }
                ByteUtils.ReaderType defaultType = ByteUtils.ReaderType.INVALID;
                ByteUtils.ReaderType e = null;
                if (currentType == DeviceType.DEVICE_UNIMAG_PRO) {
                    e = ByteUtils.ReaderType.MSR1xx;
                } else if (currentType == DeviceType.DEVICE_UNIMAG) {
                    e = ByteUtils.ReaderType.MSR3xx;
                } else if (currentType == DeviceType.DEVICE_UNIPAY
                        || currentType == DeviceType.DEVICE_UNIPAY_I_V
                        || currentType == DeviceType.DEVICE_VP3300_AJ) {
                    e = ByteUtils.ReaderType.UniPay;
                }
                return CommandTask.TaskResult.SUCCESS == audioJackTasks.configure(e);
            }
            if (usbLink != null && usbLink.isConnected()) {
                return true;
            }
            if (serialTransport != null && serialTransport.isConnected()) {
                return true;
            }
            if (bluetoothLink != null && bluetoothLink.isConnected()) {
                return true;
            }
        } else {
            callbacks.setEnabled(false);
            audioJackTasks.setAudioLink(audioJack);
            if (isAudioJackDevice()) {
                if (!maximizeVolume()) {
                    listener.msgAudioVolumeAjustFailed();
                }
                return CommandTask.TaskResult.SUCCESS == audioJackTasks.autoConfigure();
            }
            if (usbLink != null && usbLink.isConnected()) {
                return true;
            }
            if (serialTransport != null && serialTransport.isConnected()) {
                return true;
            }
            if (bluetoothLink != null && bluetoothLink.isConnected()) {
                return true;
            }
        }
        // The BLE connection is checked last, after the audio jack, USB, serial and Bluetooth
        // links.
        if (bleConnection != null && bleConnection.isConnected()) {
            return true;
        }
        return false;
    }

    public int readStatusOnce() {
        return resetSession(false);
    }

    /**
     * Returns false without touching anything if no BLE connection exists. isWaiting is true only
     * while the connection closes.
     */
    public boolean restartConnection() {
        if (bleConnection == null) {
            return false;
        }
        isWaiting = true;
        closeConnection();
        isWaiting = false;
        resetConnection();
        return true;
    }

    public DeviceType getConnectedType() {
        return deviceType;
    }

    /**
     * Appends track text to sb and returns a status code. sb gets nothing unless the status is 0.
     */
    public int readTrackData(StringBuilder sb) {
        byte[] data;
        String trackHex = null;
        if (!enabled2 || !idle) {
            return 29696;
        }
        if (!isConnected()) {
            return 1;
        }
        if (sb == null) {
            return 27392;
        }
        ReadResult readResult = new ReadResult();
        commandInProgress = true;
        waitWhileBusy();

        CommandTask.TaskResult taskResult;
        if (deviceType == DeviceType.DEVICE_UNIMAG
                || deviceType == DeviceType.DEVICE_UNIJACK
                || deviceType == DeviceType.DEVICE_BTMAG
                || deviceType == DeviceType.DEVICE_UNIMAG_PRO) {
            taskResult = sendCommandWithResponse("0252220371", 0, readResult);
        } else {
            if (deviceType == DeviceType.DEVICE_SECUREMAG
                    || deviceType == DeviceType.DEVICE_SECUREMAG_KB) {
                // SecureMag readers append the raw reply bytes as text with no framing removed.
                String command = "0252220371";
                taskResult = sendCommandWithResponse(command, 3, readResult);
                int status = toResultCode(taskResult, readResult);
                if (status == 0) {
                    data = readResult.data;
                    trackHex = new String(data);
                    sb.append(trackHex);
                }
                commandInProgress = false;
                return status;
            }

            if (deviceType == DeviceType.DEVICE_VP3300_AJ
                    || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
                    || deviceType == DeviceType.DEVICE_UNIPAY_I_V
                    || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB
                    || deviceType == DeviceType.DEVICE_KIOSK_III
                    || deviceType == DeviceType.DEVICE_PIP_READER
                    || deviceType == DeviceType.DEVICE_VENDI
                    || deviceType == DeviceType.DEVICE_VP3300_USB
                    || deviceType == DeviceType.DEVICE_VP3300_BT
                    || deviceType == DeviceType.DEVICE_VP3300_BT_USB
                    || deviceType == DeviceType.DEVICE_VP2000
                    || deviceType == DeviceType.DEVICE_NEO2_USB
                    || deviceType == DeviceType.DEVICE_NEO2_BT
                    || deviceType == DeviceType.DEVICE_VP8800
                    || deviceType == DeviceType.DEVICE_VP8800_BT
                    || deviceType == DeviceType.DEVICE_VP3300_COM) {
                byte statusLow = (byte) 41;
                byte statusHigh = 9;
                int attempts = 0;
                // Retry until the reader answers command 0x29 with status 0x00 or the retries run out.
                do {
                    // Command 0x29 with an empty body is rebuilt on every attempt.
                    byte[] cmd = ByteUtils.buildCommand((byte) 41, (byte) 0, new byte[0]);
                    taskResult = sendCommandWithResponse(ByteUtils.toHex(cmd), 0, readResult);
                    ++attempts;
                    if (taskResult == CommandTask.TaskResult.SUCCESS) {
                        data = readResult.data;
                        // A null reply returns 21 and a single zero byte returns 3. Both skip the
                        // remaining retries.
                        if (data == null) {
                            commandInProgress = false;
                            return 21;
                        }
                        if (data.length == 1 && data[0] == 0) {
                            commandInProgress = false;
                            return 3;
                        }
                        // A usable reply has at least 14 bytes. Status is at offsets 10 (low) and
                        // 11 (high), the payload length is at 13, and the payload starts at 14. A
                        // length that runs past the buffer is treated as a failed attempt.
                        if (data.length > 13) {
                            statusHigh = data[11];
                            statusLow = data[10];
                            if (statusHigh == 0 && statusLow == 41) {
                                int payloadLen = data[13] & 255;
                                if (payloadLen <= data.length - 14) {
                                    byte[] payload = new byte[payloadLen];
                                    System.arraycopy(data, 14, payload, 0, payload.length);
                                    sb.append(ByteUtils.toHex(payload));
                                } else {
                                    statusHigh = 9;
                                }
                            } else if (statusLow == -18 && statusHigh == -16) {
                                break;
                            }
                        } else {
                            statusHigh = 9;
                        }
                    }
                    // The code waits 100 ms only if another attempt will follow. With retryCount 1
                    // there is exactly one attempt and no sleep.
                    if (attempts < retryCount && (statusHigh != 0 || statusLow != 41)) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                        }
                    }
                } while (attempts < retryCount && (statusHigh != 0 || statusLow != 41));
                commandInProgress = false;
                return toResultCode(taskResult, readResult);
            }
            taskResult = sendCommandWithResponse("784601", 0, readResult);
        }

        int status = toResultCode(taskResult, readResult);
        if (status == 0) {
            data = readResult.data;
            int len = data.length;
            trackHex = new String();
            int idx;
            int end;
            // Strips framing from the reply. UniMag, UniJack and BTMag drop 2 leading and 2
            // trailing bytes, and the other readers drop 4 and 3. For example, a 10-byte reply
            // keeps bytes 2 to 7 or 4 to 6. A reply too short for this appends nothing but still
            // returns 0.
            if (deviceType == DeviceType.DEVICE_UNIMAG
                    || deviceType == DeviceType.DEVICE_UNIJACK
                    || deviceType == DeviceType.DEVICE_BTMAG) {
                idx = 2;
                end = len - 2;
            } else {
                idx = 4;
                end = len - 3;
            }
            if (end >= idx) {
                trackHex = ByteUtils.toHex(Arrays.copyOfRange(data, idx, end));
                sb.append(trackHex);
            }
        }
        commandInProgress = false;
        return status;
    }

    /**
     * Only the link that matches the reader class is checked. USB is the fallback for every type
     * not caught above.
     */
    public boolean isConnected() {
        if (isAudioJackDevice()) {
            return audioJack.isConnected();
        }
        if (isBluetoothMagDevice()) {
            return bluetoothLink == null ? false : bluetoothLink.isConnected();
        }
        if (isBleDevice()) {
            return bleConnection == null ? false : bleConnection.isConnected();
        }
        if (isComDevice()) {
            return serialTransport == null ? false : serialTransport.isConnected();
        }
        return usbLink == null ? false : usbLink.isConnected();
    }

    public int runCommand(String command, boolean flag, String data, ReadResult readResult) {
        return sendCommand(command, flag, data, readResult, 0);
    }

    /**
     * Maps task results to the SDK's numeric codes. SDK_BUSY takes its code from the audio jack
     * tasks, and any result not listed becomes 9.
     */
    public final int handleStatus(CommandTask.TaskResult taskResult) {
        if (taskResult == CommandTask.TaskResult.SDK_BUSY) {
            return audioJackTasks.getBusyStatus();
        }
        if (taskResult == CommandTask.TaskResult.NO_READER) {
            return 18;
        }
        if (taskResult == CommandTask.TaskResult.NO_CONFIG) {
            return 17;
        }
        if (taskResult == CommandTask.TaskResult.NOT_CONNECTED) {
            return 1;
        }
        if (taskResult == CommandTask.TaskResult.NOT_SUPPORTED) {
            return 20;
        }
        if (taskResult == CommandTask.TaskResult.NO_RESPONSE) {
            return 21;
        }
        if (taskResult == CommandTask.TaskResult.BLE_CMD_OVERFLOW) {
            return 60941;
        }
        if (taskResult == CommandTask.TaskResult.SUCCESS) {
            return 0;
        }
        return 9;
    }

    public int sendCommand(String command, boolean addLrc, String data, ReadResult result, int cardMode) {
        String hexCommand;
        // With no result object there is nowhere to store a status, so only the code 27392 is
        // returned.
        if (result == null) {
            return 27392;
        }
        // Commands are refused while sending is disabled or another operation holds the
        // controller.
        if (!enabled2 || !idle) {
            result.resultCode = 29696;
            return 29696;
        }
        if (!isConnected()) {
            result.resultCode = 1;
            return 1;
        }
        // The command length is capped at 4064 characters and data at 8160.
        if (command == null || command.length() > 4064) {
            result.resultCode = 27392;
            return 27392;
        }
        if (data != null && data.length() > 8160) {
            result.resultCode = 27392;
            return 27392;
        }
        
        // Locale.US keeps upper-casing independent of the default locale; for example, Turkish
        // would map i to a dotted capital I.
        String cmd = command.toUpperCase(Locale.US);
        // From here every return clears commandInProgress before leaving.
        commandInProgress = true;
        waitWhileBusy();
        
        // The first two decoded bytes are used as command and subcommand, so the command must
        // decode to at least two bytes.
        byte[] hexBytes = ByteUtils.hexToBytes(cmd);
        
        int status;
        CommandTask.TaskResult taskResult;

        if (deviceType == DeviceType.DEVICE_VP3300_AJ
                || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
                || deviceType == DeviceType.DEVICE_UNIPAY_I_V
                || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB
                || deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER
                || deviceType == DeviceType.DEVICE_VENDI
                || deviceType == DeviceType.DEVICE_VP3300_USB
                || deviceType == DeviceType.DEVICE_VP3300_BT
                || deviceType == DeviceType.DEVICE_VP3300_BT_USB
                || deviceType == DeviceType.DEVICE_VP2000
                || deviceType == DeviceType.DEVICE_NEO2_USB
                || deviceType == DeviceType.DEVICE_NEO2_BT
                || deviceType == DeviceType.DEVICE_VP8800
                || deviceType == DeviceType.DEVICE_VP8800_BT
                || deviceType == DeviceType.DEVICE_VP3300_COM) {
            byte[] dataBytes = new byte[0];
            if (data != null && data.length() > 0) {
                dataBytes = ByteUtils.hexToBytes(data);
            }
            if (deviceType != DeviceType.DEVICE_NEO2_BT && deviceType != DeviceType.DEVICE_NEO2_USB) {
                byte statusByte2 = 0;
                byte index = 9;
                int retries = 0;
                do {
                    hexCommand = ByteUtils.toHex(ByteUtils.buildCommand(hexBytes[0], hexBytes[1], dataBytes));
                    taskResult = sendCommandWithResponse(hexCommand, cardMode, result);
                    retries++;
                    if (taskResult == CommandTask.TaskResult.SUCCESS) {
                        byte[] received = result.data;
                        if (received == null) {
                            commandInProgress = false;
                            result.resultCode = 21;
                            return 21;
                        }
                        if (received.length == 1 && received[0] == 0) {
                            commandInProgress = false;
                            result.resultCode = 3;
                            return 3;
                        }
                        // Byte 10 echoes the command and byte 11 carries the status. The pair
                        // 0xEE/0xF0 ends retrying at once.
                        if (received.length > 11) {
                            index = received[11];
                            statusByte2 = received[10];
                            if (statusByte2 == (byte)0xEE && index == (byte)0xF0) {
                                break;
                            }
                            // Any nonzero status is folded to 9, so the retry test sees a failure
                            // whatever the device reported.
                            if (index != 0) {
                                index = 9;
                            }
                        } else {
                            index = 9;
                        }
                    }
                    // Retry only while attempts remain and the status is nonzero or byte 10 does
                    // not echo the sent command byte. The 100 ms pause is skipped once no attempt
                    // is left.
                    if (retries < retryCount && (index != 0 || statusByte2 != hexBytes[0])) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            // ignore
                        }
                    }
                } while (retries < retryCount && (index != 0 || statusByte2 != hexBytes[0]));
            } else {
                byte errorCode = 9;
                int retries = 0;
                byte statusByte = 0;
                do {
                    String hexCmd = ByteUtils.toHex(ByteUtils.buildCommand(hexBytes[0], hexBytes[1], dataBytes));
                    taskResult = sendCommandWithResponse(hexCmd, cardMode, result);
                    retries++;
                    if (taskResult == CommandTask.TaskResult.SUCCESS) {
                        byte[] received = result.data;
                        if (received == null) {
                            commandInProgress = false;
                            result.resultCode = 21;
                            return 21;
                        }
                        if (received.length == 1 && received[0] == 0) {
                            commandInProgress = false;
                            result.resultCode = 3;
                            return 3;
                        }
                        if (received.length > 11) {
                            errorCode = received[11];
                            statusByte = received[10];
                            if (statusByte == (byte)0xEE && errorCode == (byte)0xF0) {
                                break;
                            }
                        } else {
                            errorCode = 9;
                        }
                    }
                    // Unlike the other devices, this branch treats status 0x63 as final too. It
                    // keeps the raw status instead of folding nonzero values to 9.
                    if (retries < retryCount && (errorCode != 0 && errorCode != 0x63 || statusByte != hexBytes[0])) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            // ignore
                        }
                    }
                } while (retries < retryCount && (errorCode != 0 && errorCode != 0x63 || statusByte != hexBytes[0]));
                // The loop can end on a non-success attempt, so result.data is checked again.
                byte[] responseData = result.data;
                if (responseData == null) {
                    commandInProgress = false;
                    result.resultCode = 21;
                    return 21;
                }
                int lenBuf = responseData.length;
                // A 0x63 first response needs at least 16 bytes (14 header bytes plus 2 trailing
                // bytes) before more frames can be appended.
                if (errorCode == 0x63 && lenBuf < 16) {
                    commandInProgress = false;
                    result.resultCode = 9;
                    return 9;
                }
                byte[] accumulated = new byte[lenBuf];
                System.arraycopy(responseData, 0, accumulated, 0, lenBuf);
                byte[] tmp = result.data;
                // Payload length is big-endian in bytes 12 and 13, e.g. 0x01, 0x2C gives 300. A
                // first response of 13 bytes or fewer counts as length 0.
                int totalLen = lenBuf > 13 ? ((tmp[12] & 0xFF) << 8) + (tmp[13] & 0xFF) : 0;
                // Status 0x63: further frames follow; append their payloads to the first response
                while (errorCode == 0x63) {
                    long start = System.currentTimeMillis();
                    byte[] pollResponse;
                    if (isBleDevice()) {
                        // Polls one more frame into result, timed from the current moment.
                        bleConnection.waitForResponse(1, start, result, true);
                    } else {
                        usbLink.waitForResponse(1, start, result, true);
                    }
                    pollResponse = result.data;
                    // A missing frame, a frame of 14 bytes or less, or a zero length leaves
                    // errorCode at 0x63, so the loop keeps polling.
                    if (pollResponse == null || pollResponse.length <= 14) {
                        continue;
                    }
                    errorCode = pollResponse[11];
                    int newLen = ((pollResponse[12] & 0xFF) << 8) + (pollResponse[13] & 0xFF);
                    // Each frame's status overwrites byte 11, so the merged response ends with the
                    // last frame's status. A status other than 0x63 ends the loop.
                    accumulated[11] = errorCode;
                    if (newLen <= 0) {
                        continue;
                    }
                    // The payload must fit inside the received frame after its 14-byte header. The
                    // old buffer, minus its last 2 bytes, plus the payload must also fit the
                    // buffer sized below; otherwise the call returns 9.
                    if (newLen > pollResponse.length - 14
                            || accumulated.length - 2 + newLen > totalLen + newLen + 16) {
                        commandInProgress = false;
                        result.resultCode = 9;
                        return 9;
                    }
                    totalLen += newLen;
                    accumulated[12] = (byte)(totalLen >> 8);
                    accumulated[13] = (byte)totalLen;
                    // The new buffer is totalLen + 16 bytes: 14 header bytes, the summed payload,
                    // then 2 trailing bytes. For example, a 20-byte first frame with length 4 plus
                    // a 6-byte payload gives 26 bytes: 18 old bytes, then 6 new bytes, and 2
                    // trailing zero bytes.
                    int newAccLen = totalLen + 16;
                    byte[] newAccumulated = new byte[newAccLen];
                    try {
                        System.arraycopy(accumulated, 0, newAccumulated, 0, accumulated.length - 2);
                        System.arraycopy(result.data, 14, newAccumulated, accumulated.length - 2, newLen);
                        accumulated = new byte[newAccLen];
                        System.arraycopy(newAccumulated, 0, accumulated, 0, newAccLen);
                        result.data = new byte[newAccLen];
                        System.arraycopy(accumulated, 0, result.data, 0, newAccLen);
                    } catch (ArrayStoreException e) {
                        return 9;
                    }
                }
            }
        } else if (deviceType == DeviceType.DEVICE_BTMAG) {
            taskResult = sendCommandWithResponse(cmd, cardMode, result);
        } else if (deviceType == DeviceType.DEVICE_SECUREMAG || deviceType == DeviceType.DEVICE_SECUREMAG_KB) {
            // SecureMag always sends with card mode 18, whatever cardMode says.
            taskResult = sendCommandWithResponse(cmd, 18, result);
        } else if (deviceType == DeviceType.DEVICE_UNIMAG) {
            if (addLrc) {
                String lrcCmd = cmd + ByteUtils.computeLrc(cmd);
                taskResult = sendCommandWithResponse(lrcCmd, cardMode, result);
            } else {
                taskResult = sendCommandWithResponse(cmd, cardMode, result);
            }
        } else {
            String cmdToSend;
            if (!addLrc) {
                // Without addLrc the command must be a whole frame from 0x02 to 0x03 of at least 6
                // bytes. Three bytes are cut from each end, so a 10-byte frame sends the 4 bytes
                // starting at offset 3.
                if (hexBytes[0] != 2 || hexBytes[hexBytes.length - 1] != 3) {
                    result.resultCode = 27136;
                    return 27136;
                }
                int len = hexBytes.length - 6;
                byte[] trimmed = new byte[len];
                System.arraycopy(hexBytes, 3, trimmed, 0, len);
                cmdToSend = ByteUtils.toHex(trimmed);
            } else {
                cmdToSend = cmd;
            }
            taskResult = sendCommandWithResponse(cmdToSend, cardMode, result);
        }

        status = toResultCode(taskResult, result);
        // SecureMag replies are not passed to parseResponsePacket.
        if (deviceType != DeviceType.DEVICE_SECUREMAG && deviceType != DeviceType.DEVICE_SECUREMAG_KB) {
            parseResponsePacket(result, 0);
        }
        commandInProgress = false;
        result.resultCode = status;
        return status;
    }

    public final int resetSession(boolean reset) {
        if (bluetoothLink != null) {
            BluetoothSession btSession = bluetoothLink.getSession();
            if (btSession != null) {
                btSession.close();
            }
        }

        // Both abort flags are raised before the pause and before any audio jack task is
        // cancelled.
        aborted2 = true;
        aborted = true;

        if (delayBeforeConnect) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        CommandTask.TaskType taskType = audioJackTasks.getCurrentTask();
        // Only these running task types get the audio jack session reset and the task cancelled.
        if (taskType == CommandTask.TaskType.TASK_MSR
                || taskType == CommandTask.TaskType.TASK_EMVL2
                || taskType == CommandTask.TaskType.TASK_CONNECT
                || taskType == CommandTask.TaskType.TASK_COMMAND
                || taskType == CommandTask.TaskType.TASK_AUTO_CONFIG
                || taskType == CommandTask.TaskType.TASK_RKI) {
            audioJack.getSession().reset();
            audioJackTasks.stop();
        }

        int resultCode;
        // UniMag readers get no reset command. The call just clears the abort flags and reports 0.
        if (deviceType == DeviceType.DEVICE_UNIMAG || deviceType == DeviceType.DEVICE_UNIMAG_PRO) {
            idle = true;
            aborted2 = false;
            aborted = false;
            resultCode = 0;
            return resultCode;
        }

        ReadResult readResult = new ReadResult();
        commandInProgress = true;
        waitWhileBusy();

        if (deviceType == DeviceType.DEVICE_UNIJACK) {
            // The UniJack reply is ignored; the call always returns 0.
            sendCommandWithResponse("05", 0, readResult);
            commandInProgress = false;
            idle = true;
            return 0;
        }

        if (deviceType == DeviceType.DEVICE_VP3300_AJ
                || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
                || deviceType == DeviceType.DEVICE_UNIPAY_I_V
                || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB
                || deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER
                || deviceType == DeviceType.DEVICE_VENDI
                || deviceType == DeviceType.DEVICE_VP3300_USB
                || deviceType == DeviceType.DEVICE_VP3300_BT
                || deviceType == DeviceType.DEVICE_VP3300_BT_USB
                || deviceType == DeviceType.DEVICE_VP2000
                || deviceType == DeviceType.DEVICE_NEO2_USB
                || deviceType == DeviceType.DEVICE_NEO2_BT
                || deviceType == DeviceType.DEVICE_VP8800
                || deviceType == DeviceType.DEVICE_VP8800_BT
                || deviceType == DeviceType.DEVICE_VP3300_COM) {
            if (!isConnected()) {
                aborted = false;
                commandInProgress = false;
                idle = true;
                return 1;
            }

            // Without a pending delay, the abort flag is cleared before the reset command goes
            // out.
            if (!delayBeforeConnect) {
                aborted = false;
            }

            int attempts = 0;
            byte statusByte = 0;
            byte errorCode = 9;
            CommandTask.TaskResult taskResult;
            do {
                String cmd;
                // A reset sends command 0x05/0x01 with one data byte 0x01; otherwise it sends it
                // with no data.
                if (reset) {
                    byte[] dataBytes = new byte[]{0x01};
                    cmd = ByteUtils.toHex(ByteUtils.buildCommand((byte) 0x05, (byte) 0x01, dataBytes));
                } else {
                    byte[] dataBytes = new byte[0];
                    cmd = ByteUtils.toHex(ByteUtils.buildCommand((byte) 0x05, (byte) 0x01, dataBytes));
                }

                taskResult = sendCommandWithResponse(cmd, 0, readResult);
                attempts++;

                // After no response, wait 500 ms and mark the attempt with 21 so the loop tries
                // again.
                if (taskResult == CommandTask.TaskResult.NO_RESPONSE) {
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    errorCode = 21;
                }

                if (taskResult == CommandTask.TaskResult.SUCCESS) {
                    byte[] response = readResult.data;
                    if (response == null) {
                        aborted = false;
                        commandInProgress = false;
                        idle = true;
                        return 21;
                    }
                    if (response.length == 1 && response[0] == 0) {
                        if (attempts < retryCount) {
                            statusByte = 0;
                            errorCode = 0;
                            // In a do-while, continue jumps to the loop test. With errorCode 0 and
                            // statusByte 0 (not 0x05) that test retries at once, without the 100
                            // ms pause.
                            continue;
                        }
                        aborted = false;
                        commandInProgress = false;
                        idle = true;
                        return 3;
                    } else if (response.length > 11) {
                        errorCode = response[11];
                        statusByte = response[10];
                        if (statusByte == (byte)0xEE && errorCode == (byte)0xF0) {
                            break;
                        }
                        if (errorCode != 0) {
                            errorCode = 9;
                        }
                    } else {
                        errorCode = 9;
                    }
                }

                // Retry while status is 0 but the echo is not 0x05, or after no response. A
                // nonzero status, folded to 9, ends the loop.
                if (attempts < retryCount && (errorCode == 0 && statusByte != 0x05 || errorCode == 21)) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            } while (attempts < retryCount
                    && (errorCode == 0 && statusByte != 0x05 || errorCode == 21));

            // With delayBeforeConnect set, aborted stays true on return and only the delay flag is
            // cleared.
            if (delayBeforeConnect) {
                delayBeforeConnect = false;
            } else {
                aborted = false;
            }
            commandInProgress = false;
            idle = true;
            return toResultCode(taskResult, readResult);
        }

        CommandTask.TaskResult taskResult;
        if (deviceType == DeviceType.DEVICE_BTPAY || deviceType == DeviceType.DEVICE_BTPAY_USB) {
            taskResult = sendCommandWithResponse("7346E131", 0, readResult);
        } else if (deviceType == DeviceType.DEVICE_BTMAG) {
            taskResult = sendCommandWithResponse("02531A01300379", 0, readResult);
        } else if (deviceType == DeviceType.DEVICE_AUGUSTA) {
            taskResult = sendCommandWithResponse("7353011A0130", 0, readResult);
            // An Augusta reply whose first byte is 21 gets the same command once more.
            if (taskResult == CommandTask.TaskResult.SUCCESS && readResult.data[0] == 21) {
                taskResult = sendCommandWithResponse("7353011A0130", 0, readResult);
            }
        } else {
            taskResult = sendCommandWithResponse("734619", 0, readResult);
        }

        commandInProgress = false;
        idle = true;
        return toResultCode(taskResult, readResult);
    }

    public boolean selectDevice(DeviceType desiredDeviceType) {
        // Opens with all flags off and timeout 0, so neither the audio jack flag nor a baud rate
        // is passed.
        cardFlag = true;
        boolean result = openDevice(desiredDeviceType, false, false, false, 0);
        return result;
    }

    public boolean openDevice(DeviceType desiredDeviceType, boolean autoDetectFlag, boolean validTrackFlag,
                              boolean alwaysOnFlag, int timeoutMs) {
        // The top bit of timeoutMs carries the audio jack flag and the low 31 bits the baud rate,
        // e.g. 0x80000000 | 115200 gives true and 115200.
        boolean audioJackFlag = (timeoutMs & 0x80000000) != 0;
        int baudRate = timeoutMs & 0x7FFFFFFF;

        // Reopening with identical settings is a no-op, except for the Bluetooth LE types, which
        // always go on.
        if ((deviceType != DeviceType.DEVICE_VP3300_BT
                && deviceType != DeviceType.DEVICE_VP8800_BT
                && deviceType != DeviceType.DEVICE_NEO2_BT)
                && deviceType == desiredDeviceType
                && autoDetect == autoDetectFlag
                && isTrackDataValid == validTrackFlag
                && alwaysOn == alwaysOnFlag
                && audioJackMode == audioJackFlag) {
            // The early return still registers UniMag with ByteUtils when no current type is set
            // there.
            if (desiredDeviceType == DeviceType.DEVICE_UNIMAG && ByteUtils.getCurrentType() == null) {
                deviceType = desiredDeviceType;
                ByteUtils.setDeviceType(desiredDeviceType);
            }
            return true;
        }

        // While connected, settings are not changed. Only the Bluetooth LE types report success,
        // and they are not reconfigured.
        if (isConnected()) {
            return deviceType == DeviceType.DEVICE_VP3300_BT
                    || deviceType == DeviceType.DEVICE_VP8800_BT
                    || deviceType == DeviceType.DEVICE_NEO2_BT;
        }

        deviceType = desiredDeviceType;
        autoDetect = autoDetectFlag;
        isTrackDataValid = validTrackFlag;
        alwaysOn = alwaysOnFlag;
        audioJackMode = audioJackFlag;
        ByteUtils.resetFlag = false;

        if (deviceType == DeviceType.DEVICE_NEO2_USB || deviceType == DeviceType.DEVICE_NEO2_BT) {
            java.util.Objects.requireNonNull(listener);
        }

        // Audio jack mode shuts down and drops every other transport, then points the static
        // AudioJackLink.controller at this instance.
        if (isAudioJackDevice()) {
            if (usbLink != null) {
                usbLink.close();
            }
            if (serialTransport != null) {
                serialTransport.close();
            }
            if (bleConnection != null) {
                bleConnection.close();
            }
            if (bluetoothLink != null) {
                bluetoothLink.close();
            }
            bluetoothLink = null;
            bleConnection = null;
            usbLink = null;
            serialTransport = null;
            audioJack.getSession().clear();
            AudioJackLink.controller = this;
        }

        ByteUtils.setDeviceType(desiredDeviceType);

        if (desiredDeviceType == DeviceType.DEVICE_UNIMAG_PRO) {
            audioJackTasks.setRunning(false);
        }

        if (!isAudioJackDevice()) {
            if (isBluetoothMagDevice()) {
                if (usbLink != null) {
                    usbLink.close();
                }
                if (serialTransport != null) {
                    serialTransport.close();
                }
                if (bleConnection != null) {
                    bleConnection.close();
                }
                usbLink = null;
                bleConnection = null;
                serialTransport = null;
                // An existing Bluetooth link makes the call fail, though the device type and flags
                // above are already applied.
                if (bluetoothLink == null) {
                    bluetoothLink = new BluetoothLink(bluetoothCallback, appContext, callbacks);
                } else {
                    return false;
                }
            } else if (isBleDevice()) {
                if (usbLink != null) {
                    usbLink.close();
                }
                if (serialTransport != null) {
                    serialTransport.close();
                }
                if (bluetoothLink != null) {
                    bluetoothLink.close();
                }
                usbLink = null;
                serialTransport = null;
                bluetoothLink = null;
                // An existing LE connection is kept as is, so the mode settings below apply only
                // when a new one is built.
                if (bleConnection == null) {
                    if (deviceType == DeviceType.DEVICE_VP3300_BT
                            || deviceType == DeviceType.DEVICE_VP8800_BT) {
                        // The connection mode must be set before the connection object is created.
                        // legacyMode is only ever set true here.
                        BluetoothSettings.connectionMode = 1;
                    } else if (deviceType == DeviceType.DEVICE_NEO2_BT) {
                        BluetoothSettings.connectionMode = 2;
                    }
                    if (deviceType == DeviceType.DEVICE_VP8800_BT) {
                        BluetoothSettings.legacyMode = true;
                    }
                    bleConnection = new BluetoothConnection(bluetoothCallback, appContext, callbacks);
                }
            } else if (isComDevice()) {
                if (usbLink != null) {
                    usbLink.close();
                }
                if (serialTransport != null) {
                    serialTransport.close();
                }
                if (bleConnection != null) {
                    bleConnection.close();
                }
                if (bluetoothLink != null) {
                    bluetoothLink.close();
                }
                bluetoothLink = null;
                bleConnection = null;
                usbLink = null;
                // The serial link always opens with the fixed 115200 setting, whatever baud rate
                // was passed.
                serialTransport = new SerialLink(rs232Listener, appContext, callbacks,
                        "android_serialport_api.sample_preferences", "115200", 0);
            } else {
                if (usbLink != null) {
                    usbLink.close();
                }
                if (serialTransport != null) {
                    serialTransport.close();
                }
                if (bleConnection != null) {
                    bleConnection.close();
                }
                if (bluetoothLink != null) {
                    bluetoothLink.close();
                }
                bluetoothLink = null;
                bleConnection = null;
                serialTransport = null;
                // Only NEO2 USB and Kiosk III pass the baud rate on; it is also kept in lastError.
                if (deviceType == DeviceType.DEVICE_NEO2_USB || deviceType == DeviceType.DEVICE_KIOSK_III) {
                    usbLink = new UsbLink(usbListener, appContext, callbacks, null, baudRate);
                    lastError = baudRate;
                } else {
                    usbLink = new UsbLink(usbListener, appContext, callbacks, null, 0);
                }
            }
        }

        return true;
    }

    public void disconnect() {
        if (isAudioJackDevice()) {
            audioJack.stop();
        } else if (connected && usbLink != null) {
            usbLink.disconnect();
        } else if (serialTransport != null) {
            serialTransport.disconnect();
        } else if (bluetoothLink != null) {
            bluetoothLink.disconnect();
        } else if (bleConnection != null) {
            bleConnection.disconnect();
        }
    }

    /**
     * Reader types outside the list below first have their card flags checked; the listed types
     * always skip that check and go straight to startTransaction.
     */
    public int sendData(double amount, double subTotal, int transactionType2,
                        int timeoutSeconds, byte[] constants, boolean lastTime) {

        if ((deviceType != DeviceType.DEVICE_VP8800)
                && (deviceType != DeviceType.DEVICE_VP8800_BT)
                && (deviceType != DeviceType.DEVICE_KIOSK_III)
                && (deviceType != DeviceType.DEVICE_PIP_READER)
                && (deviceType != DeviceType.DEVICE_VENDI)
                && (deviceType != DeviceType.DEVICE_VP2000)
                && (deviceType != DeviceType.DEVICE_NEO2_BT)
                && (deviceType != DeviceType.DEVICE_NEO2_USB)) {
            CardStatus cardStatus = new CardStatus();

            // A nonzero result from readFlags counts as no active card, whatever readFlags wrote
            // into cardStatus.
            if (readFlags(cardStatus) != 0) {
                cardStatus.active = false;
            }

            // Augusta and MiniSmart II always go through processTransaction, even with no active
            // card.
            if (cardStatus.active || (deviceType == DeviceType.DEVICE_AUGUSTA) || (deviceType == DeviceType.DEVICE_MINISMART_II)) {

                return processTransaction(amount, subTotal, transactionType2,
                        timeoutSeconds, constants, false, lastTime);
            }
        }

        // The parameters are kept in statics only on the startTransaction path; amount lands in
        // scale and subTotal in elapsed.
        DeviceController.scale = amount;
        DeviceController.elapsed = subTotal;
        DeviceController.transactionType = transactionType2;
        DeviceController.timeoutSeconds = timeoutSeconds;
        DeviceController.extraData = constants;
        // Marks that a transaction was started from here; the processTransaction path leaves
        // statusByte unchanged.
        this.statusByte = 1;

        return startTransaction(amount, subTotal, transactionType2, timeoutSeconds,
                constants, lastTime);
    }

    /**
     * Reset connection.
     */
    public void resetConnection() {

        // Only one branch runs, checked in this order, so an audio jack reader is reset even when
        // a USB, serial or Bluetooth link is also present.
        if (isAudioJackDevice()) {

            {
                commandInProgress = false;
                isEmvBusy = false;
                idle = true;

                // The audio jack state is reset before the listener hears of the disconnect, so a
                // listener that reconnects at once starts clean.
                this.audioJack.resetState();
                cardPresent = false;
                vp6300Detected = false;
                listener.deviceDisconnected();
            }
        } else if (connected && usbLink != null) {
            commandInProgress = false;
            isEmvBusy = false;
            idle = true;
            cardPresent = false;
            vp6300Detected = false;
            listener.deviceDisconnected();
            return;
        } else if (serialTransport != null) {
            commandInProgress = false;
            isEmvBusy = false;
            idle = true;

            cardPresent = false;
            vp6300Detected = false;
            listener.deviceDisconnected();

        } else if (bluetoothLink != null || bleConnection != null) {
            commandInProgress = false;
            isEmvBusy = false;
            idle = true;
            // Only the Bluetooth path clears connected; the other paths leave it as it was.
            connected = false;
            cardPresent = false;
            vp6300Detected = false;

            listener.deviceDisconnected();
        }
    }

    /**
     * Close connection.
     */
    public void closeConnection() {
        // The audio jack is always stopped; then at most one other link is closed, with USB first,
        // then serial, Bluetooth and BLE.
        audioJack.stop();
        if (connected && usbLink != null) {
            usbLink.close();
        } else if (serialTransport != null) {
            serialTransport.close();
        } else if (bluetoothLink != null) {
            bluetoothLink.close();
        } else if (bleConnection != null) {
            bleConnection.close();
        }
    }

    /**
     * Send command.
     *
     * @param command      the command
     * @param timeoutSeconds the timeouts
     * @return the task result
     */
    public final CommandTask.TaskResult executeCommand(String command, int timeoutSeconds) {
        // UniMag Pro accepts no commands; the caller gets NOT_SUPPORTED and nothing is sent.
        if (deviceType == DeviceType.DEVICE_UNIMAG_PRO) {
            return CommandTask.TaskResult.NOT_SUPPORTED;
        }

        if (isAudioJackDevice()) {
            ByteUtils.commandStartTime = ByteUtils.currentTime();

            // For audio jack readers a zero timeout is stored as 0.0 here, while
            // sendCommandWithResponse turns zero into 5 seconds.
            if (timeoutSeconds == 0) {
                ByteUtils.commandTimeout = 0.0D;
            } else
                ByteUtils.commandTimeout = timeoutSeconds;


            this.audioJack.prepareForCommand();

            CommandTask.TaskResult res = null;

            // Each audio jack family frames the command its own way; only VP3300 AJ and UniPay I V
            // pass null through so the task layer receives it as is.
            if (deviceType == DeviceType.DEVICE_UNIMAG
                    || deviceType == DeviceType.DEVICE_UNIJACK) {
                byte[] commandBytes = ByteUtils.toUniMagCommand(command);
                listener.dataInOutMonitor(commandBytes, false);
                res = this.audioJackTasks.sendCommand(commandBytes);
            } else if (deviceType ==  DeviceType.DEVICE_VP3300_AJ ||
                    deviceType ==  DeviceType.DEVICE_UNIPAY_I_V) {

                if (command == null) {
                    listener.dataInOutMonitor(null, false);
                    res = this.audioJackTasks.sendCommand(null);
                }
                else {
                    byte[] commandBytes = ByteUtils.toAudioJackCommand(ByteUtils
                            .hexToBytes(command));
                    listener.dataInOutMonitor(commandBytes, false);
                    res = this.audioJackTasks.sendCommand(commandBytes);
                }
            } else {
                byte[] commandBytes = ByteUtils.toAudioCommand(command, 200);
                listener.dataInOutMonitor(commandBytes, false);
                res = this.audioJackTasks.sendCommand(commandBytes);
            }

            return (res == CommandTask.TaskResult.SDK_BUSY) ? CommandTask.TaskResult.SDK_BUSY : res;
        }
        // Only the converted bytes go to the monitor; the link is handed the original command
        // string, and SUCCESS is returned without waiting for a reply.
        if (isBluetoothMagDevice()) {
            byte[] commandBytes = ByteUtils.hexToBytes(command);
            listener.dataInOutMonitor(commandBytes, false);
            this.bluetoothLink.sendCommand(command, timeoutSeconds);
            return CommandTask.TaskResult.SUCCESS;
        }

        if (isBleDevice()) {
            byte[] commandBytes = ByteUtils.hexToBytes(command);
            // Commands over 2048 bytes are refused before anything is sent or monitored;
            // sendCommandWithResponse allows up to 4096.
            if (commandBytes.length > 2048) {
                return CommandTask.TaskResult.BLE_CMD_OVERFLOW;
            } else {
                listener.dataInOutMonitor(commandBytes, false);
                this.bleConnection.sendCommand(command, timeoutSeconds);
                return CommandTask.TaskResult.SUCCESS;
            }
        }
        if (isComDevice()) {
            // For VP3300 over COM a zero timeout becomes 5 seconds and is stored in ByteUtils as
            // well; other COM readers keep the value given.
            if (deviceType == DeviceType.DEVICE_VP3300_COM) {
                if (timeoutSeconds == 0) {
                    timeoutSeconds = 5;
                    ByteUtils.commandTimeout = timeoutSeconds;
                } else
                    ByteUtils.commandTimeout = timeoutSeconds;
            }
            byte[] commandBytes = ByteUtils.hexToBytes(command);
            byte[] monitorBytes = null;
            // the monitored copy leaves out the leading byte
            if (deviceType == DeviceType.DEVICE_VP3300_COM
                    && commandBytes != null
                    && commandBytes.length > 1) {
                monitorBytes = new byte[commandBytes.length - 1];
                System.arraycopy(commandBytes, 1, monitorBytes, 0,
                        monitorBytes.length);
            }
            listener.dataInOutMonitor(monitorBytes, false);

            // A command that converts to null cancels the pending command rather than sending one.
            if (commandBytes == null) {
                this.serialTransport.cancelCommand();
            } else {
                this.serialTransport.sendCommand(command, timeoutSeconds);
            }
            return CommandTask.TaskResult.SUCCESS;
        }

        // These USB-class readers get a 5-second default and the timeout is stored in ByteUtils.
        if ((deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
                || ((deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB))
                || ((deviceType == DeviceType.DEVICE_KIOSK_III))
                || ((deviceType == DeviceType.DEVICE_PIP_READER))
                || ((deviceType == DeviceType.DEVICE_VENDI))
                || ((deviceType == DeviceType.DEVICE_VP3300_USB))
                || ((deviceType == DeviceType.DEVICE_VP3300_BT_USB))
                || ((deviceType == DeviceType.DEVICE_VP2000))
                || ((deviceType == DeviceType.DEVICE_NEO2_USB))
                || ((deviceType == DeviceType.DEVICE_VP8800))
                || ((deviceType == DeviceType.DEVICE_VP8800_BT))) {
            if (timeoutSeconds == 0) {
                timeoutSeconds = 5;
                ByteUtils.commandTimeout = timeoutSeconds;
            } else
                ByteUtils.commandTimeout = timeoutSeconds;
        } else if ((deviceType == DeviceType.DEVICE_MINISMART_II)
                || (deviceType == DeviceType.DEVICE_AUGUSTA)) {
            if (timeoutSeconds == 0) {
                timeoutSeconds = 5;
            }
        }

        byte[] commandBytes = ByteUtils.hexToBytes(command);

        byte[] monitorBytes = null;
        // VP8800 and VP8800 BT are absent here, so their monitored copy keeps the leading byte
        // even though they share the timeout handling above.
        if ((deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
                || ((deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB))
                || ((deviceType == DeviceType.DEVICE_KIOSK_III))
                || ((deviceType == DeviceType.DEVICE_PIP_READER))
                || ((deviceType == DeviceType.DEVICE_VENDI))
                || ((deviceType == DeviceType.DEVICE_VP3300_USB))
                || ((deviceType == DeviceType.DEVICE_VP3300_BT_USB))
                || ((deviceType == DeviceType.DEVICE_VP2000))
                || ((deviceType == DeviceType.DEVICE_NEO2_USB)))
        {
            if (commandBytes != null && commandBytes.length > 1) {
                monitorBytes = new byte[commandBytes.length - 1];
                System.arraycopy(commandBytes, 1, monitorBytes, 0,
                        monitorBytes.length);
            }
        } else if (commandBytes != null && commandBytes.length > 0) {
            monitorBytes = new byte[commandBytes.length];
            System.arraycopy(commandBytes, 0, monitorBytes, 0,
                    monitorBytes.length);
        }
        listener.dataInOutMonitor(monitorBytes, false);
        if (commandBytes == null) {
            usbLink.cancelCommand();
        } else {
            usbLink.sendCommand(command, timeoutSeconds);
        }
        return CommandTask.TaskResult.SUCCESS;
    }

    /**
     * Blocks the calling thread, polling every 30 ms with no upper limit; an interrupt is printed
     * and the wait goes on.
     */
    public void waitForIdle() {
        while (commandInProgress) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same routing as executeCommand, but it waits for a reply, defaults a zero timeout to 3
     * seconds on COM and USB and to 5 on the audio jack, and fills data.data on success.
     */
    public final CommandTask.TaskResult sendCommandWithResponse(String command, int timeoutSeconds, ReadResult data) {

        if (this.deviceType == DeviceType.DEVICE_UNIMAG_PRO) {
            return CommandTask.TaskResult.NOT_SUPPORTED;
        }
        if (isAudioJackDevice()) {
            ByteUtils.commandStartTime = ByteUtils.currentTime();

            if (timeoutSeconds == 0) {
                ByteUtils.commandTimeout = 5.0;
            } else
                ByteUtils.commandTimeout = timeoutSeconds;

            this.audioJack.prepareForCommand();
            CommandTask.TaskResult taskResult = null;

            if (deviceType == DeviceType.DEVICE_UNIMAG
                    || deviceType == DeviceType.DEVICE_UNIJACK
                    || deviceType == DeviceType.DEVICE_UNIMAG_PRO) {
                byte[] commandBytes = ByteUtils.toUniMagCommand(command);
                this.listener.dataInOutMonitor(commandBytes, false);
                taskResult = this.audioJackTasks.sendCommandWithResponse(commandBytes,
                        data);
            }else if(deviceType == DeviceType.DEVICE_VP3300_AJ ||
                    deviceType == DeviceType.DEVICE_UNIPAY_I_V) {

                if (command == null) {
                    listener.dataInOutMonitor(null, false);
                    taskResult = this.audioJackTasks.sendCommandWithResponse(null, data);
                }
                else {
                    byte[] commandBytes = ByteUtils.toAudioJackCommand(ByteUtils
                            .hexToBytes(command));
                    listener.dataInOutMonitor(commandBytes, false);
                    taskResult = this.audioJackTasks.sendCommandWithResponse(commandBytes, data);
                }
            }else {
                byte[] commandBytes = ByteUtils.toAudioCommand(command, 200);
                listener.dataInOutMonitor(commandBytes, false);
                taskResult = this.audioJackTasks.sendCommandWithResponse(commandBytes,
                        data);
            }
            // Unless the SDK was busy, a task result with no data in data.data is turned into
            // NO_RESPONSE.
            return (taskResult == CommandTask.TaskResult.SDK_BUSY) ? CommandTask.TaskResult.SDK_BUSY
                    : data.data != null ? taskResult
                    : CommandTask.TaskResult.NO_RESPONSE;
        }
        if (isBluetoothMagDevice()) {
            byte[] commandBytes = ByteUtils.hexToBytes(command);
            listener.dataInOutMonitor(commandBytes, false);
            byte[] response = this.bluetoothLink.sendCommandWithResponse(command, timeoutSeconds);
            if (response == null) {
                return CommandTask.TaskResult.NO_RESPONSE;
            } else {
                // The reply is copied into a new array so the caller's data.data is its own.
                data.data = new byte[response.length];
                System.arraycopy(response, 0, data.data, 0, response.length);
                return CommandTask.TaskResult.SUCCESS;
            }
        }
        if (isBleDevice()) {
            byte[] commandBytes = ByteUtils.hexToBytes(command);
            // The limit on this path is 4096 bytes, twice that of executeCommand.
            if (commandBytes.length > 4096) {
                return CommandTask.TaskResult.BLE_CMD_OVERFLOW;
            } else {
                listener.dataInOutMonitor(commandBytes, false);
                byte[] response = this.bleConnection.sendCommandWithResponse(command, timeoutSeconds);
                if (response == null) {
                    return CommandTask.TaskResult.NO_RESPONSE;
                } else {
                    data.data = new byte[response.length];
                    System.arraycopy(response, 0, data.data, 0, response.length);
                    return CommandTask.TaskResult.SUCCESS;
                }
            }
        }
        if (isComDevice()) {
            if (deviceType == DeviceType.DEVICE_VP3300_COM) {
                if (timeoutSeconds == 0) {
                    timeoutSeconds = 3;
                    ByteUtils.commandTimeout = timeoutSeconds;
                } else
                    ByteUtils.commandTimeout = timeoutSeconds;
            }

            byte[] commandBytes = ByteUtils.hexToBytes(command);

            byte[] monitorBytes = null;
            // the monitored copy leaves out the leading byte
            if (deviceType == DeviceType.DEVICE_VP3300_COM
                    && commandBytes != null
                    && commandBytes.length > 1) {
                monitorBytes = new byte[commandBytes.length - 1];
                System.arraycopy(commandBytes, 1, monitorBytes, 0,
                        monitorBytes.length);
            }
            listener.dataInOutMonitor(monitorBytes, false);

            byte[] response = null;
            // A null conversion cancels the pending command and reports SUCCESS, leaving data.data
            // untouched.
            if (commandBytes == null) {
                this.serialTransport.cancelCommand();
                return CommandTask.TaskResult.SUCCESS;
            } else
                response = this.serialTransport.sendCommandWithResponse(command, timeoutSeconds);

            if (response == null) {
                return CommandTask.TaskResult.NO_RESPONSE;
            } else {
                data.data = new byte[response.length];
                System.arraycopy(response, 0, data.data, 0, response.length);
                return CommandTask.TaskResult.SUCCESS;
            }
        }

        if ((deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
                || ((deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB))
                || ((deviceType == DeviceType.DEVICE_KIOSK_III))
                || ((deviceType == DeviceType.DEVICE_PIP_READER))
                || ((deviceType == DeviceType.DEVICE_VENDI))
                || ((deviceType == DeviceType.DEVICE_VP3300_USB))
                || ((deviceType == DeviceType.DEVICE_VP3300_BT_USB))
                || ((deviceType == DeviceType.DEVICE_VP2000))
                || ((deviceType == DeviceType.DEVICE_NEO2_USB))
                || ((deviceType == DeviceType.DEVICE_VP8800))
                || ((deviceType == DeviceType.DEVICE_VP8800_BT))) {
            if (timeoutSeconds == 0) {
                timeoutSeconds = 3;
                ByteUtils.commandTimeout = timeoutSeconds;
            } else
                ByteUtils.commandTimeout = timeoutSeconds;
        } else if ((deviceType == DeviceType.DEVICE_MINISMART_II)
                || (deviceType == DeviceType.DEVICE_AUGUSTA)) {
            if (timeoutSeconds == 0) {
                timeoutSeconds = 3;
            }
        }

        byte[] commandBytes = ByteUtils.hexToBytes(command);

        byte[] monitorBytes = null;

        if ((deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
                || ((deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB))
                || ((deviceType == DeviceType.DEVICE_KIOSK_III))
                || ((deviceType == DeviceType.DEVICE_PIP_READER))
                || ((deviceType == DeviceType.DEVICE_VENDI))
                || ((deviceType == DeviceType.DEVICE_VP3300_USB))
                || ((deviceType == DeviceType.DEVICE_VP3300_BT_USB))
                || ((deviceType == DeviceType.DEVICE_VP2000))
                || ((deviceType == DeviceType.DEVICE_NEO2_USB))) {
            if (commandBytes != null && commandBytes.length > 1) {
                monitorBytes = new byte[commandBytes.length - 1];
                System.arraycopy(commandBytes, 1, monitorBytes, 0,
                        monitorBytes.length);
            }
        } else if (commandBytes != null && commandBytes.length > 0) {
            monitorBytes = new byte[commandBytes.length];
            System.arraycopy(commandBytes, 0, monitorBytes, 0,
                    monitorBytes.length);
        }
        listener.dataInOutMonitor(monitorBytes, false);

        byte[] response = null;

        // As on the COM path, a null conversion cancels and reports SUCCESS with no reply read.
        if (commandBytes == null) {
            usbLink.cancelCommand();
            return CommandTask.TaskResult.SUCCESS;
        } else
            response = usbLink.sendCommandWithResponse(command, timeoutSeconds);

        if (response == null) {
            return CommandTask.TaskResult.NO_RESPONSE;
        } else {
            data.data = new byte[response.length];
            System.arraycopy(response, 0, data.data, 0, response.length);
            return CommandTask.TaskResult.SUCCESS;
        }
    }

    /**
     * Returns 20 when EMV is unavailable or the reader is a UniPay, and 1 when the reader is not
     * ready to send. Otherwise it returns a code built from the response.
     */
    public int sendData(byte[] data) {
        byte[] payload = data;
        if (isAudioJackFamily() && deviceType != DeviceType.DEVICE_UNIPAY
                && deviceType != DeviceType.DEVICE_UNIPAY_USB) {
            // This returns before commandInProgress is set, so a refused call leaves the flag
            // untouched.
            if (!isReadyToSend()) {
                return 1;
            }
            commandInProgress = true;
            waitWhileBusy();
            // A null payload is sent as empty. More than 2032 bytes returns 27392 after clearing
            // the in-progress flag.
            if (data == null) {
                payload = new byte[0];
            } else if (data.length > 2032) {
                commandInProgress = false;
                return 27392;
            }
            // The 2032-byte limit is checked before this fixed tag list is appended, so the final
            // payload can exceed it.
            if (autoDetect) {
                payload = ByteUtils.hexToBytes(ByteUtils.toHex(payload)
                        + "DFEE1A485F2857DF4ADF4C849F395F349F279F029F039F349F359F1E9F539F099F41DF4D9F269F10829F369F37959A9C9F339F15DF4FDF4F9F075F255F24DF4BDFEE23DFEE25DFEE265ADF34");
            }
            int length;
            if (payload != null) {
                length = payload.length;
            } else {
                length = 0;
            }
            DeviceType currentType = deviceType;
            DeviceType augusta = DeviceType.DEVICE_AUGUSTA;
            if (currentType == augusta) {
                audioConnected = true;
            }
            ReadResult readResult = new ReadResult();
            CommandTask.TaskResult result;
            if (deviceType == DeviceType.DEVICE_VP3300_AJ
                    || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
                    || deviceType == DeviceType.DEVICE_UNIPAY_I_V
                    || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB
                    || deviceType == DeviceType.DEVICE_VP3300_USB
                    || deviceType == DeviceType.DEVICE_VP3300_BT
                    || deviceType == DeviceType.DEVICE_VP3300_BT_USB
                    || deviceType == DeviceType.DEVICE_NEO2_USB
                    || deviceType == DeviceType.DEVICE_NEO2_BT
                    || deviceType == DeviceType.DEVICE_VP8800
                    || deviceType == DeviceType.DEVICE_VP8800_BT
                    || deviceType == DeviceType.DEVICE_VP3300_COM) {
                // aborted2 is set by sendStatusRequest and makes this return before anything is
                // sent.
                if (aborted2) {
                    return 6144;
                }
                // Writes the default back to the shared static, so later calls also see 30.
                if (DeviceController.timeout == 0) {
                    DeviceController.timeout = 30;
                }
                int timeoutValue = DeviceController.timeout;
                // Big-endian order for these readers: a timeout of 30 becomes {0x00, 0x1E}. The
                // string path below sends the same value low byte first.
                byte[] timeoutBytes = {(byte) (timeoutValue >> 8), (byte) timeoutValue};
                // flag byte, two timeout bytes, then the payload
                byte[] command = new byte[length + 3];
                command[0] = cardFlag ? (byte) 1 : (byte) 0;
                System.arraycopy(timeoutBytes, 0, command, 1, 2);
                if (length > 0) {
                    System.arraycopy(payload, 0, command, 3, payload.length);
                }
                byte status = 9;
                int attempts = 0;
                byte commandClass = 0;
                do {
                    result = sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 96, (byte) 17, command)), 0,
                            readResult);
                    attempts++;
                    if (result == CommandTask.TaskResult.SUCCESS) {
                        byte[] response = readResult.data;
                        if (response == null) {
                            commandInProgress = false;
                            return 21;
                        }
                        if (response.length == 1 && response[0] == 0) {
                            commandInProgress = false;
                            return 3;
                        }
                        if (response.length > 11) {
                            status = response[11];
                            commandClass = response[10];
                            // Bytes are signed, so -18 and -16 are 0xEE and 0xF0. This pair ends
                            // the retries at once, and status stays -16, so the check after the
                            // loop returns the result code.
                            if (commandClass == -18 && status == -16) {
                                break;
                            }
                        } else {
                            status = 9;
                        }
                    }
                    // Sleep only when another attempt follows, so the last failed attempt returns
                    // without the 450 ms wait. With the default retryCount of 1 there is one
                    // attempt and no sleep.
                    if (attempts < retryCount && (status != 99 && status != 0 || commandClass != 96)) {
                        try {
                            Thread.sleep(450L);
                        } catch (InterruptedException ignored) {}
                    }
                } while (attempts < retryCount && (status != 99 && status != 0 || commandClass != 96));
                // Status 0 or 99 goes on to the second-response handling even when the command
                // class is not 96. Any other status, including the 0xEE/0xF0 break, returns here.
                if (status != 99 && status != 0) {
                    commandInProgress = false;
                    return toResultCode(result, readResult);
                }
            } else {
                String flag = cardFlag ? "01" : "00";
                int timeoutValue = DeviceController.timeout;
                // Little-endian order for the string command: a timeout of 30 becomes {0x1E,
                // 0x00}. Unlike the branch above, a zero timeout is not replaced with 30 here.
                byte[] timeoutBytes = {(byte) timeoutValue, (byte) (timeoutValue >> 8)};
                if (deviceType == augusta) {
                    // Polls every 200 ms, blocking the calling thread until another thread clears
                    // isMuted.
                    while (isMuted) {
                        try {
                            Thread.sleep(200L);
                        } catch (InterruptedException ignored) {}
                    }
                }
                // The command is the prefix, the flag byte, the little-endian timeout, then the
                // payload, all as hex.
                result = sendCommandWithResponse(new StringBuilder("72460502").append(flag).append(ByteUtils.toHex(timeoutBytes))
                        .append(payload == null ? "" : ByteUtils.toHex(payload)).toString(), DeviceController.timeout, readResult);
            }
            int responseTimeout = DeviceController.timeout;
            // A response over 100 bytes is handed to handleEmvSecondResponse on this thread.
            // Otherwise a background thread calls it with null and this method returns without
            // waiting.
            if (readResult.data.length > 100) {
                handleEmvSecondResponse(responseTimeout, 2, readResult);
            } else {
                DeviceController controller = this;
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        controller.handleEmvSecondResponse(responseTimeout, 2, null);
                    }
                }).start();
            }
            return toResultCode(result, readResult);
        }
        return 20;
    }

    /**
     * A null readResult returns 27392 before any state changes. Sending this request sets aborted2
     * on every reader type.
     */
    public int sendStatusRequest(ReadResult readResult) {
        if (readResult == null) {
            return 27392;
        }
        if (isAudioJackFamily() && deviceType != DeviceType.DEVICE_UNIPAY
                && deviceType != DeviceType.DEVICE_UNIPAY_USB) {
            commandInProgress = true;
            waitWhileBusy();
            CommandTask.TaskResult result;
            if (deviceType == DeviceType.DEVICE_VP3300_AJ
                    || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
                    || deviceType == DeviceType.DEVICE_UNIPAY_I_V
                    || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB
                    || deviceType == DeviceType.DEVICE_VP3300_USB
                    || deviceType == DeviceType.DEVICE_VP3300_BT
                    || deviceType == DeviceType.DEVICE_VP3300_BT_USB
                    || deviceType == DeviceType.DEVICE_NEO2_USB
                    || deviceType == DeviceType.DEVICE_NEO2_BT
                    || deviceType == DeviceType.DEVICE_VP8800
                    || deviceType == DeviceType.DEVICE_VP8800_BT
                    || deviceType == DeviceType.DEVICE_VP3300_COM) {
                // Setting aborted2 makes later sendData and sendPaymentRequest calls on the listed
                // readers return 6144 before sending. This class only ever sets it to true.
                aborted2 = true;
                try {
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte status = 9;
                int attempts = 0;
                byte commandClass = 0;
                do {
                    result = sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 5, (byte) 1, new byte[0])),
                            0, readResult);
                    attempts++;
                    // With no response, wait 500 ms and mark status 21 so the loop condition stays
                    // true while attempts remain.
                    if (result == CommandTask.TaskResult.NO_RESPONSE) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        status = 21;
                    }
                    if (result == CommandTask.TaskResult.SUCCESS) {
                        byte[] response = readResult.data;
                        if (response == null) {
                            loadKeyOnly = false;
                            commandInProgress = false;
                            // The result code is also written to readResult.offset, so callers can
                            // read it there as well as from the return value.
                            readResult.offset = 21;
                            return 21;
                        }
                        // A lone zero byte is retried while attempts remain. In a do-while,
                        // continue jumps to the loop condition and skips the 100 ms sleep; class 0
                        // keeps that condition true.
                        if (response.length == 1 && response[0] == 0) {
                            if (attempts < retryCount) {
                                commandClass = 0;
                                status = 0;
                                continue;
                            }
                            loadKeyOnly = false;
                            commandInProgress = false;
                            readResult.offset = 3;
                            return 3;
                        }
                        if (response.length > 11) {
                            status = response[11];
                            commandClass = response[10];
                            if (commandClass == -18 && status == -16) {
                                break;
                            }
                            // Every nonzero status except the 0xEE/0xF0 pair becomes 9. The loop
                            // succeeds only on status 0 with command class 5.
                            if (status != 0) {
                                status = 9;
                            }
                        } else {
                            status = 9;
                        }
                    }
                    if (attempts < retryCount && (status != 0 || commandClass != 5)) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ignored) {}
                    }
                } while (attempts < retryCount && (status != 0 || commandClass != 5));
            } else {
                aborted2 = true;
                if (deviceType == DeviceType.DEVICE_AUGUSTA) {
                    this.audioConnected = true;
                    while (isMuted) {
                        try {
                            Thread.sleep(250L);
                        } catch (InterruptedException ignored) {}
                    }
                }
                result = sendCommandWithResponse("724606", 0, readResult);
                // On Augusta, commandInProgress is cleared by the background thread after
                // checkSession, not at the end of this method.
                if (deviceType == DeviceType.DEVICE_AUGUSTA) {
                    this.audioConnected = false;
                    DeviceController controller = this;
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            DeviceController.checkSession(controller, ByteUtils.EmvStage.EMV_AFTER_TRANSACTION, 5);
                            DeviceController.commandInProgress = false;
                        }
                    }).start();
                }
            }
            int resultCode = toResultCode(result, readResult);
            parseResponsePacket(readResult, 0);
            // on Augusta the background session check clears the flag
            if (deviceType != DeviceType.DEVICE_AUGUSTA) {
                commandInProgress = false;
            }
            readResult.offset = resultCode;
            return resultCode;
        }
        readResult.offset = 20;
        return 20;
    }

    /**
     * Builds the request as hex: a flag, then TLV items added only when the host is available.
     * Returns 20 when EMV is unavailable or the reader is a UniPay.
     */
    public int sendPaymentRequest(boolean hostUnavailable, byte[] responseCode, byte[] issuerAuthData, byte[] scripts, byte[] tags) {
        byte[] authData = issuerAuthData;
        byte[] scriptData = scripts;
        byte[] tagData = tags;
        String flagOne = "01";
        String request;
        if (hostUnavailable) {
            request = "00";
        } else {
            request = "01";
        }
        DeviceType currentType = deviceType;
        DeviceType btPay = DeviceType.DEVICE_BTPAY;
        // these readers expect the inverted flag
        if (currentType == btPay || deviceType == DeviceType.DEVICE_BTPAY_USB
                || deviceType == DeviceType.DEVICE_VP8800 || deviceType == DeviceType.DEVICE_VP8800_BT) {
            // On these readers, host unavailable sends "01" and host available sends "00".
            request = !hostUnavailable ? "00" : flagOne;
        }
        if (isAudioJackFamily() && deviceType != DeviceType.DEVICE_UNIPAY
                && deviceType != DeviceType.DEVICE_UNIPAY_USB) {
            if (!isReadyToSend()) {
                return 1;
            }
            commandInProgress = true;
            waitWhileBusy();
            ReadResult readResult = new ReadResult();
            DeviceType typeBeforeSend = deviceType;
            DeviceType augusta = DeviceType.DEVICE_AUGUSTA;
            if (typeBeforeSend == augusta) {
                audioConnected = true;
            }
            // When the host is unavailable, responseCode and the other arrays are not read, and
            // only the flag is sent.
            if (!hostUnavailable) {
                if (responseCode == null) {
                    commandInProgress = false;
                    return 27392;
                }
                // The response code must be exactly two bytes; otherwise the call returns 27392
                // and clears commandInProgress.
                if (responseCode.length != 2) {
                    commandInProgress = false;
                    return 27392;
                }
                if (issuerAuthData == null) {
                    authData = new byte[0];
                } else if (issuerAuthData.length > 2032) {
                    commandInProgress = false;
                    return 27392;
                }
                if (scripts == null) {
                    scriptData = new byte[0];
                } else if (scripts.length > 2032) {
                    commandInProgress = false;
                    return 27392;
                }
                if (tags == null) {
                    tagData = new byte[0];
                } else if (tags.length > 2032) {
                    commandInProgress = false;
                    return 27392;
                }
                // Tag 0x8A (signed -118) with a one-byte length, then the response code. For
                // example, {0x12, 0x34} after flag "01" gives "018A021234".
                String withHeader = request + ByteUtils.toHex(new byte[]{-118, (byte) responseCode.length});
                request = withHeader + ByteUtils.toHex(responseCode);
                if (authData.length > 0) {
                    // Tag 0x91 (signed -111) is added only when issuer authentication data is
                    // non-empty.
                    String authHeader = request + ByteUtils.toHex(new byte[]{-111, (byte) authData.length});
                    request = authHeader + ByteUtils.toHex(authData);
                }
                // Scripts are appended as given, with no tag or length header.
                if (scriptData.length > 0) {
                    request = request + ByteUtils.toHex(scriptData);
                }
                if (tagData.length > 0) {
                    String tagHex = ByteUtils.toHex(tagData);
                    // With autoDetect, every occurrence of this hex text is removed from the tag
                    // string, and encryptionTagRemoved records that it happened.
                    if (autoDetect && tagHex.contains("DFEF510101")) {
                        tagHex = tagHex.replace("DFEF510101", "");
                        encryptionTagRemoved = true;
                    }
                    request = request + tagHex;
                }
                // The fixed tag list is appended only when the host is available.
                if (autoDetect) {
                    request = request + "DFEE1A485F2857DF4ADF4C849F395F349F279F029F039F349F359F1E9F539F099F41DF4D9F269F10829F369F37959A9C9F339F15DF4FDF4F9F075F255F24DF4BDFEE23DFEE25DFEE265ADF34";
                }
            }
            DeviceType sendType = deviceType;
            CommandTask.TaskResult result;
            byte low;
            byte high;
            // BTPay readers send the string command prefixed with "724603". Other readers branch
            // below.
            if (sendType == btPay || sendType == DeviceType.DEVICE_BTPAY_USB) {
                result = sendCommandWithResponse("724603" + request, timeout, readResult);
                byte[] response = readResult.data;
                if (response == null || response.length == 0) {
                    commandInProgress = false;
                    return 9;
                }
                // Error replies carry a big-endian code. A 9-byte reply with 21 at index 3 takes
                // bytes 4 and 5, so 0x01 and 0x05 give 261.
                if (response.length == 9 && response[3] == 21) {
                    commandInProgress = false;
                    low = response[5];
                    high = response[4];
                    return low + (high << 8);
                }
                if (response.length == 3 && response[0] == 21) {
                    commandInProgress = false;
                    low = response[2];
                    high = response[1];
                    return low + (high << 8);
                }
                if (response.length == 2) {
                    commandInProgress = false;
                    low = response[1];
                    high = response[0];
                    return low + (high << 8);
                }
                // Any other failed reply takes its code from bytes 1 and 2. A successful reply on
                // these readers falls through to the final result code, with no second-response
                // wait.
                if (result != CommandTask.TaskResult.SUCCESS) {
                    commandInProgress = false;
                    low = response[2];
                    high = response[1];
                    return low + (high << 8);
                }
            } else {
                DeviceType otherType;
                // MiniSmart II and Augusta go to the string-command path in the final else branch.
                if (deviceType != DeviceType.DEVICE_MINISMART_II && (otherType = deviceType) != augusta) {
                    if (otherType == DeviceType.DEVICE_VP8800
                            || deviceType == DeviceType.DEVICE_VP8800_BT) {
                        // aborted2 is checked before any command is sent.
                        if (aborted2) {
                            return 6144;
                        }
                        int attempts = 0;
                        byte commandClass = 0;
                        byte status = 9;
                        CommandTask.TaskResult vpResult;
                        // These readers use command class 2, subcommand 6, and retry with no delay
                        // between attempts. Success is status 0 with command class 2.
                        do {
                            vpResult = sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 2, (byte) 6,
                                    ByteUtils.hexToBytes(request))), timeout, readResult);
                            attempts++;
                            if (vpResult == CommandTask.TaskResult.SUCCESS) {
                                byte[] response = readResult.data;
                                if (response == null) {
                                    commandInProgress = false;
                                    return 21;
                                }
                                if (response.length == 1 && response[0] == 0) {
                                    commandInProgress = false;
                                    return 3;
                                }
                                if (response.length > 11) {
                                    status = response[11];
                                    commandClass = response[10];
                                    if (commandClass == -18 && status == -16) {
                                        commandInProgress = false;
                                        return toResultCode(vpResult, readResult);
                                    }
                                } else {
                                    status = 9;
                                }
                            }
                        } while (attempts < retryCount && (status != 0 || commandClass != 2));
                        commandInProgress = false;
                        TransactionData transactionData = new TransactionData();
                        // look for tag DFEE25 in the response
                        int tagIndex = ByteUtils.indexOf(readResult.data, new byte[]{-33, -18, 37});
                        // The tag is three bytes, followed by a length byte and at least two value
                        // bytes. The check keeps tagIndex + 5 inside the array.
                        if (tagIndex != -1 && tagIndex + 5 < readResult.data.length) {
                            byte[] response = readResult.data;
                            // The flag bits are read only when the length byte is 2.
                            if ((response[tagIndex + 3] & 0xff) == 2) {
                                byte flags = response[tagIndex + 4];
                                if (flags == 2) {
                                    transactionData.result = 0;
                                }
                                transactionData.bit1Set = (flags & 2) != 0;
                                transactionData.bit0Set = (flags & 1) != 0;
                            }
                            // The top six bits of the flag byte are shifted above the following
                            // byte. For example, bytes 0x05 and 0x01 give (0x04 << 8) + 1 = 1025.
                            int highPart = (response[tagIndex + 4] & 0xfc) << 8;
                            tagIndex += 5;
                            transactionData.result = highPart + response[tagIndex];
                        } else if (status == 0) {
                            transactionData.result = 2;
                        } else {
                            transactionData.result = 3;
                        }
                        byte[] responseData = readResult.data;
                        if (responseData.length > 18) {
                            // Bytes 12 and 13 give a big-endian length that includes the type byte
                            // at 14, hence the -1. For example, 0x00 0x10 means 15 TLV bytes
                            // starting at offset 15.
                            int tlvLength = (responseData[13] & 0xff) + ((responseData[12] & 0xff) << 8) - 1;
                            if (tlvLength >= 0 && tlvLength <= responseData.length - 15) {
                                byte typeFlags = responseData[14];
                                byte[] tlvData = new byte[tlvLength];
                                System.arraycopy(responseData, 15, tlvData, 0, tlvLength);
                                transactionData.firstFlag = typeFlags & 1;
                                transactionData.secondFlag = typeFlags >> 1 & 1;
                                // The callback is replaced by a new CardData that carries only
                                // emvResult, and only when the length check above passes.
                                Map map = ByteUtils.parseTlv(tlvData);
                                if (map != null) {
                                    transactionData.tags = (Map) map.get("tags");
                                    transactionData.encrypted = (Map) map.get("encrypted");
                                    transactionData.masked = (Map) map.get("masked");
                                }
                                (msrData = new CardData()).emvResult = transactionData.result;
                            }
                        }
                        commandInProgress = false;
                        // buildEmvRecord gets the transaction data before clearSensitiveData is
                        // applied.
                        if (debugSleepEnabled) {
                            buildEmvRecord(transactionData);
                        }
                        listener.emvTransactionData(clearSensitiveData(transactionData));
                        return toResultCode(vpResult, readResult);
                    }
                    if (aborted2) {
                        return 6144;
                    }
                    int attempts = 0;
                    byte commandClass = 0;
                    byte status = 9;
                    do {
                        result = sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 96, (byte) 18,
                                ByteUtils.hexToBytes(request))), timeout, readResult);
                        attempts++;
                        if (result == CommandTask.TaskResult.SUCCESS) {
                            byte[] response = readResult.data;
                            if (response == null) {
                                commandInProgress = false;
                                return 21;
                            }
                            if (response.length == 1 && response[0] == 0) {
                                commandInProgress = false;
                                return 3;
                            }
                            if (response.length > 11) {
                                status = response[11];
                                commandClass = response[10];
                                if (commandClass == -18 && status == -16) {
                                    break;
                                }
                            } else {
                                status = 9;
                            }
                        }
                        // Unlike sendData, status 0 does not count as success here. Only status 99
                        // with command class 96 stops the retries.
                        if (attempts < retryCount && (status != 99 || commandClass != 96)) {
                            try {
                                Thread.sleep(450L);
                            } catch (InterruptedException ignored) {}
                        }
                    } while (attempts < retryCount && (status != 99 || commandClass != 96));
                    // Everything except status 99 returns here, including the 0xEE/0xF0 break.
                    if (status != 99) {
                        commandInProgress = false;
                        return toResultCode(result, readResult);
                    }
                    int responseTimeout = timeout;
                    if (readResult.data.length > 100) {
                        handleEmvSecondResponse(responseTimeout, 3, readResult);
                    } else {
                        DeviceController controller = this;
                        new Thread(new Runnable() {
                            @Override
                            public final void run() {
                                controller.handleEmvSecondResponse(responseTimeout, 3, null);
                            }
                        }).start();
                    }
                } else {
                    if (deviceType == augusta) {
                        while (isMuted) {
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException ignored) {}
                        }
                    }
                    result = sendCommandWithResponse("72460503" + request, timeout, readResult);
                    byte[] response = readResult.data;
                    if (response == null || response.length == 0) {
                        commandInProgress = false;
                        return 9;
                    }
                    if (response.length == 9 && response[3] == 21) {
                        commandInProgress = false;
                        low = response[5];
                        high = response[4];
                        return low + (high << 8);
                    }
                    if (response.length == 3 && response[0] == 21) {
                        commandInProgress = false;
                        low = response[2];
                        high = response[1];
                        return low + (high << 8);
                    }
                    if (response.length == 2) {
                        commandInProgress = false;
                        low = response[1];
                        high = response[0];
                        return low + (high << 8);
                    }
                    if (result != CommandTask.TaskResult.SUCCESS) {
                        commandInProgress = false;
                        low = response[2];
                        high = response[1];
                        return low + (high << 8);
                    }
                    int responseTimeout = timeout;
                    if (response.length > 100) {
                        handleEmvSecondResponse(responseTimeout, 3, readResult);
                    } else {
                        DeviceController controller = this;
                        new Thread(new Runnable() {
                            @Override
                            public final void run() {
                                controller.handleEmvSecondResponse(responseTimeout, 3, null);
                            }
                        }).start();
                    }
                }
            }
            return toResultCode(result, readResult);
        }
        return 20;
    }

    public final void displayStrings(ReadResult readResult) {
        byte[] data = readResult.data;

        byte[] newData = new byte[data.length];
        try {
            System.arraycopy(data, 0, newData, 0, data.length);
        } catch (ArrayIndexOutOfBoundsException e) {
            return;
        }
        // The sub-command byte sits at index 14 for these device types and at index 5 for all
        // others. Every later index is relative to this offset.
        byte offset = DeviceType.DEVICE_VP3300_AJ == deviceType || DeviceType.DEVICE_VP3300_AJ_USB == deviceType || DeviceType.DEVICE_UNIPAY_I_V == deviceType || DeviceType.DEVICE_UNIPAY_I_V_USB == deviceType || DeviceType.DEVICE_VP3300_USB == deviceType || DeviceType.DEVICE_VP3300_BT == deviceType || DeviceType.DEVICE_VP3300_BT_USB == deviceType || DeviceType.DEVICE_NEO2_USB == deviceType || DeviceType.DEVICE_NEO2_BT == deviceType || DeviceType.DEVICE_VP8800 == deviceType || DeviceType.DEVICE_VP8800_BT == deviceType || DeviceType.DEVICE_VP3300_COM == deviceType ? (byte) 14 : (byte) 5;
        // Indexes past the end of a short response throw here. The method then returns without
        // calling listener at all.
        try {
            byte subCommand = newData[offset];
            String [] strs;
            int time = 30;
            if(subCommand == 0x01 || subCommand == 0x08) {
                // The wait time is a 16-bit little-endian value: the byte at offset+3 is the low
                // byte and offset+4 the high byte, so 0x2C, 0x01 gives 300. Sub-commands other
                // than 0x01 and 0x08 keep the default of 30.
                time = (newData[offset + 3] & 0xFF) | ((newData[offset + 4] & 0xFF) << 8);
            }
            ReadResult output = new ReadResult();
            String str = ByteUtils.decodeText(newData, output);
            strs = str.split("\r\n");
            // Sub-command 0x08 carries a list of language entries, 4 bytes each
            if(subCommand == 0x08) {
                // The entry table length is also little-endian (offset+9 low, offset+10 high) and
                // counts bytes. Dividing by 4 gives the entry count, so 12 gives 3 entries.
                int strLengthAll = (newData[offset + 9] & 0xFF) + ((newData[offset + 10] & 0xFF) << 8);
                int language = 0;
                int strLength = strLengthAll / 4;
                strs = new String[strLength];
                int xAxis = 0;
                for (int i = 0; i < strLength; i++) {
                    // Entry i starts at offset+11+4*i, and its language code is the third byte of
                    // the entry. A code not matched below leaves strs[i] null.
                    xAxis = newData[i * 4 + 11 + offset]&0xFF;
                    language = newData[i * 4 + 13 + offset];
                    if(language == 0x4E){
                        strs[i] = (i + 1) + ". " + "English";
                    } else if (language == 0x52) {
                        strs[i] = (i + 1) + ". " + "French";
                    } else if (language == 0x53) {
                        strs[i] = (i + 1) + ". " + "Spanish";
                    } else if (language == 0x48) {
                        strs[i] = (i + 1) + ". " + "Chinese";
                    }
                }
            }
            Logger.d("IDT_Device", "String = " + str);
            Logger.d("IDT_Device", "Number of Strings = " + strs.length);
            if (strs.length > 0) {
                for (int i = 0; i < strs.length; i++) {
                    Logger.d("IDT_Device", "Strings #" + strs.length + " = " + strs[i]);
                }
            }
            // Both overloads are called, in this order. A listener sees the plain strings first
            // and then the decoded data and flag.
            listener.lcdDisplay(subCommand, strs, time);
            listener.lcdDisplay(subCommand, strs, time, output.data, output.flag);
        } catch (ArrayIndexOutOfBoundsException e2) {
        }
    }

    /**
     * The static timeout is copied before the thread starts, so a later change to timeout does not
     * reach this thread.
     */
    public void startCommandThread(byte paramByte1, byte paramByte2) {
        // The 4-byte pending frame is: the first argument, 0x01, 0, and then the second argument.
        this.pendingData = new byte[4];
        this.pendingData[0] = paramByte1;
        this.pendingData[1] = 0x01;
        this.pendingData[2] = 0;
        this.pendingData[3] = paramByte2;
        final int i = timeout;
        new Thread(new Runnable() {
            @Override
            public final void run() {
                handleEmvSecondResponse(i, 1, null);
            }
        }).start();
    }

    /**
     * Returns a status code and also stores it in paramReadResult.offset. The one exception is a
     * null paramReadResult, where 27392 is returned without being stored. 29696 means not enabled
     * or not idle. 20 means the device type is not handled here.
     */
    public int sendStringData(String paramString, ReadResult paramReadResult) {
        if (paramReadResult == null)
            return 27392;
        if (enabled2 && idle) {
            if (isAudioJackFamily() && deviceType != DeviceType.DEVICE_UNIPAY && deviceType != DeviceType.DEVICE_UNIPAY_USB || deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER || deviceType == DeviceType.DEVICE_VENDI) {
                if (paramString == null || paramString.length() == 0) {
                    paramReadResult.offset = 27392;
                    return 27392;
                }
                if (!isConnected()) {
                    paramReadResult.offset = 1;
                    return 1;
                }
                byte[] arrayOfByte;
                // These types get a 3-byte header of two fixed bytes plus a one-byte length ahead
                // of the payload. A 5-byte payload becomes 8 bytes. Only the low 8 bits of the
                // length are stored.
                if (deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER || deviceType == DeviceType.DEVICE_VENDI || deviceType == DeviceType.DEVICE_VP8800 || deviceType == DeviceType.DEVICE_VP8800_BT) {
                    byte[] arrayOfByte1 = ByteUtils.hexToBytes(paramString);
                    if (arrayOfByte1 == null) {
                        paramReadResult.offset = 27392;
                        return 27392;
                    }
                    if (deviceType == DeviceType.DEVICE_VP8800 || deviceType == DeviceType.DEVICE_VP8800_BT) {
                        // VP8800 types also get a 5-byte trailer, so the frame is payload+8 bytes:
                        // 5 payload bytes give 13.
                        arrayOfByte = new byte[arrayOfByte1.length + 8];
                        arrayOfByte[0] = -97;
                        arrayOfByte[1] = 6;
                        arrayOfByte[2] = (byte)arrayOfByte1.length;
                        System.arraycopy(arrayOfByte1, 0, arrayOfByte, 3, arrayOfByte1.length);
                        arrayOfByte[3 + arrayOfByte1.length] = -33;
                        arrayOfByte[4 + arrayOfByte1.length] = -18;
                        arrayOfByte[5 + arrayOfByte1.length] = 79;
                        arrayOfByte[6 + arrayOfByte1.length] = 1;
                        arrayOfByte[7 + arrayOfByte1.length] = 2;
                    } else {
                        arrayOfByte = new byte[arrayOfByte1.length + 3];
                        arrayOfByte[0] = -97;
                        arrayOfByte[1] = 6;
                        arrayOfByte[2] = (byte)arrayOfByte1.length;
                        System.arraycopy(arrayOfByte1, 0, arrayOfByte, 3, arrayOfByte1.length);
                    }
                } else {
                    arrayOfByte = ByteUtils.hexToBytes(paramString);
                    if (arrayOfByte == null) {
                        paramReadResult.offset = 27392;
                        return 27392;
                    }
                }
                // A hex string that decodes to no bytes is rejected the same way as one that fails
                // to decode.
                if (arrayOfByte.length <= 0) {
                    paramReadResult.offset = 27392;
                    return 27392;
                }
                // Set before waiting, and every return from here on clears it again, including the
                // early returns inside the retry loops.
                commandInProgress = true;
                waitWhileBusy();
                int retry = 0;
                TaskResult taskResult;
                byte state = 9;
                byte errorCode = 0;
                if (DeviceType.DEVICE_VP3300_AJ == deviceType || DeviceType.DEVICE_VP3300_AJ_USB == deviceType || deviceType == DeviceType.DEVICE_UNIPAY_I_V || DeviceType.DEVICE_UNIPAY_I_V_USB == deviceType || DeviceType.DEVICE_VP3300_USB == deviceType || DeviceType.DEVICE_VP3300_BT == deviceType || DeviceType.DEVICE_VP3300_BT_USB == deviceType || DeviceType.DEVICE_NEO2_USB == deviceType || DeviceType.DEVICE_NEO2_BT == deviceType || DeviceType.DEVICE_VP3300_COM == deviceType) {

                    // Each pass sends the command once. The loop stops after retryCount attempts,
                    // or early when data[10] is -18 and data[11] is -16. It also stops when state
                    // is 0 and errorCode is 96, the same value as the 0x60 command byte. A failed
                    // send leaves state and errorCode as the previous pass set them.
                    while (true) {
                        byte[] newData = ByteUtils.buildCommand((byte) 0x60, (byte) 0x02, arrayOfByte);
                        taskResult = sendCommandWithResponse(ByteUtils.toHex(newData), 0, paramReadResult);
                        retry++;
                        if(taskResult == TaskResult.SUCCESS) {
                            byte[] data = paramReadResult.data;
                            if (data == null) {
                                commandInProgress = false;
                                paramReadResult.offset = 21;
                                return 21;
                            }
                            if (data.length == 1) {
                                if (data[0] == 0) {
                                    commandInProgress = false;
                                    paramReadResult.offset = 3;
                                    return 3;
                                }
                            }
                            // Responses of 11 bytes or fewer, or with a non-zero status byte,
                            // force state to 9, so the loop keeps retrying until retryCount runs
                            // out.
                            if (data.length > 11) {
                                state = data[11];
                                errorCode = data[10];
                                if (errorCode == -18 && state == -16) {
                                    break;
                                } else if (state != 0) {
                                    state = 9;
                                    paramReadResult.offset = 9;
                                }
                            } else {
                                state = 9;
                            }
                        }
                        if (retry >= retryCount || state == 0 && errorCode == 96) {
                            break;
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException localInterruptedException) {
                            }
                        }
                    }
                } else if (DeviceType.DEVICE_VP8800 == deviceType || DeviceType.DEVICE_VP8800_BT == deviceType) {
                    // Same loop as above, but it stops early on errorCode 4, the same value as the
                    // 0x04 command byte. Here a retry follows at once, with no pause.
                    while (true) {
                        byte[] newData = ByteUtils.buildCommand((byte) 0x04, (byte) 0x04, arrayOfByte);
                        taskResult = sendCommandWithResponse(ByteUtils.toHex(newData), 0,
                                paramReadResult);
                        retry++;
                        if(taskResult == TaskResult.SUCCESS) {
                            byte[] data = paramReadResult.data;
                            if (data == null) {
                                commandInProgress = false;
                                paramReadResult.offset = 21;
                                return 21;
                            }
                            if (data.length == 1) {
                                if (data[0] == 0) {
                                    commandInProgress = false;
                                    paramReadResult.offset = 3;
                                    return 3;
                                }
                            }
                            if (data.length > 11) {
                                state = data[11];
                                errorCode = data[10];
                                if (errorCode == -18 && state == -16) {
                                    break;
                                } else if (state != 0) {
                                    state = 9;
                                    paramReadResult.offset = 9;
                                }
                            } else {
                                state = 9;
                            }
                        }
                        if (retry >= retryCount || state == 0 && errorCode == 4) {
                            break;
                        }
                    }
                } else if (DeviceType.DEVICE_MINISMART_II == deviceType || DeviceType.DEVICE_AUGUSTA == deviceType) {
                    // These types take a 2-byte little-endian length prefix. A 300-byte payload is
                    // prefixed with 0x2C, 0x01.
                    byte[] arrayOfByte2 = new byte[arrayOfByte.length + 2];
                    arrayOfByte2[0] = (byte) arrayOfByte.length;
                    arrayOfByte2[1] = (byte) (arrayOfByte.length >> 8);
                    System.arraycopy(arrayOfByte, 0, arrayOfByte2, 2, arrayOfByte.length);
                    paramString = "72460102" + ByteUtils.toHex(arrayOfByte2);
                    taskResult = sendCommandWithResponse(paramString, 0, paramReadResult);
                } else {
                    // All other types take a one-byte length prefix. Only the low 8 bits of the
                    // length survive.
                    byte[] arrayOfByte2 = new byte[arrayOfByte.length + 1];
                    arrayOfByte2[0] = (byte) arrayOfByte.length;
                    System.arraycopy(arrayOfByte, 0, arrayOfByte2, 1, arrayOfByte.length);
                    paramString = "72468102" + ByteUtils.toHex(arrayOfByte2);
                    taskResult = sendCommandWithResponse(paramString, 0, paramReadResult);
                }
                // The final code comes from the last attempt's task result only. Any offset
                // written inside the loop is overwritten here.
                int code = toResultCode(taskResult, paramReadResult);
                commandInProgress = false;
                paramReadResult.offset = code;
                return code;
            }
        } else {
            paramReadResult.offset = 29696;
            return 29696;
        }
        paramReadResult.offset = 20;
        return 20;
    }

    public int readDeviceInfo(ReadResult paramReadResult) {
        if (paramReadResult == null)
            return 27392;
        if (enabled2 && idle) {
            if (isAudioJackFamily() && (deviceType != DeviceType.DEVICE_UNIPAY) && (deviceType != DeviceType.DEVICE_UNIPAY_USB)) {
                if (!isConnected()) {
                    paramReadResult.offset = 1;
                    return 1;
                }
                commandInProgress = true;
                waitWhileBusy();
                TaskResult localTaskResult;
                int retry = 0;
                byte state = 9;
                byte errorCode = 0;
                if ((deviceType == DeviceType.DEVICE_VP3300_AJ) || (deviceType == DeviceType.DEVICE_VP3300_AJ_USB) || (deviceType == DeviceType.DEVICE_UNIPAY_I_V) || (deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB) || (deviceType == DeviceType.DEVICE_VP3300_USB) || (deviceType == DeviceType.DEVICE_VP3300_BT) || (deviceType == DeviceType.DEVICE_VP3300_BT_USB) || (deviceType == DeviceType.DEVICE_KIOSK_III) || (deviceType == DeviceType.DEVICE_PIP_READER) || (deviceType == DeviceType.DEVICE_VENDI) || (deviceType == DeviceType.DEVICE_NEO2_USB) || (deviceType == DeviceType.DEVICE_NEO2_BT) || (deviceType == DeviceType.DEVICE_VP3300_COM)) {
                    while(true) {
                        byte[] newData = ByteUtils.buildCommand((byte) 0x60, (byte) 0x07, new byte[0]);
                        localTaskResult = sendCommandWithResponse(ByteUtils.toHex(newData), 0, paramReadResult);
                        retry++;
                        if(localTaskResult == TaskResult.SUCCESS) {
                            byte[] data = paramReadResult.data;
                            if (data == null) {
                                commandInProgress = false;
                                paramReadResult.offset = 21;
                                return 21;
                            }
                            if (data.length == 1) {
                                if (data[0] == 0) {
                                    commandInProgress = false;
                                    paramReadResult.offset = 3;
                                    return 3;
                                }
                            }
                            if (data.length > 11) {
                                state = data[11];
                                errorCode = data[10];
                                if (errorCode == -18 && state == -16) {
                                    break;
                                } else if(state != 0) {
                                    state = 9;
                                }
                            } else {
                                state = 9;
                            }
                        }
                        if (retry >= retryCount || state == 0 && errorCode == 96){
                            break;
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                } else if ((deviceType == DeviceType.DEVICE_VP8800) || (deviceType == DeviceType.DEVICE_VP8800_BT)) {
                    // VP8800 types use command 0x03/0x05 and stop early on errorCode 3, matching
                    // the 0x03 command byte. There is no pause between attempts.
                    while(true) {
                        byte[] newData = ByteUtils.buildCommand((byte) 0x03,(byte) 0x05,new byte[0]);
                        localTaskResult = sendCommandWithResponse(ByteUtils.toHex(newData), 0,
                                paramReadResult);
                        retry++;
                        if(localTaskResult == TaskResult.SUCCESS) {
                            byte[] data = paramReadResult.data;
                            if (data == null) {
                                commandInProgress = false;
                                paramReadResult.offset = 21;
                                return 21;
                            }
                            if (data.length == 1) {
                                if (data[0] == 0) {
                                    commandInProgress = false;
                                    paramReadResult.offset = 3;
                                    return 3;
                                }
                            }

                            if (data.length > 11) {
                                state = data[11];
                                errorCode = data[10];
                                if (errorCode == -18 && state == -16) {
                                    break;
                                } else if (state != 0) {
                                    state = 9;
                                }
                            } else {
                                state = 9;
                            }
                        }
                        if (retry >= retryCount || state == 0 && errorCode == 3) {
                            break;
                        }
                    }
                } else if (DeviceType.DEVICE_MINISMART_II == deviceType || DeviceType.DEVICE_AUGUSTA == deviceType) {
                    localTaskResult = sendCommandWithResponse("72460301", 0, paramReadResult);
                } else {
                    localTaskResult = sendCommandWithResponse("72468104", 0, paramReadResult);
                }
                // Each record becomes one entry in values. Empty records leave their entry null.
                // If splitRecords returns null, values is set to null instead of keeping an older
                // array.
                byte[][] arrayOfByte = ByteUtils.splitRecords(paramReadResult.data, false);
                if (arrayOfByte != null) {
                    paramReadResult.values = new String[arrayOfByte.length];
                    for (int j = 0; j < paramReadResult.values.length; j++) {
                        byte[] data = arrayOfByte[j];
                        if (data.length > 0) {
                            paramReadResult.values[j] = ByteUtils.toAscii(arrayOfByte[j]);
                        }
                    }
                } else {
                    paramReadResult.values = null;
                }
                // The result code is taken before parseResponsePacket runs. The method returns
                // that code, not anything the parse changes.
                int i = toResultCode(localTaskResult, paramReadResult);
                parseResponsePacket(paramReadResult, 0);
                commandInProgress = false;
                paramReadResult.offset = i;
                return i;
            }
        } else {
            paramReadResult.offset = 29696;
            return 29696;
        }
        paramReadResult.offset = 20;
        return 20;
    }

    /**
     * This waits on lock for at most one second. It returns true when the wait ends early, through
     * a notify on lock, an interrupt or a spurious wakeup. It returns false once the full second
     * has passed.
     */
    public final boolean checkAmount(double checkValue) {
        long beginTime = System.currentTimeMillis();
        try {
            synchronized (lock) {
                lock.wait(1000L);
            }
        } catch (InterruptedException localInterruptedException) {
        }
        return System.currentTimeMillis() - beginTime < 1000L;
    }

    public int queryDeviceStatus(ReadResult paramReadResult) {
        if (paramReadResult == null)
            return 27392;
        if (enabled2 && idle) {
            if (isAudioJackFamily() && (deviceType != DeviceType.DEVICE_UNIPAY) && (deviceType != DeviceType.DEVICE_UNIPAY_USB) || (deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER || deviceType == DeviceType.DEVICE_VENDI)) {
                TaskResult localTaskResult;
                // The single-command readers report in a different response layout
                int responseFormat = 2;
                // A missing connection returns 1 before commandInProgress is set, so nothing needs
                // clearing.
                if (isConnected()) {
                    commandInProgress = true;
                    waitWhileBusy();
                    int reTry = 0;
                    byte status = (byte) 9;
                    byte value = 0;
                    // Unlike the other two commands, VP8800 types here share the 0x60/0x04 loop
                    // and its early stop on errorCode 96.
                    if ((deviceType == DeviceType.DEVICE_VP3300_AJ) || (deviceType == DeviceType.DEVICE_VP3300_AJ_USB) || (deviceType == DeviceType.DEVICE_UNIPAY_I_V) || (deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB) || (deviceType == DeviceType.DEVICE_VP3300_USB) || (deviceType == DeviceType.DEVICE_VP3300_BT) || (deviceType == DeviceType.DEVICE_VP3300_BT_USB) || (deviceType == DeviceType.DEVICE_NEO2_USB) || (deviceType == DeviceType.DEVICE_NEO2_BT) || (deviceType == DeviceType.DEVICE_VP8800) || (deviceType == DeviceType.DEVICE_VP8800_BT) || (deviceType == DeviceType.DEVICE_VP3300_COM)) {
                        while(true) {
                            byte[] newData = ByteUtils.buildCommand((byte) 0x60,(byte)0x04,new byte[0]);
                            localTaskResult = sendCommandWithResponse(ByteUtils.toHex(newData), 0, paramReadResult);
                            reTry++;
                            if(localTaskResult == TaskResult.SUCCESS) {
                                byte[] data = paramReadResult.data;
                                if (data == null) {
                                    commandInProgress = false;
                                    paramReadResult.offset = 21;
                                    return 21;
                                }
                                if (data.length == 1) {
                                    if (data[0] == 0) {
                                        commandInProgress = false;
                                        paramReadResult.offset = 3;
                                        return 3;
                                    }
                                }
                                if (data.length > 11) {
                                    status = data[11];
                                    value = data[10];
                                    if ((value == -18) && (status == -16)) {
                                        break;
                                    } else if (status != 0) {
                                        status = 9;
                                    }
                                } else status = 9;
                            }
                            if (reTry >= retryCount || status == 0 && value == 96) {
                                break;
                            } else {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException localInterruptedException) {
                                }
                            }
                        }
                    } else if (DeviceType.DEVICE_MINISMART_II == deviceType || DeviceType.DEVICE_AUGUSTA == deviceType) {
                        // The single-command readers use response format 0 in place of the default
                        // 2.
                        responseFormat = 0;
                        localTaskResult = sendCommandWithResponse("72460201", 0, paramReadResult);
                    } else {
                        responseFormat = 0;
                        localTaskResult = sendCommandWithResponse("72468201", 0, paramReadResult);
                    }
                } else {
                    paramReadResult.offset = 1;
                    return 1;
                }
                int i = toResultCode(localTaskResult, paramReadResult);
                parseResponsePacket(paramReadResult, responseFormat);
                commandInProgress = false;
                paramReadResult.offset = i;
                return i;
            }
        } else {
            paramReadResult.offset = 29696;
            return 29696;
        }
        paramReadResult.offset = 20;
        return 20;
    }

    public final boolean sendAndReceive(final int n, final long n4, final ReadResult readResult) {
        // A result that already holds more than 10 bytes counts as received, and nothing is sent.
        if (readResult != null && readResult.data != null && readResult.data.length > 10) {
            return true;
        }
        CommandTask.TaskResult taskResult = CommandTask.TaskResult.NO_RESPONSE;
        byte[] array = null;
        // Pending data is copied and then cleared, so it is sent at most once and later calls only
        // wait for a reply.
        if (this.pendingData != null) {
            array = new byte[this.pendingData.length];
            try {
                System.arraycopy(this.pendingData, 0, array, 0, this.pendingData.length);
            } catch (ArrayIndexOutOfBoundsException ex) {
                return false;
            }
            this.pendingData = null;
        }
        long n5 = n4;
        // For these device types the caller's start time is replaced by now, so the wait is
        // measured from this call.
        if (DeviceController.deviceType == DeviceType.DEVICE_BTPAY || DeviceController.deviceType == DeviceType.DEVICE_BTPAY_USB) {
            n5 = System.currentTimeMillis();
        }
        if (isAudioJackDevice()) {
            // Elapsed time is in whole seconds and truncated, so 10999 ms counts as 10 and still
            // passes a limit of 10.
            if ((int) ((System.currentTimeMillis() - n5) / 1000L) > n) {
                return false;
            }
            // The abort flag is cleared when it is seen, so one request cancels only one call.
            if (DeviceController.abortRequested) {
                DeviceController.abortRequested = false;
                return false;
            }
            if (((array == null) ? this.sendCommandWithResponse(null, 5, readResult) : ((DeviceController.deviceType != DeviceType.DEVICE_VP3300_AJ && DeviceController.deviceType != DeviceType.DEVICE_UNIPAY_I_V) ? this.sendCommandWithResponse("724901" + ByteUtils.toHex(array), 0, readResult) : this.sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 97, (byte) 1, array)), 5, readResult))) == CommandTask.TaskResult.SUCCESS && readResult != null && readResult.data != null) {
                return true;
            }
            // After this abort flag is set the call reports success even when no reply data
            // arrived.
            if (DeviceController.aborted2) {
                return true;
            }
            return false;
        }
        else if (isBluetoothMagDevice()) {
            if (array == null) {
                // The ready flag is set only for the length of the wait and is cleared again
                // before returning.
                DeviceController.isLinkReady = true;
                final boolean received = this.bluetoothLink.waitForResponse(n, n5, readResult);
                DeviceController.isLinkReady = false;
                return received;
            }
            return this.sendCommandWithResponse("724901" + ByteUtils.toHex(array), 0, readResult) == CommandTask.TaskResult.SUCCESS && readResult != null && readResult.data != null;
        }
        else if (isBleDevice()) {
            if (array == null) {
                // The BLE wait always starts its timer here and ignores the caller's start time.
                final long currentTimeMillis = System.currentTimeMillis();
                DeviceController.isLinkReady = true;
                final boolean received = this.bleConnection.waitForResponse(n, currentTimeMillis, readResult, false);
                DeviceController.isLinkReady = false;
                return received;
            }
            if (DeviceController.deviceType != DeviceType.DEVICE_VP3300_BT && DeviceController.deviceType != DeviceType.DEVICE_VP8800_BT && DeviceController.deviceType != DeviceType.DEVICE_NEO2_BT) {
                return taskResult == CommandTask.TaskResult.SUCCESS && readResult != null && readResult.data != null;
            }
            // True is returned whatever the command execution reports.
            this.executeCommand(ByteUtils.toHex(ByteUtils.buildCommand((byte) 97, (byte) 1, array)), 5);
            return true;
        }
        else if (isComDevice()) {
            if (array == null) {
                DeviceController.isLinkReady = true;
                final boolean received = this.serialTransport.waitForResponse(n, n5, readResult, false);
                DeviceController.isLinkReady = false;
                return received;
            }
            if (DeviceController.deviceType == DeviceType.DEVICE_VP3300_COM) {
                this.executeCommand(ByteUtils.toHex(ByteUtils.buildCommand((byte) 97, (byte) 1, array)), 5);
                return true;
            }
            return taskResult == CommandTask.TaskResult.SUCCESS && readResult != null && readResult.data != null;
        }
        else {
            if (array == null) {
                DeviceController.isLinkReady = true;
                final boolean received = DeviceController.usbLink.waitForResponse(n, n5, readResult, false);
                DeviceController.isLinkReady = false;
                return received;
            }
            if (DeviceController.deviceType == DeviceType.DEVICE_VP3300_AJ_USB || DeviceController.deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB || DeviceController.deviceType == DeviceType.DEVICE_VENDI || DeviceController.deviceType == DeviceType.DEVICE_VP3300_USB || DeviceController.deviceType == DeviceType.DEVICE_VP3300_BT_USB || DeviceController.deviceType == DeviceType.DEVICE_NEO2_USB || DeviceController.deviceType == DeviceType.DEVICE_VP8800 || DeviceController.deviceType == DeviceType.DEVICE_VP8800_BT) {
                this.executeCommand(ByteUtils.toHex(ByteUtils.buildCommand((byte) 97, (byte) 1, array)), 5);
                return true;
            }
            else {
                // Packet: total length, then the data length low and high byte, then the data
                final byte[] array2 = new byte[array.length + 3];
                // For example, 5 data bytes give 7, 5, 0 followed by the data, 8 bytes in all.
                array2[0] = (byte) (array.length + 2);
                final int length = array.length;
                array2[1] = (byte) length;
                array2[2] = (byte) (length >> 8);
                try {
                    System.arraycopy(array, 0, array2, 3, array.length);
                }
                catch (ArrayIndexOutOfBoundsException ex2) {
                    return false;
                }
                final CommandTask.TaskResult sendCommandWithResponse = this.sendCommandWithResponse("724901" + ByteUtils.toHex(array2), 5, readResult);
                // The reply is parsed before the result is checked, including after a failed send.
                parseResponsePacket(readResult, 1);
                return sendCommandWithResponse == CommandTask.TaskResult.SUCCESS && readResult != null && readResult.data != null;
            }
        }
    }

    public int readConfigTags(final byte[] array, final Map map) {
        // These checks run in a fixed order, so a busy or disabled controller gives 29696 before
        // the device type is checked.
        if (!DeviceController.enabled2 || !DeviceController.idle) {
            return 29696;
        }
        if (DeviceController.deviceType != DeviceType.DEVICE_VP3300_AJ && DeviceController.deviceType != DeviceType.DEVICE_VP3300_AJ_USB && DeviceController.deviceType != DeviceType.DEVICE_UNIPAY_I_V && DeviceController.deviceType != DeviceType.DEVICE_UNIPAY_I_V_USB && DeviceController.deviceType != DeviceType.DEVICE_AUGUSTA && DeviceController.deviceType != DeviceType.DEVICE_VP3300_USB && DeviceController.deviceType != DeviceType.DEVICE_VP3300_BT && DeviceController.deviceType != DeviceType.DEVICE_VP3300_BT_USB && DeviceController.deviceType != DeviceType.DEVICE_NEO2_USB && DeviceController.deviceType != DeviceType.DEVICE_NEO2_BT && DeviceController.deviceType != DeviceType.DEVICE_VP8800 && DeviceController.deviceType != DeviceType.DEVICE_VP8800_BT && DeviceController.deviceType != DeviceType.DEVICE_VP3300_COM) {
            return 20;
        }
        if (!this.isReadyToSend()) {
            return 1;
        }
        // An empty or null tag list, a list longer than 2032 bytes, or a null map is rejected
        // before anything is sent.
        if (array == null || array.length == 0 || array.length > 2032 || map == null) {
            return 27392;
        }
        final ReadResult readResult = new ReadResult();
        // From here on every return clears this flag again.
        DeviceController.commandInProgress = true;
        waitWhileBusy();
        CommandTask.TaskResult taskResult;
        if (DeviceController.deviceType != DeviceType.DEVICE_AUGUSTA) {
            // Starting at 9 keeps the loop from treating the first pass as success before any
            // reply is read.
            byte b = 9;
            byte b2 = 0;
            int n = 0;
            // Repeat until the reader answers with status bytes 0x60 0x00 or the retries run out
            do {
                taskResult = this.sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 96, (byte) 19, array)), DeviceController.timeout, readResult);
                ++n;
                if (taskResult == CommandTask.TaskResult.SUCCESS) {
                    if (readResult.data == null) {
                        DeviceController.commandInProgress = false;
                        return 21;
                    }
                    if (readResult.data.length == 1 && readResult.data[0] == 0) {
                        DeviceController.commandInProgress = false;
                        return 3;
                    }
                    if (readResult.data.length > 11) {
                        b = readResult.data[11];
                        b2 = readResult.data[10];
                        // Status bytes 0xEE 0xF0 stop the retries at once, and because the second
                        // byte is not 0 the call returns a result code.
                        if (b2 == -18 && b == -16) {
                            break;
                        }
                    }
                    else {
                        // A reply too short to hold the status bytes forces another attempt.
                        b = 9;
                    }
                }
                // With the default retry count of 1 there is a single attempt and no pause.
                if (n < DeviceController.retryCount && (b != 0 || b2 != 96)) {
                    try {
                        Thread.sleep(100L);
                    }
                    catch (InterruptedException ex) {}
                }
            } while (n < DeviceController.retryCount && (b != 0 || b2 != 96));
            // The second status byte becomes 0 only from a reply longer than 11 bytes, so the data
            // is present past this point.
            if (b != 0) {
                DeviceController.commandInProgress = false;
                return this.toResultCode(taskResult, readResult);
            }
            int n2 = 0;
            if (readResult.data.length > 13) {
                // The big-endian length sits at bytes 12 and 13; for example 0x00 0x05 gives 5.
                n2 = ((readResult.data[12] & 0xFF) << 8 | (readResult.data[13] & 0xFF));
            }
            // The copy takes the length minus one byte starting at index 15, so a length of 5
            // takes bytes 15 to 18 and needs at least 19 bytes, which is the length plus 14. A
            // length of 0 or 1 leaves the map unchanged.
            if (n2 > 1 && n2 + 14 <= readResult.data.length) {
                final byte[] array2 = new byte[n2 - 1];
                System.arraycopy(readResult.data, 15, array2, 0, array2.length);
                map.putAll(ByteUtils.parseTlv(array2));
            }
        }
        else {
            // Only the low 8 bits of the list length fit in the two hex digits; a 3-byte list
            // gives "03".
            taskResult = this.sendCommandWithResponse("72460701" + String.format(Locale.US, "%02X", (byte)array.length) + "00" + ByteUtils.toHex(array), 0, readResult);
            // The TLV data starts at byte 4 and leaves out the last 3 bytes of the reply.
            if (readResult.data != null && readResult.data.length > 7 && readResult.data[3] == 6) {
                final byte[] array3 = new byte[readResult.data.length - 7];
                System.arraycopy(readResult.data, 4, array3, 0, array3.length);
                map.putAll(ByteUtils.parseTlv(array3));
            }
        }
        final int resultCode = this.toResultCode(taskResult, readResult);
        parseResponsePacket(readResult, 0);
        DeviceController.commandInProgress = false;
        // The result code is also stored in the read result's offset field.
        readResult.offset = resultCode;
        return readResult.offset;
    }

    public final boolean notifyEvent(final ByteUtils.EmvStage emvStage) {
        final ReadResult readResult = new ReadResult();
        final CardStatus cardStatus = new CardStatus();
        // The mute flag is held for the whole exchange and cleared before the call returns true.
        this.isMuted = true;
        // The status starts as pending, so in the middle stage the loop below keeps polling until
        // a status read clears it.
        cardStatus.pending = true;
        try {
            Thread.sleep(100L);
        }
        catch (InterruptedException ex) {}
        // Only the before stage reads the status here; in the other stages the value 9 is never
        // used.
        final int n = (emvStage == ByteUtils.EmvStage.EMV_MIDDLE_TRANSACTION || emvStage == ByteUtils.EmvStage.EMV_AFTER_TRANSACTION) ? 9 : this.readStatus(cardStatus, emvStage);
        if (emvStage == ByteUtils.EmvStage.EMV_BEFORE_TRANSACTION) {
            // While this flag is false, reading configuration tags returns 29696 until the after
            // stage sets it back.
            DeviceController.enabled2 = false;
            if (n == 0) {
                if (!cardStatus.pending) {
                    // This command is sent only when the status read succeeded and the card is no
                    // longer pending.
                    this.sendCommandWithResponse("7246200201F4", 5, readResult);
                }
                else {
                    this.sendCommandWithResponse("724620010000", 5, readResult);
                }
            }
            else {
                this.sendCommandWithResponse("724620010000", 5, readResult);
            }
        }
        else if (emvStage == ByteUtils.EmvStage.EMV_AFTER_TRANSACTION) {
            DeviceController.enabled2 = true;
        }
        else {
            // The loop polls every 100 ms and stops only when the status is no longer pending or
            // audio is connected.
            while (cardStatus.pending && !this.audioConnected) {
                try {
                    Thread.sleep(100L);
                }
                catch (InterruptedException ex2) {}
                this.readStatus(cardStatus, emvStage);
            }
            try {
                Thread.sleep(100L);
            }
            catch (InterruptedException ex3) {}
            // The closing command is skipped when audio is connected.
            if (!this.audioConnected) {
                this.sendCommandWithResponse("7246200001F4", 5, readResult);
            }
        }
        this.isMuted = false;
        return true;
    }

	/**
	 * Waits for and decodes the second EMV response, then reports one TransactionData to
	 * listener. A zero or negative expectAmount falls back to a timeout of 32.
	 */
	public void handleEmvSecondResponse(int expectAmount, int currentResponse, ReadResult previousResult) {
		boolean responseReceived;
		ReadResult readResult;
		int timeout = expectAmount;

		if(timeout <= 0) {
			timeout = 32;
		}

		Logger.d("emv_secondResponse", "timeout: " + timeout);
		long startMs = System.currentTimeMillis();

		TransactionData transaction = new TransactionData();
		// A response already in hand (currentResponse 4 or a previousResult) counts as received,
		// and with currentResponse 4 the read loop never runs.
		if(currentResponse == 4 || previousResult != null) {
			responseReceived = true;

			readResult = previousResult;
		} else {
			responseReceived = false;
			readResult = new ReadResult();
			readResult.resultCode = 0;
		}

		// Each pass that is not skipped ends with a new ReadResult, so every read starts empty.
		while((currentResponse != 4)
				&& sendAndReceive(timeout, startMs, readResult)) {
			// This listed family puts status tags at bytes 10-11. Other devices use frames
			// starting with 'I' 'r' and a type byte.
			if(deviceType != DeviceType.DEVICE_VP3300_AJ
					&& deviceType != DeviceType.DEVICE_VP3300_AJ_USB
					&& deviceType != DeviceType.DEVICE_UNIPAY_I_V
					&& deviceType != DeviceType.DEVICE_UNIPAY_I_V_USB
					&& deviceType != DeviceType.DEVICE_VP3300_USB
					&& deviceType != DeviceType.DEVICE_VP3300_BT
					&& deviceType != DeviceType.DEVICE_VP3300_BT_USB
					&& deviceType != DeviceType.DEVICE_NEO2_USB
					&& deviceType != DeviceType.DEVICE_NEO2_BT
					&& deviceType != DeviceType.DEVICE_VP8800
					&& deviceType != DeviceType.DEVICE_VP8800_BT
					&& deviceType != DeviceType.DEVICE_VP3300_COM) {

				if(aborted2) {
					// Code 18 reports the abort to the listener before the command is released.
					transaction.result = 18;
					listener.emvTransactionData(transaction);
					commandInProgress = false;
					return;
				}

				byte[] response = readResult.data;
				// 0x06 (ACK) or 0x15 (NAK) ends the wait
				if(response.length > 1 && (response[0] == 0x06 || response[0] == 0x15)) {
					readResult.timeout = timeout;
					responseReceived = true;
					break;
				} else {

					boolean readTimeout = (response.length > 3
							&& (response[0] == 'I')
							&& (response[1] == 'r')
							&& (response[2] == 1));
					if(readTimeout) {
						// A byte 5 of 1, 2 or 8 ends the method after the strings are shown.
						boolean cancelEvent = (response.length > 5)&&
							(response[5] == 1 || response[5] == 2 || response[5] == 8);
						readResult.timeout = timeout;
						displayStrings(readResult);
						if(cancelEvent) {
							// MiniSmart II and Augusta keep commandInProgress set after a cancel
							// event.
							if(deviceType != DeviceType.DEVICE_MINISMART_II
									&& deviceType != DeviceType.DEVICE_AUGUSTA) {
								commandInProgress = false;
							}
							return;
						}
					} else {

						boolean emvFallback = (response.length > 3)
							&& (response[0] == 'I')
							&& (response[1] == 'r')
							&& (response[2] == 3);

						if(emvFallback) {
							byte[] deviceErrorCode = new byte[2];
							try {
								System.arraycopy(response, 7, deviceErrorCode, 0, 2);

								byte[] dataLen = readResult.data;
								// The TLV length is little-endian in bytes 9-10. For example, 0x05
								// 0x01 gives 0x0105 = 261 bytes starting at byte 11.
								int dataLenComputed = (dataLen[9] & 0xff) | ((dataLen[10] & 0xff) << 8);
								if(dataLenComputed > 0) {
									byte[] deviceFallbackTlv = new byte[dataLenComputed];
									System.arraycopy(dataLen, 11, deviceFallbackTlv, 0, dataLenComputed);
								}
								
								responseReceived = true;
							} catch(ArrayIndexOutOfBoundsException e) {
								return;
							}
						}
					}
				}
			} else {

				if(aborted2) {
					transaction.result = 18;
					listener.emvTransactionData(transaction);
					commandInProgress = false;
					// Only this device family clears aborted2 here. The other branch leaves it set
					// for later calls.
					aborted2 = false;
					return;
				}

				byte[] response = readResult.data;
				// the ignored cases below keep the same result object for the next read
				if(response == null || (response.length == 1 && response[0] == 0x00)) {
					Logger.d("IDT_Device", "resData.resData == null || resData.resData[0] == 0x00");
					continue;
				} else if((response.length > 12)&&
						(response[10] == (byte)'a')&&
						(response[11] == (byte)0xFF)) {

					Logger.d("IDT_Device", "ignore the \"ENTER\" button event for PIN");
					continue;
				} else {
					// Frames longer than 8 bytes whose hex starts with 450055 are asynchronous LCD
					// messages, not responses.
					boolean newceLcdString = response != null
						&& response.length > 8
						&&
						ByteUtils.toHex(response).startsWith("450055");
					if(newceLcdString) {
						Logger.d("IDT_Device", "Ignore async LCD message");
						// Clearing resData matters because this object is reused by the next read.
						readResult.data = null;
						continue;
					} else if((response.length > 12)&&
						(response[10] == (byte)0xEE)&&
						(response[11] == (byte)0xF0)) {

						// Bytes 10-11 of 0xEE 0xF0 end the transaction with code 20517.
						transaction.result = 20517;
						listener.emvTransactionData(transaction);
						commandInProgress = false;
						return;
					} else {
						boolean isCancelEvent = (response.length > 12)&&
							((response[10] == (byte)0x60) ||
								(response[10] == (byte)0x02) ||
								(response[10] == (byte)0x62))&&
								!(response[11] == (byte)0x63);
						
						if(isCancelEvent) {
							readResult.timeout = timeout;
							if(response[10] == (byte)0x62) {
								// Tag 0x62 switches to the currentResponse 5 path after the loop,
								// which bypasses the 1 to 4 check below.
								currentResponse = 5;
							}
							Logger.d("IDT_Device", "Got the second response");
							responseReceived = true;
							break;
						} else {
							boolean readTimeOut = (response.length > 12)&&
								(response[10] == (byte)0x61)&&
								(response[11] == 0x01);

							if(readTimeOut) {
								readResult.timeout = timeout;
								boolean cancelEvent = (response.length > 14)&&
									((response[14] == 1) ||
										(response[14] == 2) ||
										(response[14] == 8));

								// The listed values at byte 24 lengthen the timeout for the
								// remaining reads.
								if(response.length > 24
										&& (response[24] == 0x13
											|| response[24] == 0x62
											|| response[24] == 0x57
											|| response[24] == 0x0E)) {
									// Later sendAndReceive calls get 260 but keep the original
									// startMs, so the whole wait window is widened, not restarted.
									timeout = 260;
								}

								displayStrings(readResult);

								if(cancelEvent) {
									return;
								}
							} else {

								boolean activityTimeOut = (response.length > 12)&&
									(response[10] == (byte)0x61)&&
									(response[11] == 0x02);

								if(activityTimeOut) {
									readResult.timeout = timeout;
									parseDeviceResponse(readResult);

									commandInProgress = false;

									return;
								} else {

									if(((response.length > 12)&&
											(response[0] != 'V'))&&
											(response[1] != 'i')&&
											(response[2] != 'V')) {
										break;
									}
								}
							}
						}
					}
				}
			}

			readResult = new ReadResult();
		}

		Logger.d("emv_secondResponse", "resData.resData: " + ByteUtils.toHex(readResult.data));

		// Code 3 marks a timeout, and the device branches below test for it.
		if(!responseReceived) {
			// no response arrived in time
			readResult.resultCode = 3;
		}

		if(deviceType == DeviceType.DEVICE_BTPAY || deviceType == DeviceType.DEVICE_BTPAY_USB) {
			// Skips one leading byte when the frame does not start with 0x00. The sequence 00 0D
			// 00 marks a timeout, code 3.
			int responseIndex = 0;
			if(readResult.data[0] != 0x00)
				responseIndex = 1;
			try {
				if(readResult.data[responseIndex] == 0x00) {
					if(readResult.data[responseIndex + 1] == 0x0D) {
						responseIndex += 2;
						if(readResult.data[responseIndex] == 0x00) {
							readResult.resultCode = 3;
						}
					}
				}
			} catch(ArrayIndexOutOfBoundsException e) {
				return;
			}
		}

		if(currentResponse == 5) {

			readResult.resultCode = 0;

			byte[] response = readResult.data;

			if((response == null)||
					((response.length == 1)&&(response[0] == 0x00))) {
				// An empty response gives error code 10, and any nonzero error drops resData.
				readResult.resultCode = 10;
			} else {
				parseResponsePacket(readResult, 0);
			}

			commandInProgress = false;
			enabled2 = true;

			if(readResult.resultCode != 0) {
				readResult.data = null;
			}

			return;
		}

		// Only values 1 to 4 are decoded. Anything else returns with code 9 and nothing is
		// reported.
		if((currentResponse != 1) && (currentResponse != 2)
				&& (currentResponse != 3) && (currentResponse != 4)) {
			readResult.resultCode = 9;
			return;
		}

		int index;
		if((deviceType == DeviceType.DEVICE_MINISMART_II)
				|| (deviceType == DeviceType.DEVICE_AUGUSTA)) {
			if(readResult.resultCode == 3) {
				transaction.result = 8;

				msrData = new CardData();
				byte[] response = readResult.data;
				ByteUtils.parseCardData(response, msrData);
				transaction.cardData = msrData;
				listener.emvTransactionData(clearSensitiveData(transaction));
				// An Augusta on response 3 is marked disconnected before the after-transaction
				// stage runs.
				if((deviceType == DeviceType.DEVICE_AUGUSTA)
						&& (currentResponse == 3)) {
					audioConnected = false;
				}
				// execute emv after transaction
				if(deviceType == DeviceType.DEVICE_AUGUSTA) {
					notifyEvent(ByteUtils.EmvStage.EMV_AFTER_TRANSACTION);
				}
				commandInProgress = false;
				return;
			}
			byte[] response = readResult.data;
			int flag = response[0] & 0xff;
			if(flag == 2) {
				byte fsByte = response[1];
				if(fsByte == 0x02) {
					transaction.result = 0;
				}
				transaction.bit1Set = ((fsByte & 2) != 0);
				transaction.bit0Set = ((fsByte & 1) != 0);
			}
			if(response.length > 2) {
				if(response[0] == 0x15) {
					transaction.result = ((response[1] & 0xff) << 8)
						+ response[2];
				} else {
					// Except in NAK (0x15) frames, the two low bits of byte 1 are masked off. For
					// example, 0x03 0x10 gives code 16. Byte 2 is added as a signed byte.
					transaction.result = ((response[1] & 0xfc) << 8)
						+ response[2];
				}
			}
			index = 4;
		} else if((deviceType == DeviceType.DEVICE_VP3300_AJ)
				|| (deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
				|| (deviceType == DeviceType.DEVICE_UNIPAY_I_V)
				|| (deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB)
				|| (deviceType == DeviceType.DEVICE_VP3300_USB)
				|| (deviceType == DeviceType.DEVICE_VP3300_BT)
				|| (deviceType == DeviceType.DEVICE_VP3300_BT_USB)
				|| (deviceType == DeviceType.DEVICE_NEO2_USB)
				|| (deviceType == DeviceType.DEVICE_NEO2_BT)
				|| (deviceType == DeviceType.DEVICE_VP8800)
				|| (deviceType == DeviceType.DEVICE_VP8800_BT)
				|| (deviceType == DeviceType.DEVICE_VP3300_COM)) {
			if(readResult.resultCode == 3) {
				transaction.result = 8;

				msrData = new CardData();
				byte[] response = readResult.data;
				if(response != null) {
					ByteUtils.parseCardData(response, msrData);
				}
				transaction.cardData = msrData;
				listener.emvTransactionData(clearSensitiveData(transaction));
				commandInProgress = false;
				return;
			}
			// locate tag DF EE 25
			int keyIndex = ByteUtils.indexOf(readResult.data, new byte[]{(byte)0xdf, (byte)0xee, (byte)0x25});
			int lengthIndex = keyIndex + 3;

			try {
				byte[] response = readResult.data;
				int length = response[lengthIndex] & 0xFF;
				if(length == 2) {
					byte status = response[keyIndex + 4];
					if(status == 0x02)
						transaction.result = 0;
					transaction.bit1Set = (status & 2) != 0;
					transaction.bit0Set = (status & 1) != 0;
				}
				int codeIndex = keyIndex + 4;
				int codeHigh = (response[codeIndex] & 0xfc) << 8;
				transaction.result = codeHigh + response[keyIndex + 5];
				if(lengthIndex == 2) {
					transaction.result = 9;
				}
				index = codeIndex + length;
			} catch(ArrayIndexOutOfBoundsException e) {
				return;
			}

		} else {
			if(readResult.resultCode == 3) {
				transaction.result = 8;
				listener.emvTransactionData(clearSensitiveData(transaction));
				commandInProgress = false;
				return;
			}
			byte[] response = readResult.data;
			transaction.result = ((response[1] << 8) + response[2]);
			index = 4;
		}

		byte[] additionalData;
		if((deviceType == DeviceType.DEVICE_VP3300_AJ)
				|| (deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
				|| (deviceType == DeviceType.DEVICE_UNIPAY_I_V)
				|| (deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB)
				|| (deviceType == DeviceType.DEVICE_VP3300_USB)
				|| (deviceType == DeviceType.DEVICE_VP3300_BT)
				|| (deviceType == DeviceType.DEVICE_VP3300_BT_USB)
				|| (deviceType == DeviceType.DEVICE_NEO2_USB)
				|| (deviceType == DeviceType.DEVICE_NEO2_BT)
				|| (deviceType == DeviceType.DEVICE_VP8800)
				|| (deviceType == DeviceType.DEVICE_VP8800_BT)
				|| (deviceType == DeviceType.DEVICE_VP3300_COM)) {
			byte[] response = readResult.data;
			additionalData = null;
			if((response.length > 11)&&(response[11] == 0x00)&&(response.length > index)) {
				int index0 = 12;
				int index1 = 13;
				try {
					// Bytes 12-13 give a big-endian length that includes one extra byte. For
					// example, 0x00 0x20 copies 31 bytes starting at byte 15.
					int length = (response[index1] & 0xFF)+((response[index0] & 0xFF) << 8) - 1;
					additionalData = new byte[length]; // datalen
					System.arraycopy(response, 15, additionalData, 0, length);
				} catch(ArrayIndexOutOfBoundsException e) {
					return;
				}
			}

		} else {
			byte[] response = readResult.data;
			// Codes 7 and 17 and NAK frames carry no additional data. Otherwise everything from
			// index onward is copied.
			if((transaction.result != 7)
					&& (transaction.result != 17)
					&& (response.length > 0)&&(response[0] != 0x15)) {
				if(response.length > index) {

					additionalData = new byte[response.length - index]; // datalen
					try {
						System.arraycopy(response, index, additionalData, 0,
								(response.length - index));
					} catch(ArrayIndexOutOfBoundsException e) {
						return;
					}

				} else {
					additionalData = null;
				}
			} else {
				additionalData = null;
			}
		}

		// Code 16 is fallback. It sends once more and returns early without clearing
		// commandInProgress.
		if((fallbackAllowed || debugSleepEnabled) && (transaction.result == 16)) { // fallback

			readResult.resultCode = sendData(null);
			int status = readResult.resultCode & 0x00FF;
			// Only the low byte of the result code is compared. 0x63 means the reply carries card
			// data.
			if(status == 0x63) {

				msrData = new CardData();
				ByteUtils.parseCardData(readResult.data, msrData);
				transaction.cardData = msrData;
			} else if((deviceType == DeviceType.DEVICE_VP3300_AJ)
					|| (deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
				|| (deviceType == DeviceType.DEVICE_UNIPAY_I_V)
				|| (deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB)
				|| (deviceType == DeviceType.DEVICE_VP3300_USB)
				|| (deviceType == DeviceType.DEVICE_VP3300_BT)
				|| (deviceType == DeviceType.DEVICE_VP3300_BT_USB)
				|| (deviceType == DeviceType.DEVICE_NEO2_USB)
				|| (deviceType == DeviceType.DEVICE_NEO2_BT)
				|| (deviceType == DeviceType.DEVICE_VP8800)
				|| (deviceType == DeviceType.DEVICE_VP8800_BT)
				|| (deviceType == DeviceType.DEVICE_VP3300_COM)) {
				transaction.result = 20517;
			}

			listener.emvTransactionData(clearSensitiveData(transaction));
			return;
		}

		// The status byte sits at 14 for the listed family and at 3 otherwise, and defaults to 0
		// in short frames.
		byte statusByte;
		if((deviceType == DeviceType.DEVICE_VP3300_AJ)
				|| (deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
				|| (deviceType == DeviceType.DEVICE_UNIPAY_I_V)
				|| (deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB)
				|| (deviceType == DeviceType.DEVICE_VP3300_USB)
				|| (deviceType == DeviceType.DEVICE_VP3300_BT)
				|| (deviceType == DeviceType.DEVICE_VP3300_BT_USB)
				|| (deviceType == DeviceType.DEVICE_NEO2_USB)
				|| (deviceType == DeviceType.DEVICE_NEO2_BT)
				|| (deviceType == DeviceType.DEVICE_VP8800)
				|| (deviceType == DeviceType.DEVICE_VP8800_BT)
				|| (deviceType == DeviceType.DEVICE_VP3300_COM)) {
			byte[] response = readResult.data;
			if(response.length > 14) {
				statusByte = response[14];
			} else {
				statusByte = 0;
			}
		} else {
			byte[] response = readResult.data;
			if(response.length > 3) {
				statusByte = response[3]; // get the byte status
			} else {
				statusByte = 0;
			}
		}
		transaction.firstFlag = statusByte & 0x01;
		transaction.secondFlag = (statusByte >> 1) & 0x01;

		Map tags = ByteUtils.parseTlv(additionalData);
		if(tags != null) {
			transaction.tags = (Map)tags.get("tags");
			transaction.encrypted = (Map)tags.get("encrypted");
			transaction.masked = (Map)tags.get("masked");
		}

		msrData = new CardData();
		msrData.status = transaction.result;
		// Codes 7, 17 and 9 take the raw card data path below, which is only used when the
		// response is longer than 3 bytes.
		if((transaction.result != 7) &&
			(transaction.result != 17) &&
				(transaction.result != 9)) {
			if(autoDetect && transaction.result != 17) {
				// The status is set only for the duration of parseTlv and then reset to 0.
				msrData.status = 0x80000007;
				ByteUtils.parseCardData(readResult.data, msrData);
				msrData.status = 0;
			} else {
				ByteUtils.parseCardData(readResult.data, msrData);
			}
		} else {

			if(readResult.data.length > 3) {
				if((deviceType == DeviceType.DEVICE_MINISMART_II)
						|| (deviceType == DeviceType.DEVICE_AUGUSTA)) {
					if(autoDetect) {
						byte[] keyData = readResult.data;
						int keyDataLen = keyData.length;
						int keyDataLi = keyData.length;
						// The raw frame is wrapped as 0x02, a little-endian length, then the data.
						// For example, a 300-byte response gets the header 0x02 0x2C 0x01.
						byte[] cardData = new byte[keyDataLen + 3];
						cardData[0] = 2;
						cardData[1] = (byte)keyDataLi;
						cardData[2] = (byte)(keyDataLi >> 8);

						try {
							System.arraycopy(keyData, 0, cardData, 3, keyDataLen);
						} catch(ArrayIndexOutOfBoundsException e) {
							return;
						}

						msrData.status = 7;
						ByteUtils.parseCardData(cardData, msrData);
					} else {
						byte[] keyData = readResult.data;
						int keyDataLen = keyData.length;
						// The length written into the header is six less than the data length.
						// Three trailing bytes are appended after the copied data, and the last of
						// them is always 3.
						int keyDataLi = keyData.length - 6;
						byte[] cardData = new byte[keyDataLen + 6];
						cardData[0] = 2;
						cardData[1] = (byte)keyDataLi;
						cardData[2] = (byte)(keyDataLi >> 8);
						try {
							System.arraycopy(keyData, 0, cardData, 3, keyDataLen);
						} catch(ArrayIndexOutOfBoundsException e) {
							return;
						}
						String keyDataStr = ByteUtils.toHex(readResult.data);
						// Dropping six hex characters skips the first three bytes.
						String ksnString = keyDataStr.substring(6);
						String reversedKsn = ByteUtils.reverseHex(ksnString);
						byte[] temp00 = ByteUtils.hexToBytes(ByteUtils.normalizeHex(ksnString));
						cardData[keyDataLen + 3] = (temp00 == null) ? (byte)0
							: temp00[0];
						temp00 = ByteUtils.hexToBytes(reversedKsn);
						cardData[keyDataLen + 4] = (temp00 == null) ? (byte)0
							: temp00[0];
						cardData[keyDataLen + 5] = 3;
						ByteUtils.parseCardData(cardData, msrData);
						msrData.data = new byte[keyDataLen];
						try {
							System.arraycopy(cardData, 3, msrData.data, 0, keyDataLen);
						} catch(ArrayIndexOutOfBoundsException e) {
							return;
						}

						msrData.status = 0;
					}

					
				} else if((deviceType == DeviceType.DEVICE_VP3300_AJ)
					|| (deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
						|| (deviceType == DeviceType.DEVICE_UNIPAY_I_V)
					|| (deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB)
					|| (deviceType == DeviceType.DEVICE_VP3300_USB)
					|| (deviceType == DeviceType.DEVICE_VP3300_BT)
					|| (deviceType == DeviceType.DEVICE_VP3300_BT_USB)
					|| (deviceType == DeviceType.DEVICE_NEO2_USB)
					|| (deviceType == DeviceType.DEVICE_NEO2_BT)
					|| (deviceType == DeviceType.DEVICE_VP8800)
					|| (deviceType == DeviceType.DEVICE_VP8800_BT)
					|| (deviceType == DeviceType.DEVICE_VP3300_COM)) {
					if(autoDetect) {
						byte[] keyData = readResult.data;
						int keyDataLen = keyData.length;
						byte[] cardData = new byte[keyDataLen];
						try {
							System.arraycopy(keyData, 0, cardData, 0, keyDataLen);
						} catch(ArrayIndexOutOfBoundsException e) {
							return;
						}

						msrData.status = 7;
						ByteUtils.parseCardData(cardData, msrData);
						msrData.status = 0;
						if(keyDataLen > 11) {
							// Byte 11 is ORed into 0xEE00. For example, 0x05 gives status 0xEE05.
							msrData.status = (cardData[11] | 0xEE00);
						}
					} else {
						byte[] keyData = readResult.data;
						int keyDataLen = keyData.length;
						byte[] cardData = new byte[keyDataLen];
						try {
							System.arraycopy(keyData, 0, cardData, 0, keyDataLen);
						} catch(ArrayIndexOutOfBoundsException e) {
							return;
						}

						msrData.status = 7;
						ByteUtils.parseCardData(cardData, msrData);
						msrData.status = 0;
						if(keyDataLen > 11) {
							msrData.status = (cardData[11] | 0xEE00);
						}
					}

				} else {
					byte[] keyData = readResult.data;
					int keyDataLen = keyData.length;
					int keyDataLi = keyData.length;
					byte[] cardData = new byte[keyDataLen + 3];
					cardData[0] = 2;
					cardData[1] = (byte)keyDataLi;
					cardData[2] = (byte)(keyDataLi >> 8);
					try {
						System.arraycopy(keyData, 0, cardData, 3, keyDataLen);
					} catch(ArrayIndexOutOfBoundsException e) {
						return;
					}

					msrData.status = 7;
					ByteUtils.parseCardData(cardData, msrData);
				}

			}
		}

		transaction.cardData = msrData;

		// For codes other than 4 and 16, this pauses 100 ms before buildEmvRecord.
		if(debugSleepEnabled && (transaction.result != 4)
				&& (transaction.result != 16)) {
			try {
				Thread.sleep(100);
			} catch(InterruptedException e) {
			}

			buildEmvRecord(transaction);
		}

		// On an Augusta, final codes run the after-transaction stage. Codes 4 and 16 may run the
		// middle stage instead.
		if(deviceType == DeviceType.DEVICE_AUGUSTA) {

			if((transaction.result != 4) &&
				(transaction.result != 16)) {
				if(currentResponse == 3) {
					audioConnected = false;
				}
				// execute emv after transaction
				notifyEvent(ByteUtils.EmvStage.EMV_AFTER_TRANSACTION);
				try {
					Thread.sleep(100);
				} catch(InterruptedException e) {
				}
			} else {
				if(!debugMode && !debugSleepEnabled && transaction.result == 4 && (currentResponse == 2)
						&& responseReceived) {
					audioConnected = false;
				}
				// execute emv middle transaction
				if((transaction.result == 16)
						&& fallbackAllowed) {
					notifyEvent(ByteUtils.EmvStage.EMV_MIDDLE_TRANSACTION);
				} else if((transaction.result == 4)
						&& debugMode) {
					notifyEvent(ByteUtils.EmvStage.EMV_MIDDLE_TRANSACTION);
				}
			}

		}

		listener.emvTransactionData(clearSensitiveData(transaction));

		// Only debugMode with code 4 leaves commandInProgress set, so the command stays open for a
		// further response.
		if(!debugMode || transaction.result != 4) {
			commandInProgress = false;
		}
	}

    /**
     * Sends the key id and data to the reader, retrying on the types that use framed commands.
     * Returns the status code and also stores it in readResult.statusCode, except when readResult
     * is null.
     */
    public int sendDataWithKey(String keyId, byte[] data, ReadResult readResult) {
        byte[] keyedData;
        if (readResult == null) {
            return 27392;
        }
        // Every send refuses with 29696 unless enabled2 and idle are both true. readResult is
        // checked first because it carries the status.
        if (!enabled2 || !idle) {
            readResult.resultCode = 29696;
            return 29696;
        } else if (keyId == null || keyId.length() < 10 || keyId.length() > 32) {
            readResult.resultCode = 4;
            return 4;
        } else if (isAudioJackFamily() && deviceType != DeviceType.DEVICE_UNIPAY && deviceType != DeviceType.DEVICE_UNIPAY_USB || deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER
                || deviceType == DeviceType.DEVICE_VENDI) {
            if (!isConnected()) {
                readResult.resultCode = 1;
                return 1;
            }
            byte[] keyBytes = ByteUtils.hexToBytes(keyId);
            if (keyBytes == null) {
                readResult.resultCode = 27392;
                return 27392;
            }
            if (data != null && data.length > 0 && data.length <= 2032) {
                // The layout is key length, zero, key bytes, tag count, zero, then the data. With
                // a 5-byte key and 20 data bytes the payload is 29 bytes, and the data starts at
                // offset 9.
                byte[] payload = new byte[(keyBytes.length + data.length + 4)];
                payload[0] = (byte) keyBytes.length;
                payload[1] = 0;
                System.arraycopy(keyBytes, 0, payload, 2, keyBytes.length);
                Map tlv = ByteUtils.parseTlv(data);
                if (tlv != null) {
                    // Only the low 8 bits of the tag count fit here. If parseTlv returns null,
                    // this byte and the next stay 0 from array initialisation.
                    payload[keyBytes.length + 2] = (byte) ((Map) tlv.get("tags")).size();
                    payload[keyBytes.length + 3] = 0;
                }
                System.arraycopy(data, 0, payload, keyBytes.length + 4, data.length);
                // From here commandInProgress stays true until a return, and every return below
                // clears it first.
                commandInProgress = true;
                waitWhileBusy();
                // response[10] echoes the command, response[11] carries its status
                int status = 9;
                int command = 0;
                int attempts = 0;
                TaskResult taskResult;
                if (deviceType == DeviceType.DEVICE_VP3300_AJ ||
                        deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                        deviceType == DeviceType.DEVICE_VP3300_USB ||
                        deviceType == DeviceType.DEVICE_VP3300_BT ||
                        deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                        deviceType == DeviceType.DEVICE_NEO2_USB ||
                        deviceType == DeviceType.DEVICE_NEO2_BT || deviceType == DeviceType.DEVICE_VP3300_COM) {
                    do {
                        taskResult = sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 96, (byte) 3, payload)), 0, readResult);
                        attempts++;
                        if (taskResult == TaskResult.SUCCESS) {
                            byte[] response = readResult.data;
                            if (response == null) {
                                commandInProgress = false;
                                readResult.resultCode = 21;
                                return 21;
                            } else if (response.length == 1 && response[0] == 0) {
                                commandInProgress = false;
                                readResult.resultCode = 3;
                                return 3;
                            } else if (response.length > 11) {
                                // Response bytes are signed, so echoed command codes above 0x7F
                                // compare as negatives, such as -18 and -48.
                                status = response[11];
                                command = response[10];
                                // This pair ends the retries at once and passes the response on to
                                // toResultCode, which turns status -16 (0xF0) into 0xEEF0, that is
                                // 61168.
                                if (command == -18 && status == -16) {
                                    break;
                                } else if (status != 0) {
                                    status = 9;
                                }
                            } else {
                                status = 9;
                            }
                        }
                        // The loop is do-while, so one send is made even when retryCount is 0 or
                        // less, and this test then stops it. Success needs status 0 with the
                        // echoed command equal to the one sent.
                        if (attempts >= retryCount || (status == 0 && command == 96)) {
                            break;
                        }
                        // Attempts are 100 ms apart. An interrupt is swallowed, so it only cuts
                        // the wait short and the next attempt still runs.
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                        }
                    } while (attempts < retryCount);
                } else if (deviceType == DeviceType.DEVICE_VP8800 ||
                        deviceType == DeviceType.DEVICE_VP8800_BT) {
                    // Unlike the payload above, this layout has no tag count: key length, key
                    // bytes, data. A fixed 7-byte header then goes in front, so a 5-byte key with
                    // 20 data bytes gives 26 bytes, then 33.
                    keyedData = new byte[((keyBytes.length + data.length) + 1)];
                    keyedData[0] = (byte) keyBytes.length;
                    System.arraycopy(keyBytes, 0, keyedData, 1, keyBytes.length);
                    System.arraycopy(data, 0, keyedData, keyBytes.length + 1, data.length);
                    byte[] wrapped = new byte[(keyedData.length + 7)];
                    wrapped[0] = (byte) -33;
                    wrapped[1] = (byte) -18;
                    wrapped[2] = (byte) 45;
                    wrapped[3] = (byte) 1;
                    wrapped[4] = (byte) 8;
                    wrapped[5] = (byte) -97;
                    wrapped[6] = (byte) 6;
                    System.arraycopy(keyedData, 0, wrapped, 7, keyedData.length);
                    // The retry rules match the loop above, except that success needs echoed
                    // command 4 and attempts follow one another with no pause.
                    do {
                        taskResult = sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 4, (byte) 2, wrapped)), 0, readResult);
                        attempts++;
                        if (taskResult == TaskResult.SUCCESS) {
                            byte[] response = readResult.data;
                            if (response == null) {
                                commandInProgress = false;
                                readResult.resultCode = 21;
                                return 21;
                            } else if (response.length == 1 && response[0] == 0) {
                                commandInProgress = false;
                                readResult.resultCode = 3;
                                return 3;
                            } else if (response.length > 11) {
                                status = response[11];
                                command = response[10];
                                if (command == -18 && status == -16) {
                                    break;
                                } else if (status != 0) {
                                    status = 9;
                                }
                            } else {
                                status = 9;
                            }
                        }
                        if (attempts >= retryCount || (status == 0 && command == 4)) {
                            break;
                        }
                    } while (attempts < retryCount);
                } else {
                    if (deviceType == DeviceType.DEVICE_MINISMART_II ||
                            deviceType == DeviceType.DEVICE_AUGUSTA) {
                        // These two types send the payload with its tag count, as hex text after
                        // their own literal prefix. Other types fall to the keyed layout without a
                        // tag count.
                        taskResult = sendCommandWithResponse("72460103" + ByteUtils.toHex(payload), 0, readResult);
                    } else {
                        keyedData = new byte[(keyBytes.length + data.length + 1)];
                        keyedData[0] = (byte) keyBytes.length;
                        System.arraycopy(keyBytes, 0, keyedData, 1, keyBytes.length);
                        System.arraycopy(data, 0, keyedData, keyBytes.length + 1, data.length);
                        taskResult = sendCommandWithResponse("72468103" + ByteUtils.toHex(keyedData), 0, readResult);
                    }
                }
                // Reached after the loop ends by success, by the -18/-16 pair or by running out of
                // attempts. The last response decides the code.
                int result = toResultCode(taskResult, readResult);
                commandInProgress = false;
                readResult.resultCode = result;
                return result;
            }
            // Reached when data is null, empty or longer than 2032 bytes.
            readResult.resultCode = 27392;
            return 27392;
        } else {
            readResult.resultCode = 20;
            return 20;
        }
    }

    /**
     * Maps a send result and its response to one status code. Only a SUCCESS result is examined;
     * other results go to getResultCode.
     */
    public final int toResultCode(TaskResult taskResult, ReadResult readResult) {
        if (taskResult == TaskResult.SUCCESS) {
            if (readResult == null) {
                return 21;
            }
            try {
                byte[] data = readResult.data;
                if (data == null) {
                    return 21;
                }
                // These two types report this exact 3-byte response where others report a single 0
                // byte, and both become 3.
                if ((deviceType == DeviceType.DEVICE_MINISMART_II ||
                        deviceType == DeviceType.DEVICE_AUGUSTA) && data.length == 3 && data[0] == (byte) 21
                        && data[1] == (byte) -127 && data[2] == (byte) 0) {
                    return 3;
                }
                if (data.length == 1 && data[0] == 0) {
                    return 3;
                }
                if (deviceType == DeviceType.DEVICE_VP3300_AJ ||
                        deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                        deviceType == DeviceType.DEVICE_KIOSK_III ||
                        deviceType == DeviceType.DEVICE_PIP_READER ||
                        deviceType == DeviceType.DEVICE_VENDI ||
                        deviceType == DeviceType.DEVICE_VP3300_USB ||
                        deviceType == DeviceType.DEVICE_VP3300_BT ||
                        deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                        deviceType == DeviceType.DEVICE_VP2000 ||
                        deviceType == DeviceType.DEVICE_NEO2_USB ||
                        deviceType == DeviceType.DEVICE_NEO2_BT ||
                        deviceType == DeviceType.DEVICE_VP8800 ||
                        deviceType == DeviceType.DEVICE_VP8800_BT || deviceType == DeviceType.DEVICE_VP3300_COM) {
                    // A zero status, or a response of 11 bytes or fewer, falls through to
                    // getResultCode(SUCCESS) at the end.
                    if (data.length > 11) {
                        byte status = data[11];
                        if (status != 0) {
                            // Keeps the status byte in the low 8 bits under 0xEE00. For example,
                            // status 0x0A gives 0xEE0A, that is 60938.
                            return status & 0xff | 0xee00;
                        }
                    }
                } else {
                    int status;
                    if (deviceType == DeviceType.DEVICE_UNIMAG ||
                            deviceType == DeviceType.DEVICE_UNIJACK ||
                            deviceType == DeviceType.DEVICE_BTMAG ||
                            deviceType == DeviceType.DEVICE_SECUREMAG ||
                            deviceType == DeviceType.DEVICE_SECUREMAG_KB ||
                            deviceType == DeviceType.DEVICE_UNIMAG_PRO) {
                        status = ByteUtils.ResponseParser.parseMagStatus(data);
                    } else {
                        status = ByteUtils.ResponseParser.parseStatus(data);
                    }
                    // Here 1 from the parser means success and 0 means an error response. Any
                    // other value becomes 9.
                    if (1 == status) {
                        return 0;
                    }
                    if (status == 0) {
                        // UNIMAG always reports 10; the other types take the code from the
                        // response.
                        return deviceType == DeviceType.DEVICE_UNIMAG ? 10 : ByteUtils.ResponseParser.getErrorCode(readResult.data);
                    } else {
                        return 9;
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the response becomes 9.
                return 9;
            }
        }
        return handleStatus(taskResult);
    }

    /**
     * Sends raw data as one command, with the same preconditions and codes as sendDataWithKey. No
     * key is involved, and PIP_READER is not among the accepted types.
     */
    public int sendCommand(byte[] data, ReadResult readResult) {
        if (readResult == null) {
            return 27392;
        }
        if (!enabled2 || !idle) {
            readResult.resultCode = 29696;
            return 29696;
        } else if (isAudioJackFamily() && deviceType != DeviceType.DEVICE_UNIPAY && deviceType != DeviceType.DEVICE_UNIPAY_USB || deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_VENDI) {
            if (!isConnected()) {
                readResult.resultCode = 1;
                return 1;
            } else if (data != null && data.length > 0 && data.length <= 2032) {
                TaskResult taskResult;
                commandInProgress = true;
                waitWhileBusy();
                int status = 9;
                int command = 0;
                int attempts = 0;
                if (deviceType == DeviceType.DEVICE_VP3300_AJ ||
                        deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                                deviceType == DeviceType.DEVICE_UNIPAY_I_V ||
                                deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                                deviceType == DeviceType.DEVICE_VP3300_USB ||
                                deviceType == DeviceType.DEVICE_VP3300_BT ||
                                deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                                deviceType == DeviceType.DEVICE_NEO2_USB || deviceType  == DeviceType.DEVICE_NEO2_BT ||
                                deviceType == DeviceType.DEVICE_VP8800 ||
                                deviceType == DeviceType.DEVICE_VP8800_BT || deviceType == DeviceType.DEVICE_VP3300_COM) {
                    if (deviceType == DeviceType.DEVICE_VP8800 ||
                            deviceType == DeviceType.DEVICE_VP8800_BT) {
                        // VP8800 types get a leading byte 2 before the data, so 20 data bytes
                        // become 21.
                        byte[] prefixed = new byte[(data.length + 1)];
                        prefixed[0] = (byte) 2;
                        System.arraycopy(data, 0, prefixed, 1, data.length);
                        do {
                            taskResult = sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) -48, (byte) 35, prefixed)), 0, readResult);
                            attempts++;
                            if (taskResult == TaskResult.SUCCESS) {
                                byte[] response = readResult.data;
                                if (response == null) {
                                    commandInProgress = false;
                                    readResult.resultCode = 21;
                                    return 21;
                                } else if (response.length == 1 && response[0] == 0) {
                                    commandInProgress = false;
                                    readResult.resultCode = 3;
                                    return 3;
                                } else if (response.length > 11) {
                                    status = response[11];
                                    command = response[10];
                                    if (command == -18 && status == -16) {
                                        break;
                                    } else if (status != 0) {
                                        status = 9;
                                    }
                                } else {
                                    status = 9;
                                }
                            }
                            // Success needs the echoed command -48, the signed form of the code
                            // sent.
                            if (attempts >= retryCount || (status == 0 && command == -48)) {
                                break;
                            }
                        } while (attempts < retryCount);
                    } else {
                        do {
                            taskResult = sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 96, (byte) 10, data)), 0, readResult);
                            attempts++;
                            if (taskResult == TaskResult.SUCCESS) {
                                byte[] response = readResult.data;
                                if (response == null) {
                                    commandInProgress = false;
                                    readResult.resultCode = 21;
                                    return 21;
                                } else if (response.length == 1 && response[0] == 0) {
                                    commandInProgress = false;
                                    readResult.resultCode = 3;
                                    return 3;
                                } else if (response.length > 11) {
                                    status = response[11];
                                    command = response[10];
                                    if (command == -18 && status == -16) {
                                        break;
                                    } else if (status != 0) {
                                        status = 9;
                                    }
                                } else {
                                    status = 9;
                                }
                            }
                            if (attempts >= retryCount || (status == 0 && command == 96)) {
                                break;
                            }
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                            }
                        } while (attempts < retryCount);
                    }
                } else if (deviceType == DeviceType.DEVICE_MINISMART_II ||
                        deviceType == DeviceType.DEVICE_AUGUSTA) {
                    // The data goes as hex text after a literal prefix, which differs between
                    // these two types and the rest.
                    taskResult = sendCommandWithResponse("72460403" + ByteUtils.toHex(data), 0, readResult);
                } else {
                    taskResult = sendCommandWithResponse("72468403" + ByteUtils.toHex(data), 0, readResult);
                }
                int result = toResultCode(taskResult, readResult);
                commandInProgress = false;
                readResult.resultCode = result;
                return result;
            } else {
                readResult.resultCode = 27392;
                return 27392;
            }
        } else {
            readResult.resultCode = 20;
            return 20;
        }
    }

    /**
     * Sends TLV data prefixed with its tag count. It rejects the same inputs as sendDataWithKey,
     * apart from the key id check.
     */
    public int sendTaggedData(byte[] data, ReadResult readResult) {
        if (readResult == null) {
            return 27392;
        }
        if (!enabled2 || !idle) {
            readResult.resultCode = 29696;
            return 29696;
        } else if (isAudioJackFamily() && deviceType != DeviceType.DEVICE_UNIPAY && deviceType != DeviceType.DEVICE_UNIPAY_USB || deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER
                || deviceType == DeviceType.DEVICE_VENDI) {
            if (!isConnected()) {
                readResult.resultCode = 1;
                return 1;
            }
            byte[] payload;
            if (data != null && data.length > 0 && data.length <= 2032) {
                // The layout is tag count, zero, then data, so 30 data bytes give 32.
                payload = new byte[(data.length + 2)];
                Map tlv = ByteUtils.parseTlv(data);
                if (tlv != null) {
                    payload[0] = (byte) ((Map) tlv.get("tags")).size();
                    payload[1] = 0;
                }
                System.arraycopy(data, 0, payload, 2, data.length);
                commandInProgress = true;
                waitWhileBusy();
                int status = 9;
                int command = 0;
                int attempts = 0;
                TaskResult taskResult;
                if (deviceType == DeviceType.DEVICE_VP3300_AJ ||
                        deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                        deviceType == DeviceType.DEVICE_VP3300_USB ||
                        deviceType == DeviceType.DEVICE_VP3300_BT ||
                        deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                        deviceType == DeviceType.DEVICE_NEO2_USB ||
                        deviceType == DeviceType.DEVICE_NEO2_BT ||
                        deviceType == DeviceType.DEVICE_VP8800 ||
                        deviceType == DeviceType.DEVICE_VP8800_BT || deviceType == DeviceType.DEVICE_VP3300_COM) {
                    // VP8800 types are in this branch, so unlike in sendDataWithKey and
                    // sendCommand they use the same command and 100 ms pause as the others.
                    do {
                        taskResult = sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 96, (byte) 6, payload)), 0, readResult);
                        attempts++;
                        if (taskResult == TaskResult.SUCCESS) {
                            byte[] response = readResult.data;
                            if (response == null) {
                                commandInProgress = false;
                                readResult.resultCode = 21;
                                return 21;
                            } else if (response.length == 1 && response[0] == 0) {
                                commandInProgress = false;
                                readResult.resultCode = 3;
                                return 3;
                            } else if (response.length > 11) {
                                status = response[11];
                                command = response[10];
                                if (command == -18 && status == -16) {
                                    break;
                                } else if (status != 0) {
                                    status = 9;
                                }
                            } else {
                                status = 9;
                            }
                        }
                        if (attempts >= retryCount || (status == 0 && command == 96)) {
                            break;
                        }
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                        }
                    } while (attempts < retryCount);
                } else {
                    if (deviceType == DeviceType.DEVICE_MINISMART_II ||
                            deviceType == DeviceType.DEVICE_AUGUSTA) {
                        taskResult = sendCommandWithResponse("72460203" + ByteUtils.toHex(payload), 0, readResult);
                    } else {
                        taskResult = sendCommandWithResponse("72468203" + ByteUtils.toHex(payload), 0, readResult);
                    }
                }
                int result = toResultCode(taskResult, readResult);
                commandInProgress = false;
                readResult.resultCode = result;
                return result;
            }
            readResult.resultCode = 27392;
            return 27392;
        } else {
            readResult.resultCode = 20;
            return 20;
        }
    }

    /**
     * Selects a key slot from 1 to 23 inclusive. Only a code is returned, because the ReadResult
     * used is local and no response reaches the caller.
     */
    public int selectKeySlot(int slot) {
        if (enabled2 && idle) {
            if (deviceType == DeviceType.DEVICE_VP3300_AJ ||
                    deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                    deviceType == DeviceType.DEVICE_VP3300_BT ||
                    deviceType == DeviceType.DEVICE_UNIPAY_I_V ||
                    deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                    deviceType == DeviceType.DEVICE_VP3300_USB ||
                    deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                    deviceType == DeviceType.DEVICE_NEO2_BT ||
                    deviceType == DeviceType.DEVICE_NEO2_USB || deviceType == DeviceType.DEVICE_VP3300_COM) {
                // The connection is checked before the slot range, so a disconnected reader
                // returns 1 even for an out-of-range slot.
                if (isConnected()) {
                    if (slot > 0 && slot <= 23) {
                        TaskResult taskResult;
                        ReadResult readResult = new ReadResult();
                        commandInProgress = true;
                        waitWhileBusy();
                        int status = 9;
                        int command = 0;
                        int attempts = 0;
                        do {
                            byte[] slotData = new byte[]{(byte) slot};
                            taskResult = sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 96, (byte) 22, slotData)), 0, readResult);
                            attempts++;
                            if (taskResult == TaskResult.SUCCESS) {
                                byte[] response = readResult.data;
                                if (response == null) {
                                    commandInProgress = false;
                                    readResult.resultCode = 21;
                                    return 21;
                                } else if (response.length == 1 && response[0] == 0) {
                                    commandInProgress = false;
                                    readResult.resultCode = 3;
                                    return 3;
                                } else if (response.length > 11) {
                                    status = response[11];
                                    command = response[10];
                                    if (command == -18 && status == -16) {
                                        break;
                                    } else if (status != 0) {
                                        status = 9;
                                    }
                                } else {
                                    status = 9;
                                }
                            }
                            // A retryCount of 0 or less still yields one attempt.
                            if (attempts >= retryCount) {
                                break;
                            }
                            if (status == 0 && command == 96) {
                                break;
                            }
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                            }
                        } while (attempts < retryCount);
                        int result = toResultCode(taskResult, readResult);
                        commandInProgress = false;
                        return result;
                    }
                    return 27392;
                }
                return 1;
            }
            return 20;
        }
        return 29696;
    }
    public int processTransaction(double authAmount, double cashBackAmount, int msgType, int responseTimeout, byte[] tlvData, boolean aJxConnectFromInside, boolean readDebugSleep) {
        byte[] commandData = tlvData;
        // Rejected before any static state is touched, so a refused call leaves the current
        // transaction's flags intact.
        if (!enabled2 || !idle) {
            return 29696;
        }
        if (!isAudioJackFamily() || deviceType == DeviceType.DEVICE_UNIPAY || deviceType == DeviceType.DEVICE_UNIPAY_USB) {
            return 20;
        }
        // msgType must fit the single byte written as tag 9C, and responseTimeout must fit the two
        // bytes of timeoutData.
        if (msgType < 0 || msgType > 255 || responseTimeout < 0 || responseTimeout > 65535) {
            return 27392;
        }
        // The upper limit is 999999999999 cents, which is 12 decimal digits, exactly what the
        // 6-byte BCD amount tags can hold.
        if (authAmount > 9999999999.99d || authAmount < 0.0d) {
            return 27392;
        }
        if (cashBackAmount > 9999999999.99d || cashBackAmount < 0.0d) {
            return 27392;
        }
        // These statics are set before the connection check, so a call that then returns 1 still
        // leaves them changed.
        aborted2 = false;
        ReadResult readResult = new ReadResult();
        cardFlag = aJxConnectFromInside;
        timeout = responseTimeout;
        debugSleepEnabled = readDebugSleep;
        if (!isConnected()) {
            return 1;
        }
        if (autoDetect) {
            lastResponse2 = generateNonce();
        }
        aborted = false;
        waitForIdle();
        // From here on, every early return must clear transactionInProgress.
        transactionInProgress = true;
        waitWhileBusy();
        // Big-endian split of the timeout, for example 300 becomes {0x01, 0x2C}.
        byte[] timeoutData = {(byte) (responseTimeout >> 8), (byte) responseTimeout};
        if (tlvData == null) {
            commandData = new byte[0];
        } else if (tlvData.length > 2032) {
            transactionInProgress = false;
            return 27392;
        }
        Map dataMap = ByteUtils.parseTlv(commandData);
        Map userTlvDataMap = dataMap != null ? (Map) dataMap.get("tags") : null;
        byte[] cardTypeTlvData;
        byte[] transactionTypeTlvData;
        if (userTlvDataMap != null) {
            // Caller-supplied 9F02 and 9C take priority over the amount and msgType arguments, but
            // only with the exact lengths 6 and 1; other lengths are discarded and regenerated.
            cardTypeTlvData = (byte[]) userTlvDataMap.get("9F02");
            transactionTypeTlvData = (byte[]) userTlvDataMap.get("9C");
            if (cardTypeTlvData != null && cardTypeTlvData.length != 6) {
                cardTypeTlvData = null;
            }
            if (transactionTypeTlvData != null && transactionTypeTlvData.length != 1) {
                transactionTypeTlvData = null;
            }
        } else {
            transactionTypeTlvData = null;
            cardTypeTlvData = null;
        }
        if (cardTypeTlvData == null) {
            // amount in cents as 6-byte BCD
            byte[] authAmountBytes = new byte[6];
            // Locale.US guarantees '.' as the separator the split relies on, and %.2f always gives
            // two decimals, so the two-digit branch is the one taken. For example, 12.34 gives
            // 1234 cents.
            String[] digitParts = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(authAmount)}).split("\\.");
            long authAmountValue = Long.valueOf(digitParts[0]).longValue() * 100;
            if (digitParts.length > 1 && digitParts[1] != null) {
                authAmountValue = (digitParts[1].length() == 1 ? authAmountValue + (Long.valueOf(digitParts[1]).longValue() * 10) : digitParts[1].length() == 2 ? authAmountValue + Long.valueOf(digitParts[1]).longValue() : authAmountValue + Long.valueOf(digitParts[1].substring(0, 2)).longValue()) + 0;
            }
            long tAuthAmount = authAmountValue;
            // Packs two decimal digits per byte, filling from the last byte: 1234 cents becomes 00
            // 00 00 00 12 34.
            for (int i2 = 5; i2 >= 0; i2--) {
                int rem = (int) (tAuthAmount % 100);
                authAmountBytes[i2] = (byte) ((((rem / 10) << 4) | (rem % 10)) & 255);
                tAuthAmount /= 100;
            }
            userTlvDataMap.put("9F02", authAmountBytes);
        }
        if (transactionTypeTlvData == null) {
            userTlvDataMap.put("9C", new byte[]{(byte) msgType});
        }
        CommandTask.TaskResult t;
        if (deviceType == DeviceType.DEVICE_BTPAY || deviceType == DeviceType.DEVICE_BTPAY_USB) {
            byte[] transactionTypeTlvData2 = null;
            if (userTlvDataMap != null) {
                transactionTypeTlvData2 = (byte[]) userTlvDataMap.get("9F03");
                if (transactionTypeTlvData2 != null && transactionTypeTlvData2.length != 6) {
                    transactionTypeTlvData2 = null;
                }
            }
            if (transactionTypeTlvData2 == null) {
                byte[] transactionTypeTlvData3 = new byte[6];
                String[] digitParts2 = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(cashBackAmount)}).split("\\.");
                long cashBackAmountValue = Long.valueOf(digitParts2[0]).longValue() * 100;
                if (digitParts2.length > 1 && digitParts2[1] != null) {
                    cashBackAmountValue = cashBackAmountValue + (digitParts2[1].length() == 1 ? Long.valueOf(digitParts2[1]).longValue() * 10 : digitParts2[1].length() == 2 ? Long.valueOf(digitParts2[1]).longValue() : Long.valueOf(digitParts2[1].substring(0, 2)).longValue()) + 0;
                }
                long tCashBackAmount = cashBackAmountValue;
                for (int i3 = 5; i3 >= 0; i3--) {
                    int rem2 = (int) (tCashBackAmount % 100);
                    transactionTypeTlvData3[i3] = (byte) ((((rem2 / 10) << 4) | (rem2 % 10)) & 255);
                    tCashBackAmount /= 100;
                }
                userTlvDataMap.put("9F03", transactionTypeTlvData3);
            }
            String ret = ByteUtils.encodeTags(userTlvDataMap);
            // The timeout bytes are sent twice, ahead of the encoded tags.
            String mainStr2 = "724601" + ByteUtils.toHex(timeoutData) + ByteUtils.toHex(timeoutData) + ret;
            t = sendCommandWithResponse(mainStr2, responseTimeout, readResult);
            byte[] response = readResult.data;
            if (response == null || response.length == 0) {
                transactionInProgress = false;
                return 9;
            } else if (response.length == 9 && response[3] == 21) {
                transactionInProgress = false;
                return response[5] + (response[4] << 8);
            } else if (response.length == 3 && response[0] == 21) {
                transactionInProgress = false;
                return response[2] + (response[1] << 8);
            } else if (response.length == 2) {
                transactionInProgress = false;
                return response[1] + (response[0] << 8);
            } else if (t != CommandTask.TaskResult.SUCCESS) {
                transactionInProgress = false;
                return response[2] + (response[1] << 8);
            } else if (response[0] == 0 && response[1] == 13) {
                transactionInProgress = false;
                return 3;
            }
        } else {
            String modeFlag = "00";
            if (deviceType != DeviceType.DEVICE_MINISMART_II && deviceType != DeviceType.DEVICE_AUGUSTA) {
                if (deviceType == DeviceType.DEVICE_VP8800 || deviceType == DeviceType.DEVICE_VP8800_BT) {
                    byte[] cashBackTlvData;
                    if (userTlvDataMap != null) {
                        cashBackTlvData = (byte[]) userTlvDataMap.get("9F03");
                        if (cashBackTlvData != null && cashBackTlvData.length != 6) {
                            cashBackTlvData = null;
                        }
                    } else {
                        cashBackTlvData = null;
                    }
                    if (cashBackTlvData == null) {
                        byte[] cashBackBytes = new byte[6];
                        String[] digitParts5 = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(cashBackAmount)}).split("\\.");
                        long cashBackAmountValue5 = Long.valueOf(digitParts5[0]).longValue() * 100;
                        if (digitParts5.length > 1 && digitParts5[1] != null) {
                            cashBackAmountValue5 = cashBackAmountValue5 + (digitParts5[1].length() == 1 ? Long.valueOf(digitParts5[1]).longValue() * 10 : digitParts5[1].length() == 2 ? Long.valueOf(digitParts5[1]).longValue() : Long.valueOf(digitParts5[1].substring(0, 2)).longValue());
                        }
                        long tCashBackAmount5 = cashBackAmountValue5;
                        for (int i6 = 5; i6 >= 0; i6--) {
                            int rem5 = (int) (tCashBackAmount5 % 100);
                            cashBackBytes[i6] = (byte) ((((rem5 / 10) << 4) | (rem5 % 10)) & 255);
                            tCashBackAmount5 /= 100;
                        }
                        userTlvDataMap.put("9F03", cashBackBytes);
                    }
                    new SimpleDateFormat("yyMMdd", Locale.US).format(Calendar.getInstance().getTime());
                    new SimpleDateFormat("HHmmss", Locale.US).format(Calendar.getInstance().getTime());
                    String vpTags = ByteUtils.encodeTags(userTlvDataMap);
                    // The VP8800 payload is the timeout, then the fixed 06000000, then the encoded
                    // tags.
                    byte[] vpCommandData = ByteUtils.hexToBytes(ByteUtils.toHex(timeoutData) + "06000000" + vpTags);
                    byte vpStatusCode = 9;
                    int vpRetry = 0;
                    byte vpTask = 0;
                    CommandTask.TaskResult vpResult;
                    // With the default retryCount of 1 there is a single attempt. Byte 10 of the
                    // reply is the task and byte 11 the status; task 2 stops retrying early.
                    do {
                        vpResult = sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 2, (byte) 5, vpCommandData)), responseTimeout, readResult);
                        vpRetry++;
                        if (vpResult == CommandTask.TaskResult.SUCCESS) {
                            byte[] vpResponse = readResult.data;
                            if (vpResponse == null) {
                                transactionInProgress = false;
                                return 21;
                            }
                            if (vpResponse.length == 1 && vpResponse[0] == 0) {
                                transactionInProgress = false;
                                return 3;
                            }
                            if (vpResponse.length > 11) {
                                vpStatusCode = vpResponse[11];
                                vpTask = vpResponse[10];
                            } else {
                                vpStatusCode = 9;
                            }
                        }
                    } while (vpRetry < retryCount && vpTask != 2);
                    // Only statuses 0, 48 and 89 go on to build EMV data; anything else ends the
                    // transaction through toResultCode.
                    if (vpStatusCode != 0 && vpStatusCode != 48 && vpStatusCode != 89) {
                        transactionInProgress = false;
                        return toResultCode(vpResult, readResult);
                    }
                    TransactionData emvData = new TransactionData();
                    // Status maps to result: 0 gives 2, 48 gives 4, and 89 gives 16 and clears the
                    // EMV state. Byte 11 is rewritten in place, and the same array is later passed
                    // to toResultCode.
                    if (vpStatusCode == 0) {
                        emvData.result = 2;
                        readResult.data[11] = 0;
                    } else if (vpStatusCode == 48) {
                        emvData.result = 4;
                        readResult.data[11] = 99;
                    } else {
                        setEmvReadyFlag(false);
                        emvData.result = 16;
                        readResult.data[11] = 0;
                    }
                    byte[] emvResponse = readResult.data;
                    if (emvResponse.length > 18) {
                        // The length field in bytes 12-13 (big-endian) counts the flags byte at
                        // 14, hence the minus one. For example, 00 21 gives 32 payload bytes
                        // starting at 15.
                        int payloadLength = (emvResponse[13] & 0xff) + ((0xff & emvResponse[12]) << 8) - 1;
                        // Keeps the copy inside the response, so a short or corrupt length field
                        // skips parsing.
                        if (payloadLength >= 0 && payloadLength <= emvResponse.length - 15) {
                            byte flags = emvResponse[14];
                            byte[] payload = new byte[payloadLength];
                            System.arraycopy(emvResponse, 15, payload, 0, payloadLength);
                            emvData.firstFlag = flags & 1;
                            emvData.secondFlag = flags >> 1 & 1;
                            Map payloadMap = ByteUtils.parseTlv(payload);
                            if (payloadMap != null) {
                                emvData.tags = (Map) payloadMap.get("tags");
                                emvData.encrypted = (Map) payloadMap.get("encrypted");
                                emvData.masked = (Map) payloadMap.get("masked");
                            }
                            (this.msrData = new CardData()).emvResult = emvData.result;
                        }
                    }
                    transactionInProgress = false;
                    // The flag is cleared before the listener runs, so the listener may start a
                    // new transaction.
                    this.listener.emvTransactionData(clearSensitiveData(emvData));
                    return toResultCode(vpResult, readResult);
                }
                // The static enabled becomes the first byte of the frame.
                String encodeFlag = enabled ? "01" : "00";
                byte[] tlvData2;
                if (userTlvDataMap != null) {
                    tlvData2 = (byte[]) userTlvDataMap.get("9F03");
                    if (tlvData2 != null && tlvData2.length != 6) {
                        tlvData2 = null;
                    }
                } else {
                    tlvData2 = null;
                }
                if (tlvData2 == null) {
                    byte[] cashBackAmountBytes = new byte[6];
                    String[] digitParts3 = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(cashBackAmount)}).split("\\.");
                    long cashBackAmountValue2 = Long.valueOf(digitParts3[0]).longValue() * 100;
                    if (digitParts3.length > 1 && digitParts3[1] != null) {
                        cashBackAmountValue2 = cashBackAmountValue2 + (digitParts3[1].length() == 1 ? Long.valueOf(digitParts3[1]).longValue() * 10 : digitParts3[1].length() == 2 ? Long.valueOf(digitParts3[1]).longValue() : Long.valueOf(digitParts3[1].substring(0, 2)).longValue()) + 0;
                    }
                    long tCashBackAmount2 = cashBackAmountValue2;
                    for (int i4 = 5; i4 >= 0; i4--) {
                        int rem3 = (int) (tCashBackAmount2 % 100);
                        cashBackAmountBytes[i4] = (byte) ((((rem3 / 10) << 4) | (rem3 % 10)) & 255);
                        tCashBackAmount2 /= 100;
                    }
                    userTlvDataMap.put("9F03", cashBackAmountBytes);
                }
                String currentDate = new SimpleDateFormat("yyMMdd", Locale.US).format(Calendar.getInstance().getTime());
                String currentTime = new SimpleDateFormat("HHmmss", Locale.US).format(Calendar.getInstance().getTime());
                // NEO2 devices get no 9A/9F21 date and time tags. Caller-supplied ones are kept
                // only at 3 bytes, the BCD size of yyMMdd and HHmmss.
                if (deviceType != DeviceType.DEVICE_NEO2_USB && deviceType != DeviceType.DEVICE_NEO2_BT) {
                    byte[] dateTlvData;
                    byte[] timeTlvData;
                    if (userTlvDataMap != null) {
                        dateTlvData = (byte[]) userTlvDataMap.get("9A");
                        timeTlvData = (byte[]) userTlvDataMap.get("9F21");
                        if (dateTlvData != null && dateTlvData.length != 3) {
                            dateTlvData = null;
                        }
                        if (timeTlvData != null && timeTlvData.length != 3) {
                            timeTlvData = null;
                        }
                    } else {
                        dateTlvData = null;
                        timeTlvData = null;
                    }
                    if (dateTlvData == null) {
                        userTlvDataMap.put("9A", ByteUtils.toBcd(currentDate));
                    }
                    if (timeTlvData == null) {
                        userTlvDataMap.put("9F21", ByteUtils.toBcd(currentTime));
                    }
                } else if (deviceType == DeviceType.DEVICE_VP3300_AJ || deviceType == DeviceType.DEVICE_VP3300_AJ_USB || deviceType == DeviceType.DEVICE_VP3300_USB || deviceType == DeviceType.DEVICE_VP3300_BT_USB || deviceType == DeviceType.DEVICE_VP3300_BT || deviceType == DeviceType.DEVICE_VP3300_COM) {
                    ReadResult dateResult = new ReadResult();
                    runCommand("2501", true, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()).substring(8, 12), dateResult);
                }
                String ret2 = ByteUtils.encodeTags(userTlvDataMap);
                // The extended tag list is appended only when autoDetect is set.
                String extendedTagList = !autoDetect ? "" : "DFEE1A485F2857DF4ADF4C849F395F349F279F029F039F349F359F1E9F539F099F41DF4D9F269F10829F369F37959A9C9F339F15DF4FDF4F9F075F255F24DF4BDFEE23DFEE25DFEE265ADF34";
                byte[] frameData = ByteUtils.hexToBytes(encodeFlag + ByteUtils.toHex(timeoutData) + ByteUtils.toHex(timeoutData) + ret2 + extendedTagList);
                DeviceType deviceTypeStore = DeviceType.DEVICE_UNKNOWN;
                byte swipeStatusCode = 9;
                int emvRetry = 0;
                byte emvTask = 0;
                do {
                    // Two extra units of timeout give the reader slack beyond its own
                    // responseTimeout.
                    t = sendCommandWithResponse(ByteUtils.toHex(ByteUtils.buildCommand((byte) 96, (byte) 16, frameData)), responseTimeout + 2, readResult);
                    emvRetry++;
                    if (t == CommandTask.TaskResult.SUCCESS) {
                        byte[] response = readResult.data;
                        if (response == null) {
                            transactionInProgress = false;
                            return 21;
                        }
                        if (response.length == 1 && response[0] == 0) {
                            transactionInProgress = false;
                            return 3;
                        }
                        if (response.length > 11) {
                            swipeStatusCode = response[11];
                            emvTask = response[10];
                            // Java bytes are signed, so these compare against 0xEE and 0xF0. That
                            // pair ends the retry loop at once.
                            if (emvTask == -18 && swipeStatusCode == -16) {
                                break;
                            }
                        } else {
                            swipeStatusCode = 9;
                        }
                    }
                    // Sleeps 450 ms only when another attempt will follow. An interrupt just
                    // shortens the wait.
                    if (emvRetry < retryCount && swipeStatusCode != 99 && emvTask != 96) {
                        try {
                            Thread.sleep(450);
                        } catch (InterruptedException e) {
                        }
                    }
                } while (emvRetry < retryCount && swipeStatusCode != 99 && emvTask != 96);
                // The second response is awaited only for status 99, task 96, or task 97 with
                // status 1.
                if (swipeStatusCode != 99 && emvTask != 96 && (emvTask != 97 || swipeStatusCode != 1)) {
                    transactionInProgress = false;
                    return toResultCode(t, readResult);
                }
            } else {
                if (enabled) {
                    modeFlag = "01";
                }
                byte[] transactionTypeTlvData4;
                if (userTlvDataMap != null) {
                    transactionTypeTlvData4 = (byte[]) userTlvDataMap.get("9F03");
                    if (transactionTypeTlvData4 != null && transactionTypeTlvData4.length != 6) {
                        transactionTypeTlvData4 = null;
                    }
                } else {
                    transactionTypeTlvData4 = null;
                }
                if (transactionTypeTlvData4 == null) {
                    byte[] transactionTypeTlvData5 = new byte[6];
                    String[] digitParts4 = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(cashBackAmount)}).split("\\.");
                    long cashBackAmountValue3 = Long.valueOf(digitParts4[0]).longValue() * 100;
                    if (digitParts4.length > 1 && digitParts4[1] != null) {
                        cashBackAmountValue3 = cashBackAmountValue3 + (digitParts4[1].length() == 1 ? Long.valueOf(digitParts4[1]).longValue() * 10 : digitParts4[1].length() == 2 ? Long.valueOf(digitParts4[1]).longValue() : Long.valueOf(digitParts4[1].substring(0, 2)).longValue()) + 0;
                    }
                    long tCashBackAmount3 = cashBackAmountValue3;
                    for (int i5 = 5; i5 >= 0; i5--) {
                        int rem4 = (int) (tCashBackAmount3 % 100);
                        transactionTypeTlvData5[i5] = (byte) ((((rem4 / 10) << 4) | (rem4 % 10)) & 255);
                        tCashBackAmount3 /= 100;
                    }
                    userTlvDataMap.put("9F03", transactionTypeTlvData5);
                }
                final String ret3 = ByteUtils.encodeTags(userTlvDataMap);
                // Augusta runs the transaction on its own thread and returns 0 immediately. The
                // captured values are final copies for the Runnable.
                if (deviceType == DeviceType.DEVICE_AUGUSTA) {
                    final String mode = modeFlag;
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            DeviceController.startEmvTransaction(DeviceController.this, mode, timeoutData, ret3, responseTimeout);
                        }
                    }).start();
                    return 0;
                }
                // Here the mode flag comes after the fixed prefix, followed by the timeout twice
                // and the tags.
                String mainStr = "72460501" + modeFlag + ByteUtils.toHex(timeoutData) + ByteUtils.toHex(timeoutData) + ret3;
                t = sendCommandWithResponse(mainStr, responseTimeout, readResult);
                byte[] response = readResult.data;
                if (response == null || response.length == 0) {
                    transactionInProgress = false;
                    return 9;
                } else if (response.length == 9 && response[3] == 21) {
                    transactionInProgress = false;
                    return response[5] + (response[4] << 8);
                } else if (response.length == 3 && response[0] == 21) {
                    transactionInProgress = false;
                    return response[2] + (response[1] << 8);
                } else if (response.length == 2) {
                    transactionInProgress = false;
                    return response[1] + (response[0] << 8);
                } else if (t != CommandTask.TaskResult.SUCCESS) {
                    transactionInProgress = false;
                    return response[2] + (response[1] << 8);
                } else if (response[0] == 21 && response[1] == -127 && response[2] == 0) {
                    transactionInProgress = false;
                    return 3;
                }
            }
        }
        // A reply over 100 bytes is handled at once with the current result. Otherwise the second
        // response is awaited on a new thread without it, and this method returns before it
        // arrives.
        if (readResult.data.length > 100) {
            handleEmvSecondResponse(responseTimeout + 2, 1, readResult);
        } else {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    DeviceController.this.handleEmvSecondResponse(responseTimeout + 2, 1, (ReadResult) null);
                }
            }).start();
        }
        return toResultCode(t, readResult);
    }

    public final class BluetoothCallback implements BluetoothEventListener {
        public DeviceController owner = DeviceController.this;

        public BluetoothCallback() {}

        @Override
        public final void onStateChanged(ConnectionEvent event) {
            DeviceController.refreshState(owner);
        }

        @Override
        public final void onDataInOut(byte[] data) {
            owner.listener.dataInOutMonitor(data, true);
        }

        @Override
        public final void onTimeout() {
            Logger.d("IDT_Device::Bluetooth callback", "Swipe timeout");
            owner.listener.timeout(24);
            if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_BTPAY) {
                ReadResult readResult = new ReadResult();
                DeviceController.isWriting = true;
                DeviceController.waitUntilIdle(owner);
                DeviceController.sendCommand(owner, "7346E131", 0, readResult);
                DeviceController.isWriting = false;
            }
        }

        @Override
        public final void onCardData(CardData cardData) {
            Logger.d("IDT_Device::Bluetooth callback", "Card Data Received");
            if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_BTPAY) {
                if (cardData != null) {
                    DeviceController.setAudioTask(owner, new CardData());
                    // The payload is copied into a fresh response, so the callback's array is not
                    // shared with it.
                    DeviceController.getMsrData(owner).data = new byte[cardData.data.length];
                    System.arraycopy(cardData.data, 0, DeviceController.getMsrData(owner).data, 0, cardData.data.length);
                    // The header is a 2, then the payload length low byte first and high byte
                    // second, then the payload. A 300-byte payload gives 2, 0x2C, 0x01. Lengths
                    // above 65535 keep only their low 16 bits.
                    byte[] dataContent = new byte[cardData.data.length + 3];
                    dataContent[0] = (byte) 2;
                    dataContent[1] = (byte) cardData.data.length;
                    dataContent[2] = (byte) (cardData.data.length >> 8);
                    System.arraycopy(cardData.data, 0, dataContent, 3, cardData.data.length);
                    ByteUtils.parseCardData(dataContent, DeviceController.getMsrData(owner));
                    owner.listener.swipeMSRData(DeviceController.getMsrData(owner));
                }
                // This command is sent whether or not card data arrived, with isWriting raised for
                // its whole duration.
                ReadResult readResult = new ReadResult();
                DeviceController.isWriting = true;
                DeviceController.waitUntilIdle(owner);
                DeviceController.sendCommand(owner, "7346E131", 0, readResult);
                DeviceController.isWriting = false;
                return;
            }
            if (cardData != null) {
                byte[] payload = cardData.data;
                // A payload starting 2, 1, 'k', 'L' is given status 58880 and goes straight to the
                // status handling below.
                if (payload != null && payload.length > 3 && payload[0] == 2 && payload[1] == 1 && payload[2] == 'k' && payload[3] == 'L') {
                    cardData.status = 58880;
                } else {
                    // When not busy and a card is present, only VP3300_BT and NEO2_BT query card
                    // status. Every device returns here without resetting audioReady at the end.
                    if (!DeviceController.busy && DeviceController.cardPresent) {
                        if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_VP3300_BT || DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_NEO2_BT) {
                            if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_VP3300_BT && DeviceController.isSecureSession && cardData.status == 0) {
                                owner.listener.swipeMSRData(cardData);
                            }
                            if (!DeviceController.isWriting) {
                                DeviceController.audioReady = true;
                                CardStatus cardStatus = new CardStatus();
                                cardStatus.bit1Set = false;
                                ReadResult readResult = new ReadResult();
                                // The reply is accepted only when byte 10 echoes 96, byte 11 is 0
                                // and byte 13 is 1. Bit 0 of byte 14 means inserted and bit 1
                                // means ready, so a value of 3 means both.
                                CommandTask.TaskResult result = DeviceController.sendCommand(owner, ByteUtils.toHex(ByteUtils.buildCommand((byte) 96, (byte) 20, new byte[]{(byte) 32})), 0, readResult);
                                // This stays 9 unless the command succeeds and the reply is longer
                                // than 13 bytes.
                                byte errorCode = 9;
                                if (result == CommandTask.TaskResult.SUCCESS && readResult.data.length > 13) {
                                    errorCode = readResult.data[11];
                                }
                                if (readResult.data != null && readResult.data.length > 14 && readResult.data[10] == 96 && readResult.data[11] == 0 && readResult.data[13] == 1) {
                                    cardStatus.bit0Set = (readResult.data[14] & 1) == 1;
                                    cardStatus.bit1Set = (readResult.data[14] & 2) == 2;
                                }
                                if (errorCode == 0) {
                                    if (cardStatus.bit1Set) {
                                        // toBeAttached ensures only the first ready report starts
                                        // a transaction while the card stays ready.
                                        if (!DeviceController.toBeAttached) {
                                            DeviceController.toBeAttached = true;
                                            if (DeviceController.parallelFlag) {
                                                owner.startTransaction(DeviceController.transactionAmount, 0.0d, DeviceController.queryMode, DeviceController.delayMs, DeviceController.extraData, false);
                                            }
                                        }
                                        DeviceController.toBeAttached = true;
                                        return;
                                    }
                                    // Clearing the flag on a good reply with no ready card lets
                                    // the next ready report start a transaction again.
                                    DeviceController.toBeAttached = false;
                                }
                            }
                        }
                        return;
                    }
                    // This payload prefix starts a transaction and clears any earlier cancel.
                    if (payload != null && payload.length > 2 && payload[0] == 3 && payload[1] == -93) {
                        DeviceController.audioReady = true;
                        DeviceController.cancelled = false;
                        owner.startTransaction(DeviceController.transactionAmount, 0.0d, DeviceController.queryMode, DeviceController.delayMs, DeviceController.extraData, false);
                        return;
                    }
                }
                int statusCode = cardData.status;
                // Status 61092 is ignored, and 61088 and 61168 are reported as timeouts. The 61088
                // path returns without resetting audioReady.
                if (statusCode != 61092) {
                    if (statusCode == 61088) {
                        owner.listener.timeout(61088);
                        return;
                    }
                    if (statusCode == 61168) {
                        owner.listener.timeout(61168);
                        DeviceController.audioReady = true;
                        return;
                    }
                    owner.listener.swipeMSRData(cardData);
                }
            }
            DeviceController.audioReady = true;
        }

        @Override
        public final void onConnected() {
            Logger.d("IDT_Device::Bluetooth callback", "Connected");
            DeviceController.disconnected = false;
            // NEO2_BT gets a two-second pause after connecting, before any command is sent.
            if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_NEO2_BT) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
            }
            if (DeviceController.reconnecting) {
                if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_VP3300_BT) {
                    // The first eight characters (the date) go with 2503. Characters 8 to 11
                    // (hours and minutes) go with 2501, and the seconds are dropped.
                    DateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                    Date date = new Date();
                    ReadResult readResult = new ReadResult();
                    String dateTime = timeFormat.format(date);
                    owner.runCommand("2503", true, dateTime.substring(0, 8), readResult);
                    owner.runCommand("2501", true, dateTime.substring(8, 12), readResult);
                }
                // The reconnect path skips all setup and reports the connection at once.
                DeviceController.retryCount = 2;
                owner.listener.deviceConnected();
                DeviceController.reconnecting = false;
                return;
            }
            // Setup runs only when the audio jack is not ready. For the three listed BT models, it
            // runs only while the controller is not yet configured.
            if (!DeviceController.getAudioJackReader(owner).isReady()) {
                DeviceController.shutdownAudioJack(owner);
                if ((DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_VP3300_BT || DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_NEO2_BT || DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_VP8800_BT) && !DeviceController.isConfigured(owner)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException intEx) {
                    }
                    if (!ByteUtils.isBusy()) {
                        // Only a reset result of 60939 triggers this follow-up. NEO2_BT sends the
                        // payload byte 1, and other models send an empty payload.
                        if (owner.sendReset() == 60939) {
                            ReadResult readResult = new ReadResult();
                            DeviceController.sendCommand(owner, ByteUtils.toHex(ByteUtils.buildCommand((byte) 5, (byte) 1, DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_NEO2_BT ? new byte[]{(byte) 1} : new byte[0])), 0, readResult);
                        }
                        if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_NEO2_BT) {
                            StringBuilder trackBuilder = new StringBuilder();
                            int trackResult = owner.readTrackData(trackBuilder);
                            if (trackResult == 0) {
                                if (trackBuilder.toString().contains("VP3310") || trackBuilder.toString().contains("VP3320")) {
                                    DeviceController.setLocked(owner, true);
                                } else if (trackBuilder.toString().contains("VP6300")) {
                                    DeviceController.vp6300Detected = true;
                                }
                            } else {
                                // Second attempt when the first read failed
                                trackResult = owner.readTrackData(trackBuilder);
                                if (trackResult == 0) {
                                    if (trackBuilder.toString().contains("VP3310") || trackBuilder.toString().contains("VP3320")) {
                                        DeviceController.setLocked(owner, true);
                                    } else if (trackBuilder.toString().contains("VP6300")) {
                                        DeviceController.vp6300Detected = true;
                                    }
                                }
                            }
                        }
                        ReadResult readResult = new ReadResult();
                        int clearResult = owner.clearData(readResult);
                        // clearData is retried once.
                        if (clearResult != 0 || readResult.data == null || readResult.data.length <= 0) {
                            clearResult = owner.clearData(readResult);
                            if (clearResult != 0 || readResult.data == null || readResult.data.length <= 0) {
                                // After a second failure, any model other than NEO2_BT, or the
                                // codes 60936 or 21, disables the link and returns without
                                // reporting a connection. NEO2_BT with other codes continues, with
                                // busy and cardPresent cleared.
                                if (DeviceController.getCurrentDeviceType() != DeviceType.DEVICE_NEO2_BT || clearResult == 60936 || clearResult == 21) {
                                    DeviceController.isWriting = false;
                                    DeviceController.audioReady = true;
                                    DeviceController.setConfigured(owner, false);
                                    DeviceController.getBleLink(owner).setEnabled(false);
                                    return;
                                }
                                DeviceController.busy = false;
                                DeviceController.cardPresent = false;
                            } else {
                                String clearHex = ByteUtils.toHex(readResult.data);
                                if (clearHex.contains("DFEE7E0101") || clearHex.contains("FFF70101")) {
                                    DeviceController.busy = true;
                                } else {
                                    DeviceController.busy = false;
                                }
                                if (clearHex.contains("DFED180100") || clearHex.contains("DF891B0100")) {
                                    DeviceController.cardPresent = true;
                                } else {
                                    DeviceController.cardPresent = false;
                                }
                            }
                        } else {
                            String clearHex = ByteUtils.toHex(readResult.data);
                            if (clearHex.contains("DFEE7E0101") || clearHex.contains("FFF70101")) {
                                DeviceController.busy = true;
                            } else {
                                DeviceController.busy = false;
                            }
                            if (clearHex.contains("DFED180100") || clearHex.contains("DF891B0100")) {
                                DeviceController.cardPresent = true;
                            } else {
                                DeviceController.cardPresent = false;
                            }
                        }
                        if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_VP3300_BT) {
                            String dateTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                            owner.runCommand("2503", true, dateTime.substring(0, 8), readResult);
                            owner.runCommand("2501", true, dateTime.substring(8, 12), readResult);
                        }
                    }
                    DeviceController.isWriting = false;
                    // Marking the controller configured makes later connects skip this setup until
                    // a disconnect clears it.
                    DeviceController.getBleLink(owner).activate();
                    DeviceController.setConfigured(owner, true);
                }
                DeviceController.toBeAttached = false;
                // The same retry count is used on both connect paths.
                DeviceController.retryCount = 2;
                owner.listener.deviceConnected();
            }
        }

        @Override
        public final void onReceiveData(byte[] data) {
            ReadResult readResult = new ReadResult();
            // The bytes are copied so the queued result does not share the caller's array.
            readResult.data = new byte[data.length];
            System.arraycopy(data, 0, readResult.data, 0, data.length);
            DeviceController.dispatchResponse(owner, readResult);
        }

        @Override
        public final void onDisconnected() {
            Logger.d("IDT_Device::Bluetooth callback", "Disconnected");
            // Disconnect resets the configured, locked and model flags, so the next connect runs
            // the full setup again.
            DeviceController.disconnected = true;
            DeviceController.getBleLink(owner).release();
            DeviceController.isWriting = false;
            DeviceController.audioReady = true;
            DeviceController.setConfigured(owner, false);
            DeviceController.setLocked(owner, false);
            DeviceController.vp6300Detected = false;
            owner.listener.deviceDisconnected();
        }

        public BluetoothCallback(byte ignored) {
            this();
        }
    }

    /**
     * Builds the TLV string of the transaction's card data from the requested EMV tags
     * merged with the tags already held by the transaction.
     */
    public final void buildEmvRecord(TransactionData txData) {
        byte[] decodeBuffer;
        byte[] lengthBytes;
        // With this flag off, no record is built and any previous TLV string is cleared.
        if (!debugSleepEnabled) {
            if (txData.cardData != null) {
                txData.cardData.tlvString = null;
            }
            return;
        }
        // Unparsed raw data from command code 17 is returned directly, and no tags are requested
        // from the reader.
        if (txData.cardData != null && !txData.cardData.parsed && txData.cardData.data != null && txData.cardData.data.length > 0 && txData.commandCode == 17) {
            // Raw data counts as a complete frame only if it is longer than 6 bytes, starts with
            // 2, ends with 3, and its little-endian length in bytes 1 and 2 equals the total
            // length minus 6. A 20-byte frame needs 14 and 0 there. Any other raw data is
            // re-encoded through a hex round trip first.
            if (txData.cardData.data.length <= 6 || txData.cardData.data[0] != 2 || txData.cardData.data[txData.cardData.data.length - 1] != 3 || ((txData.cardData.data[1] & 255) | ((txData.cardData.data[2] & 255) << 8)) != txData.cardData.data.length - 6) {
                decodeBuffer = ByteUtils.hexToBytes(ByteUtils.toHex(txData.cardData.data));
                txData.cardData.tlvString = ByteUtils.toHex(decodeBuffer);
                return;
            } else {
                txData.cardData.tlvString = ByteUtils.toHex(txData.cardData.data);
                return;
            }
        }
        Map configTags = new HashMap();
        StringBuilder builder;
        Map maskedTags;
        Map encryptedTags;
        Map tlvValues;
        String tagName;
        byte[] tagValue;
        Map tlvMap;
        timeout = 3;
        if (txData.cardData != null && txData.cardData.data != null && txData.cardData.data.length > 0) {
            enabled2 = true;
            readConfigTags(ByteUtils.hexToBytes("4F50575A5F205F245F2A5F305F3482848A959A9B9C9F029F039F069F079F099F0D9F0E9F0F9F109F129F1A9F1E9F219F269F279F339F349F359F369F379F399F409F419F539F7CDFEE12DFEE25DFEE26DFEF57DFEF5BDFEF5D"), configTags);
        } else {
            // A new CardData is created here so the final assignment never dereferences null. This
            // request also asks for DFEE23, which the other branch builds from the raw data.
            txData.cardData = new CardData();
            enabled2 = true;
            readConfigTags(ByteUtils.hexToBytes("4F50575A5F205F245F2A5F305F3482848A959A9B9C9F029F039F069F079F099F0D9F0E9F0F9F109F129F1A9F1E9F219F269F279F339F349F359F369F379F399F409F419F539F7CDFEE12DFEE25DFEE26DFEF57DFEF5BDFEF5DDFEE23"), configTags);
        }
        // Missing maps default to empty, so the merges below need no null checks.
        tlvValues = (Map) configTags.get("tags");
        maskedTags = (Map) configTags.get("masked");
        encryptedTags = (Map) configTags.get("encrypted");
        tlvMap = new HashMap();
        if (tlvValues == null) {
            tlvValues = new HashMap();
        }
        if (maskedTags == null) {
            maskedTags = new HashMap();
        }
        if (encryptedTags == null) {
            encryptedTags = new HashMap();
        }
        // This is a three-stage merge where the later source wins. Requested tags come first, then
        // the transaction's own plain tags, then encrypted values replace plain values under the
        // same key.
        if (txData.tags != null && !txData.tags.isEmpty()) {
            for (String key : (Set<String>) txData.tags.keySet()) {
                if (tlvValues.containsKey(key)) {
                    tlvValues.remove(key);
                }
                tlvValues.put(key, (byte[]) txData.tags.get(key));
            }
        }
        if (txData.masked != null && !txData.masked.isEmpty()) {
            for (String key : (Set<String>) txData.masked.keySet()) {
                if (maskedTags.containsKey(key)) {
                    maskedTags.remove(key);
                }
                maskedTags.put(key, (byte[]) txData.masked.get(key));
            }
        }
        if (txData.encrypted != null && !txData.encrypted.isEmpty()) {
            for (String key : (Set<String>) txData.encrypted.keySet()) {
                if (encryptedTags.containsKey(key)) {
                    encryptedTags.remove(key);
                }
                encryptedTags.put(key, (byte[]) txData.encrypted.get(key));
            }
        }
        // Encrypted values replace the plain ones
        if (!encryptedTags.isEmpty()) {
            for (String key : (Set<String>) encryptedTags.keySet()) {
                if (tlvValues.containsKey(key)) {
                    tlvValues.remove(key);
                }
                tlvValues.put(key, (byte[]) encryptedTags.get(key));
            }
        }
        // Null or empty values are dropped at this point.
        if (!tlvValues.isEmpty()) {
            for (String tagKey2 : (Set<String>) tlvValues.keySet()) {
                tagValue = (byte[]) tlvValues.get(tagKey2);
                if (tagValue != null && tagValue.length > 0) {
                    tlvMap.put(tagKey2, tagValue);
                }
            }
        }
        // When 57 is masked, its value is also copied under DFEF5D unless that key already exists.
        // After the merge above, that value may be the encrypted one.
        if (maskedTags.containsKey("57")) {
            tagValue = (byte[]) tlvValues.get("57");
            if (tagValue != null && tagValue.length > 0 && !tlvMap.containsKey("DFEF5D")) {
                tlvMap.put("DFEF5D", tagValue);
            }
        }
        // When 5A is masked, its value is also copied under DFEF5B unless that key already exists.
        // After the merge above, that value may be the encrypted one.
        if (maskedTags.containsKey("5A")) {
            tagValue = (byte[]) tlvValues.get("5A");
            if (tagValue != null && tagValue.length > 0 && !tlvMap.containsKey("DFEF5B")) {
                tlvMap.put("DFEF5B", tagValue);
            }
        }
        // DFEE23 comes from the raw data only when no merged tag already supplied it.
        if (txData.cardData != null && txData.cardData.data != null && txData.cardData.data.length > 0 && !tlvMap.containsKey("DFEE23")) {
            // This is true for any first byte of 0x80 or above, because the 144 and 192 tests both
            // imply the top bit. Such data takes the hex round trip, and any other data is stored
            // as it is.
            if ((txData.cardData.data[0] & 128) == 128 || (txData.cardData.data[0] & 144) == 144 || (txData.cardData.data[0] & 192) == 192) {
                tlvMap.put("DFEE23", ByteUtils.hexToBytes(ByteUtils.toHex(txData.cardData.data)));
            } else {
                tlvMap.put("DFEE23", txData.cardData.data);
            }
        }
        // DFEE25, DFEE26 and DFEE12 always lead, in this fixed order, each with a one-byte length.
        // A 3-byte value gives "DFEE2503" plus six hex digits. Each is removed afterwards so the
        // encoded block below does not repeat it.
        builder = new StringBuilder();
        if (tlvMap.containsKey("DFEE25")) {
            builder.append("DFEE25");
            byte[] kernelData = (byte[]) tlvMap.get("DFEE25");
            lengthBytes = new byte[1];
            // A length above 255 keeps only its low 8 bits.
            lengthBytes[0] = (byte) kernelData.length;
            builder.append(ByteUtils.toHex(lengthBytes));
            builder.append(ByteUtils.toHex(kernelData));
            tlvMap.remove("DFEE25");
        }
        if (tlvMap.containsKey("DFEE26")) {
            builder.append("DFEE26");
            byte[] aidData = (byte[]) tlvMap.get("DFEE26");
            lengthBytes = new byte[1];
            lengthBytes[0] = (byte) aidData.length;
            builder.append(ByteUtils.toHex(lengthBytes));
            builder.append(ByteUtils.toHex(aidData));
            tlvMap.remove("DFEE26");
        }
        if (tlvMap.containsKey("DFEE12")) {
            builder.append("DFEE12");
            byte[] kernelConfig = (byte[]) tlvMap.get("DFEE12");
            lengthBytes = new byte[1];
            lengthBytes[0] = (byte) kernelConfig.length;
            builder.append(ByteUtils.toHex(lengthBytes));
            builder.append(ByteUtils.toHex(kernelConfig));
            tlvMap.remove("DFEE12");
        }
        Map sortedTags = new LinkedHashMap();
        for (String tagKey3 : (Set<String>) tlvMap.keySet()) {
            tagValue = (byte[]) tlvMap.get(tagKey3);
            tagName = mapCommandCode(tagKey3);
            // Empty values become empty strings and are never skipped. By this point all of them
            // were already filtered out.
            if (tagValue == null || tagValue.length == 0) {
                sortedTags.put(tagName, "");
            } else {
                sortedTags.put(tagName, ByteUtils.toHex(tagValue));
            }
        }
        if (sortedTags.size() > 0) {
            // The first byte of the encoded block (two hex characters) is dropped before it is
            // appended after the leading tags.
            decodeBuffer = ByteUtils.encodeTlv(sortedTags, 30);
            builder.append(ByteUtils.toHex(decodeBuffer).substring(2));
        }
        // The fixed locale keeps the result independent of the device's default locale.
        txData.cardData.tlvString = builder.toString().toUpperCase(Locale.US);
    }

    // =========================================================================
    // Device listeners
    // =========================================================================

    public final class UsbListener implements com.zallatia.device.usb.UsbCallback {

        public DeviceController owner = DeviceController.this;

        public UsbListener() {}

        public UsbListener(byte marker) {
            this();
        }

        @Override
        public final void onConnected() {
            aborted2 = false;
            // When a session is required, only a flagged connect is handled
            if (isPcSession) {
                if (!isSessionOpen) {
                    return;
                }
                isSessionOpen = false;
            }
            Logger.d("IDT_Device::USB callback", "Connected");
            // All setup is skipped while the audio jack reader is active.
            if (!getAudioJackReader(owner).isActive()) {
                DeviceController.shutdownAudioJack(owner);
                retryCount = 1;
                // For DEVICE_NEO2_USB the connected notification is held back until after the
                // setup commands below.
                if (getCurrentDeviceType() != DEVICE_NEO2_USB) {
                    owner.listener.deviceConnected();
                }
                enabled2 = true;
                if (getCurrentDeviceType() == DEVICE_AUGUSTA || getCurrentDeviceType() == DEVICE_MINISMART_II) {
                    // commandInProgress stays true while the setup commands run, so the card-data
                    // polling, which checks it, does not interleave with them.
                    commandInProgress = true;
                    ByteUtils.clearState();
                    waitUntilIdle(owner);
                    ReadResult tempResponse = new ReadResult();
                    sendCommand(owner, "7253012F0142", 0, tempResponse);
                    // For DEVICE_AUGUSTA the option is first sent as false and then set true only
                    // when augustaMode is true. The final state therefore follows augustaMode. For
                    // the other type it is only ever set to true.
                    if (getCurrentDeviceType() == DEVICE_AUGUSTA) {
                        owner.setAugustaOption(false);
                    }
                    if (augustaMode) {
                        owner.setAugustaOption(true);
                    }
                    commandInProgress = false;
                    getUsbDriver().setReady();
                } else if (getCurrentDeviceType() == DEVICE_KIOSK_III
                        || getCurrentDeviceType() == DEVICE_PIP_READER
                        || getCurrentDeviceType() == DEVICE_VENDI
                        || getCurrentDeviceType() == DEVICE_VP3300_AJ_USB
                        || getCurrentDeviceType() == DEVICE_VP3300_USB
                        || getCurrentDeviceType() == DEVICE_VP3300_BT_USB
                        || getCurrentDeviceType() == DEVICE_NEO2_USB) {
                    if (!ByteUtils.isSuspended()) {
                        // The follow-up command is sent only when sendReset returns 0xEE0B.
                        // DEVICE_NEO2_USB sends it with a one-byte payload; the others send an
                        // empty payload.
                        if (owner.sendReset() == 0xEE0B) {
                            ReadResult tempResponse = new ReadResult();
                            byte[] tempCmd = null;
                            if (getCurrentDeviceType() == DEVICE_NEO2_USB) {
                                tempCmd = ByteUtils.buildCommand((byte) 0x05, (byte) 0x01, new byte[]{0x01});
                            } else {
                                tempCmd = ByteUtils.buildCommand((byte) 0x05, (byte) 0x01, new byte[0]);
                            }
                            sendCommand(owner, ByteUtils.toHex(tempCmd), 0, tempResponse);
                        }
                        if (getCurrentDeviceType() == DEVICE_NEO2_USB) {
                            StringBuilder builder = new StringBuilder();
                            if (owner.readTrackData(builder) == 0) {
                                // The first model check wins. A reply matching both model groups
                                // only sets the lock. Both the lock and vp6300Detected are cleared
                                // again in onDisconnected.
                                if (builder.toString().contains("VP3310") || builder.toString().contains("VP3320")) {
                                    DeviceController.setLocked(owner, true);
                                } else if (builder.toString().contains("VP6300")) {
                                    vp6300Detected = true;
                                }
                            }
                        }
                        ReadResult tempResponse = new ReadResult();
                        byte[] response;
                        // The second clearData call runs only when the first returned nonzero or
                        // no data, so it acts as a single retry. When both fail, busy and aborted3
                        // keep their earlier values.
                        if (owner.clearData(tempResponse) == 0 && (response = tempResponse.data) != null && response.length > 0) {
                            String responseString = ByteUtils.toHex(response);
                            // busy is recomputed from each successful clear reply: set if either
                            // pattern appears anywhere in the hex text, cleared otherwise.
                            // aborted3 follows the same rule with its own two patterns. onCardData
                            // relies on both flags.
                            if (responseString.contains("DFEE7E0101") || responseString.contains("FFF70101")) {
                                busy = true;
                            } else {
                                busy = false;
                            }
                            if (responseString.contains("DFED180100") || responseString.contains("DF891B0100")) {
                                aborted3 = true;
                            } else {
                                aborted3 = false;
                            }
                        } else if (owner.clearData(tempResponse) == 0 && (response = tempResponse.data) != null && response.length > 0) {
                            String responseString = ByteUtils.toHex(response);
                            if (responseString.contains("DFEE7E0101") || responseString.contains("FFF70101")) {
                                busy = true;
                            } else {
                                busy = false;
                            }
                            if (responseString.contains("DFED180100") || responseString.contains("DF891B0100")) {
                                aborted3 = true;
                            } else {
                                aborted3 = false;
                            }
                        }
                        if (getCurrentDeviceType() == DEVICE_VP3300_AJ_USB
                                || getCurrentDeviceType() == DEVICE_VP3300_USB
                                || getCurrentDeviceType() == DEVICE_VP3300_BT_USB
                                || getCurrentDeviceType() == DEVICE_PIP_READER) {
                            // Locale.US keeps the digits ASCII whatever the device locale. The
                            // 14-character result splits as yyyyMMdd (chars 0 to 7) and HHmm
                            // (chars 8 to 11); seconds are dropped.
                            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                            String currentDate = formatter2.format(new Date());
                            owner.runCommand("2503", true, currentDate.substring(0, 8), tempResponse);
                            owner.runCommand("2501", true, currentDate.substring(8, 12), tempResponse);
                        }
                    }
                    // Cleared so the first seated-card report after this connect triggers
                    // authorization.
                    cardPresent2 = false;
                    commandInProgress = false;
                    getUsbDriver().setReady();
                    if (getCurrentDeviceType() == DeviceType.DEVICE_NEO2_USB) {
                        owner.listener.deviceConnected();
                    }
                } else if (getCurrentDeviceType() == DEVICE_SECUREMAG || getCurrentDeviceType() == DEVICE_SECUREMAG_KB) {
                    getUsbDriver().setSecureMagReady();
                }
            }
        }

        @Override
        public final void onMsrData(byte[] msrData) {
            if (msrData != null) {
                setAudioTask(owner, new CardData());
                // The swipe bytes are copied into a new CardData before the listener sees them. A
                // null array still clears commandInProgress and sets idle.
                getMsrData(owner).data = new byte[msrData.length];
                System.arraycopy(msrData, 0, getMsrData(owner).data, 0, msrData.length);
                owner.listener.swipeMSRData(getMsrData(owner));
            }
            commandInProgress = false;
            idle = true;
        }

        @Override
        public final void onCardData(CardData msrData) {
            Logger.d("IDT_Device::USB callback", "Card Data Received");
            if (getCurrentDeviceType() == DEVICE_BTPAY_USB) {
                if (msrData != null) {
                    setAudioTask(owner, new CardData());
                    getMsrData(owner).data = new byte[msrData.data.length];
                    System.arraycopy(msrData.data, 0, getMsrData(owner).data, 0, msrData.data.length);
                    ByteUtils.parseCardData(msrData.data, getMsrData(owner));
                    owner.listener.swipeMSRData(getMsrData(owner));
                }
                // This command is sent after every card-data callback for this type, including a
                // null one, and only after waitForIdle returns.
                ReadResult result3 = new ReadResult();
                commandInProgress = true;
                waitUntilIdle(owner);
                sendCommand(owner, "7346E131", 0, result3);
                commandInProgress = false;
            } else if (getCurrentDeviceType() == DEVICE_AUGUSTA) {
                if (msrData != null) {
                    owner.listener.swipeMSRData(msrData);
                }
                ReadResult result3 = new ReadResult();
                commandInProgress = true;
                waitUntilIdle(owner);
                sendCommand(owner, "7353011A0130", 0, result3);
                commandInProgress = false;
            } else if (msrData != null) {
                // Short-circuit order keeps the index checks safe: with null data or 3 or fewer
                // bytes, bytes 0 to 3 are never read. Data starting 02 01 6B 4C skips this branch
                // and gets status 0xE600.
                if (msrData.data == null
                        || msrData.data.length <= 3
                        || (msrData.data[0] != 0x02 || msrData.data[1] != 0x01 || msrData.data[2] != 0x6B || msrData.data[3] != 0x4C)) {
                    // Card-status polling runs only when busy is false and aborted3 is true. The
                    // return skips the status-code handling and the final idle assignment below
                    // it.
                    if (!busy && aborted3) {
                        if (getCurrentDeviceType() == DEVICE_VP3300_AJ_USB
                                || getCurrentDeviceType() == DEVICE_UNIPAY_I_V_USB
                                || getCurrentDeviceType() == DEVICE_VP3300_USB
                                || getCurrentDeviceType() == DEVICE_VP3300_BT_USB
                                || getCurrentDeviceType() == DEVICE_NEO2_USB) {
                            if (getCurrentDeviceType() == DEVICE_VP3300_AJ_USB
                                    || getCurrentDeviceType() == DEVICE_VP3300_USB
                                    || getCurrentDeviceType() == DEVICE_VP3300_BT_USB) {
                                if (isSecureSession) {
                                    if (msrData.status == 0) {
                                        owner.listener.swipeMSRData(msrData);
                                    }
                                }
                            }
                            if (!commandInProgress) {
                                if (autoReplyEnabled) {
                                    CardStatus cardStatus3 = null;
                                    byte status2 = 0x09;

                                    idle = true;
                                    cardStatus3 = new CardStatus();
                                    cardStatus3.bit1Set = false;
                                    ReadResult tempResponse3 = new ReadResult();
                                    // status2 starts at 0x09, so card status is acted on only when
                                    // the command succeeds and the reply is longer than 13 bytes.
                                    // Byte 11 is then taken as the status.
                                    if (sendCommand(owner, ByteUtils.toHex(ByteUtils.buildCommand((byte) 0x60, (byte) 0x14, new byte[]{0x20})), 0, tempResponse3) == CommandTask.TaskResult.SUCCESS && tempResponse3.data.length > 13) {
                                        status2 = tempResponse3.data[11];
                                    }
                                    // At least 15 bytes are needed because byte 14 is read. For
                                    // example, byte 14 = 0x03 sets both flags, and 0x02 sets only
                                    // bit1Set.
                                    if (tempResponse3.data.length > 14 && tempResponse3.data[10] == (byte) 0x60 && tempResponse3.data[11] == 0x00 && tempResponse3.data[13] == 0x01) {
                                        cardStatus3.bit0Set = (tempResponse3.data[14] & 0x01) == 0x01;
                                        cardStatus3.bit1Set = (tempResponse3.data[14] & 0x02) == 0x02;
                                    }
                                    if (status2 == 0x00) {
                                        if (cardStatus3.bit1Set) {
                                            // Authorization fires only when the card goes from not
                                            // present to present. Repeated reports while it stays
                                            // seated do not authorize again. The transaction uses
                                            // the stored scale, type, timeout and extra data with
                                            // an amount of 0.00.
                                            if (!cardPresent2) {
                                                cardPresent2 = true;
                                                if (autoReplyEnabled) {
                                                    owner.startTransaction(scale, 0.00, transactionType, timeoutSeconds, extraData, false);
                                                }
                                            }
                                            cardPresent2 = true;
                                        } else {
                                            cardPresent2 = false;
                                        }
                                    }
                                }
                            }
                        }
                        return;
                    } else if (msrData.data != null && msrData.data.length > 2 && msrData.data[0] == 0x03 && msrData.data[1] == (byte) 0xA3) {
                        idle = true;
                        isWriting = false;
                        owner.startTransaction(scale, 0.00, transactionType, timeoutSeconds, extraData, false);
                        return;
                    }
                } else {
                    msrData.status = 0xE600;
                }
                // 0xEEA4 reports nothing and only sets idle. 0xEEA0, 0xEEA5 and 0xEEA6 go to
                // timeout and return with idle unchanged. 0xEEF0 also sets idle.
                if (msrData.status != 0xEEA4) {
                    if (msrData.status == 0xEEA0) {
                        owner.listener.timeout(msrData.status);
                        return;
                    } else if (msrData.status == 0xEEF0) {
                        owner.listener.timeout(msrData.status);
                        idle = true;
                        return;
                    } else if (msrData.status == 0xEEA5) {
                        owner.listener.timeout(msrData.status);
                        return;
                    } else if (msrData.status == 0xEEA6) {
                        owner.listener.timeout(msrData.status);
                        return;
                    } else {
                        owner.listener.swipeMSRData(msrData);
                    }
                }
            }
            idle = true;
        }

        @Override
        public final void onDataInOut(byte[] data) {
            owner.listener.dataInOutMonitor(data, true);
        }

        @Override
        public final void onSwipeTimeout() {
            Logger.d("IDT_Device::USB callback", "Swipe timeout");
            owner.listener.timeout(24);
            if (getCurrentDeviceType() == DEVICE_BTPAY_USB) {
                ReadResult result3 = new ReadResult();
                commandInProgress = true;
                waitUntilIdle(owner);
                sendCommand(owner, "7346E131", 0, result3);
                commandInProgress = false;
                return;
            } else if (getCurrentDeviceType() == DEVICE_AUGUSTA) {
                ReadResult result3 = new ReadResult();
                commandInProgress = true;
                waitUntilIdle(owner);
                sendCommand(owner, "7353011A0130", 0, result3);
                commandInProgress = false;
                return;
            }
        }

        @Override
        public final void onDisconnected() {
            Logger.d("IDT_Device::USB callback", "Disconnected");
            // Disconnect resets the shared flags so the next connect starts from idle with no
            // command in progress and no lock.
            aborted2 = true;
            getUsbDriver().handleDisconnect();
            commandInProgress = false;
            idle = true;
            DeviceController.setLocked(owner, false);
            vp6300Detected = false;
            owner.listener.deviceDisconnected();
        }

        @Override
        public final void onEvent(EventType key) {
            getEvents(owner);
        }

        @Override
        public final void onIccNotify(byte[] bytes) {
            // The label stays empty unless exactly four bytes match one of the two patterns. The
            // listener always receives the raw bytes, including null.
            String color = "";
            if (bytes != null && bytes.length == 4) {
                if (bytes[0] == 0x4e && bytes[1] == 0x20 && bytes[2] == 0x00 && bytes[3] == 0x00) {
                    color = "ICC card removed";
                } else if (bytes[0] == 0x4e && bytes[1] == 0x20 && bytes[2] == 0x00 && bytes[3] == 0x01) {
                    color = "ICC card seated";
                }
            }
            owner.listener.ICCNotifyInfo(bytes, color);
        }

        @Override
        public final void onTimeout(int resultCode) {
            owner.listener.timeout(resultCode);
        }
    }

    public final class Rs232Listener implements com.zallatia.device.rs232.Rs232Callback {

        public DeviceController owner = DeviceController.this;

        public Rs232Listener() {}

        public Rs232Listener(byte marker) {
            this();
        }

        @Override
        public final void onCardData(CardData msrData) {
            Logger.d("IDT_Device::COM callback", "Card Data Received");
            // While suspended, card data is ignored entirely, but idle is still set true below.
            if (msrData != null && !ByteUtils.isSuspended()) {
                if (msrData.data == null
                        || msrData.data.length <= 3
                        || (msrData.data != null && (msrData.data[0] != 0x02 || msrData.data[1] != 0x01 || msrData.data[2] != 0x6B || msrData.data[3] != 0x4C))) {
                    if (busy || !aborted3) {
                        if (msrData != null && msrData.data != null && msrData.data.length > 2 && msrData.data[0] == 0x03 && msrData.data[1] == (byte) 0xA3) {
                            idle = true;
                            isWriting = false;
                            owner.startTransaction(scale, 0.00, transactionType, timeoutSeconds, extraData, false);
                            return;
                        }
                    } else {
                        // Only DEVICE_VP3300_COM polls card status here. Unlike the USB path,
                        // polling is not gated on autoReplyEnabled; only the authorize call is.
                        if (getCurrentDeviceType() == DEVICE_VP3300_COM) {
                            if (isSecureSession) {
                                if (msrData.status == 0) {
                                    owner.listener.swipeMSRData(msrData);
                                }
                            }
                            if (!commandInProgress) {
                                CardStatus cardStatus = null;
                                byte status2 = 0x09;

                                idle = true;
                                cardStatus = new CardStatus();
                                cardStatus.bit1Set = false;
                                ReadResult tempResponse = new ReadResult();
                                if (sendCommand(owner, ByteUtils.toHex(ByteUtils.buildCommand((byte) 0x60, (byte) 0x14, new byte[]{0x20})), 0, tempResponse) == CommandTask.TaskResult.SUCCESS && tempResponse.data.length > 13) {
                                    status2 = tempResponse.data[11];
                                }
                                if (tempResponse.data.length > 14 && tempResponse.data[10] == (byte) 0x60 && tempResponse.data[11] == 0x00 && tempResponse.data[13] == 0x01) {
                                    cardStatus.bit0Set = (tempResponse.data[14] & 0x01) == 0x01;
                                    cardStatus.bit1Set = (tempResponse.data[14] & 0x02) == 0x02;
                                }
                                if (status2 == 0x00) {
                                    if (cardStatus.bit1Set) {
                                        if (!cardPresent2) {
                                            cardPresent2 = true;
                                            if (autoReplyEnabled) {
                                                owner.startTransaction(scale, 0.00, transactionType, timeoutSeconds, extraData, false);
                                            }
                                        }
                                        cardPresent2 = true;
                                    } else {
                                        cardPresent2 = false;
                                    }
                                }
                            }
                        }
                        return;
                    }
                } else {
                    msrData.status = 0xE600;
                }
                // Unlike the USB listener, only 0xEEA0 and 0xEEF0 are reported as timeouts. 0xEEA5
                // and 0xEEA6 are delivered as swipe data.
                if (msrData.status != 0xEEA4) {
                    if (msrData.status == 0xEEA0) {
                        owner.listener.timeout(msrData.status);
                        return;
                    } else if (msrData.status == 0xEEF0) {
                        owner.listener.timeout(msrData.status);
                        idle = true;
                        return;
                    } else {
                        owner.listener.swipeMSRData(msrData);
                    }
                }
            }
            idle = true;
        }

        @Override
        public final void onDataInOut(byte[] data) {
            owner.listener.dataInOutMonitor(data, true);
        }

        @Override
        public final void onSwipeTimeout() {
            Logger.d("IDT_Device::USB callback", "Swipe timeout");
            owner.listener.timeout(24);
        }

        @Override
        public final void onConnected() {
            aborted2 = false;
            Logger.d("IDT_Device::RS232 callback", "Connected");
            if (!getAudioJackReader(owner).isActive()) {
                DeviceController.shutdownAudioJack(owner);
                retryCount = 1;
                // Unlike the USB listener, deviceConnected is reported before setup for every
                // type. The link is marked ready only for DEVICE_VP3300_COM.
                owner.listener.deviceConnected();
                enabled2 = true;
                if (getCurrentDeviceType() == DEVICE_VP3300_COM) {
                    if (!ByteUtils.isSuspended()) {
                        if (owner.sendReset() == 0xEE0B) {
                            ReadResult tempResponse = new ReadResult();
                            byte[] tempCmd = ByteUtils.buildCommand((byte) 0x05, (byte) 0x01, new byte[0]);
                            sendCommand(owner, ByteUtils.toHex(tempCmd), 0, tempResponse);
                        }
                        ReadResult tempResponse2 = new ReadResult();
                        byte[] response;
                        if (owner.clearData(tempResponse2) == 0 && (response = tempResponse2.data) != null && response.length > 0) {
                            String responseString = ByteUtils.toHex(response);
                            if (responseString.contains("DFEE7E0101") || responseString.contains("FFF70101")) {
                                busy = true;
                            } else {
                                busy = false;
                            }
                            if (responseString.contains("DFED180100")
                                    || responseString.contains("DF891B0100")) {
                                aborted3 = true;
                            } else {
                                aborted3 = false;
                            }
                        } else if (owner.clearData(tempResponse2) == 0 && (response = tempResponse2.data) != null && response.length > 0) {
                            String responseString = ByteUtils.toHex(response);
                            if (responseString.contains("DFEE7E0101") || responseString.contains("FFF70101")) {
                                busy = true;
                            } else {
                                busy = false;
                            }
                            if (responseString.contains("DFED180100") || responseString.contains("DF891B0100")) {
                                aborted3 = true;
                            } else {
                                aborted3 = false;
                            }
                        }
                        // Uses the same date split as the USB path: the date from chars 0 to 7,
                        // the hour and minute from chars 8 to 11.
                        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                        String currentDate = formatter2.format(new Date());
                        owner.runCommand("2503", true, currentDate.substring(0, 8), tempResponse2);
                        owner.runCommand("2501", true, currentDate.substring(8, 12), tempResponse2);
                    }
                    cardPresent2 = false;
                    commandInProgress = false;
                    getRs232Link(owner).setLinkReady();
                }
            }
        }
    }
}
