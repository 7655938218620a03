/*
 * Drives a Bluetooth card reader through ReaderManager and turns the reader's callbacks into
 * CCSwiperListener events. startTransaction starts a monitor thread and calls doStartTransaction,
 * which, depending on whether the reader is connected and on processingStatus, starts a
 * transaction thread, defers the request to onNextConnectedThread, or connects first. The deferred
 * thread is started when the status becomes CONNECTED. Reader callbacks update processingStatus,
 * configure the reader through ConfigManager on its first connection, and parse card data into
 * IDTechCardData for onCardSwipe. All listener calls pass through SwiperCallbackHandler, whose
 * last user call (start, stop or disconnect) decides whether later callbacks are still delivered.
 */
package com.mirivo.consumersdk.swiper.core.terminals.idtech;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirivo.consumersdk.R;
import com.mirivo.consumersdk.swiper.BluetoothGattCallbackDelegator;
import com.mirivo.consumersdk.swiper.DeviceState;
import com.mirivo.consumersdk.swiper.SwiperCallbackHandler;
import com.mirivo.consumersdk.swiper.core.listeners.CCSwiperListener;
import com.mirivo.consumersdk.swiper.core.terminals.CCSwiper;
import com.mirivo.consumersdk.swiper.core.terminals.CardSwipeData;
import com.mirivo.consumersdk.swiper.core.terminals.idtech.config.ConfigManager;
import com.mirivo.consumersdk.swiper.core.terminals.idtech.listeners.ConfigurationUpdateListener;
import com.mirivo.consumersdk.swiper.enums.BatteryState;
import com.mirivo.consumersdk.swiper.enums.BeepCommandType;
import com.mirivo.consumersdk.swiper.enums.CardProcessingType;
import com.mirivo.consumersdk.swiper.enums.CtlsEventMessage;
import com.mirivo.consumersdk.swiper.enums.DeviceMessage;
import com.mirivo.consumersdk.swiper.enums.IDTechCommand;
import com.mirivo.consumersdk.swiper.enums.LcdDisplayMessage;
import com.mirivo.consumersdk.swiper.enums.LcdDisplayMode;
import com.mirivo.consumersdk.swiper.enums.LcdDisplaySetting;
import com.mirivo.consumersdk.swiper.enums.ProcessingStatus;
import com.mirivo.consumersdk.swiper.enums.SwiperCaptureMode;
import com.mirivo.consumersdk.swiper.enums.SwiperError;
import com.mirivo.consumersdk.swiper.enums.UserInitiatedCall;
import com.mirivo.consumersdk.tlv.TlvCode;
import com.mirivo.consumersdk.tlv.TlvMap;
import com.mirivo.consumersdk.utils.FormatUtil;
import com.mirivo.consumersdk.utils.LogHelper;
import com.zallatia.device.ByteUtils;
import com.zallatia.device.CardData;
import com.zallatia.device.CardStatus;
import com.zallatia.device.DeviceController;
import com.zallatia.device.DeviceType;
import com.zallatia.device.ReadResult;
import com.zallatia.device.ReaderManager;
import com.zallatia.device.TransactionData;
import com.zallatia.device.bluetooth.BluetoothConnection;
import com.zallatia.device.bluetooth.BluetoothSelection;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Receives reader events by overriding OnReceiverListenerStub methods, and exposes start, stop and
 * disconnect through CCSwiper; both sides share the processingStatus, mSwiperMode and amount
 * fields below.
 */
public class IDTechSwiper extends OnReceiverListenerStub implements CCSwiper {
    private static final String TAG = IDTechSwiper.class.getSimpleName();

    private static final String MONITOR_TAG = "IDTechMonitor";

    /**
     * Minimum gap in milliseconds between two deliveries of the same DeviceMessage: PLEASE_WAIT
     * shown at t=1000 is dropped again until t=1500.
     */
    private static final int DEVICE_MESSAGE_INTERVAL = 500;
    /**
     * A reader timeout that arrives less than this many milliseconds after the last setup, while
     * not transacting, counts as invalid and leads to a reconnect instead of onTimeout.
     */
    private static final int DEVICE_TIMEOUT_THRESHOLD = 15000;
    /**
     * Serves as the monitor loop's sleep, as the data-silence and setup-age limits before a
     * reconnect, and as the minimum gap between two remove-card beeps.
     */
    private static final int MONITOR_INTERVAL = 5000;
    /**
     * Polling delay in milliseconds between card-insertion checks while waiting for the card to be
     * removed.
     */
    private static final int REMOVE_CARD_MONITOR_INTERVAL = 500;

    private static final double INVALID_TRANSACTION_AMOUNT = 0.0d;

    /**
     * Tags kept from the START_TRANS_SUCCESS result and merged into the final EMV or CTLS data by
     * processAndGenerateTLV; cleared whenever the swiper becomes ready for a new card so one
     * card's tags are not mixed into the next.
     */
    private final Map<String, byte[]> holdTags = new HashMap<>();

    private final BluetoothDevice bluetoothDevice;

    /**
     * Created with this object as its listener, so every reader event in this class arrives
     * through the overridden callback methods.
     */
    private final ReaderManager myVP3300Reader;

    /**
     * Passed unchanged to ConfigManager on the first connection.
     */
    private final boolean bForceConfig;

    // ------------------------------------------------------------------ //
    // Device message history so we don't spam the user with the same message right after the other
    private final Map<DeviceMessage, Long> mapDeviceMessageHistory = new HashMap<>();

    // ------------------------------------------------------------------ //

    // ------------------------------------------------------------------ //
    // Properties to store data and pass it to another thread or create a copy as reference
    private final AtomicLong aiLastDataRecieved = new AtomicLong(),
            aiLastSetup = new AtomicLong(),
            aiLastCardRemoveRequested = new AtomicLong();

    /**
     * Thread running doExecuteTransaction; doExecuteTransaction compares the current thread with
     * it so that a thread superseded by a newer start does not fire the ready callback.
     */
    private Thread transactionThread;
    // ------------------------------------------------------------------ //

    // ------------------------------------------------------------------ //
    // Device Monitor properties
    private Thread deviceMonitorThread, deviceConfigurationThread;
    // ------------------------------------------------------------------ //

    // ------------------------------------------------------------------ //
    // Creating a thread group to easily manage all threads that will be created
    private final ThreadGroup threadGroup = new ThreadGroup(TAG) {
        // Any exception escaping a thread of this group is logged with the current status,
        // reported to the listener as UNKNOWN, and ends the transaction through the public
        // stopTransaction, which also marks STOP_TRANSACTION as the last user call.
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e(TAG, "An unknown exception occurred while " + processingStatus, e);
            notifyOnError(SwiperError.UNKNOWN);
            stopTransaction();
        }
    };
    // ------------------------------------------------------------------ //

    @NonNull
    private final SwiperCallbackHandler callbackHandler = new SwiperCallbackHandler();

    /**
     * Receives ConfigManager progress; completion is acted on only while callbacks are still
     * handled and only if the reader has not been configured before.
     */
    private final ConfigurationUpdateListener configUpdateListener = new ConfigurationUpdateListener() {
        @Override
        public void onConfigurationComplete(boolean wasSuccessful) {
            // Do not proceed if transaction has finished already
            if (isManuallyStopped()) return;

            LogHelper.write(TAG, "Configuration completed");

            // We will only update the status to connected if we've never been configured before
            synchronized (hasBeenConfiguredBefore) {
                // Locks on the same object as deviceConnected, so a completion cannot interleave
                // with a reconnect deciding whether to configure again; finalizeConnectedStatus
                // sets the flag and moves the status to CONNECTED.
                if (!hasBeenConfiguredBefore.get()) {
                    notifyOnConfigurationComplete(wasSuccessful);
                    finalizeConnectedStatus();
                }
            }

        }

        @Override
        public void onConfigurationProgressUpdate(double percentProgress) {
            notifyOnConfigurationProgressUpdate(percentProgress);
        }

        @Override
        public void onError(String errorMessage) {
            // Configuration errors are only logged, and only while callbacks are still handled;
            // ending the configuration is left to onConfigurationComplete.
            if (!isManuallyStopped()) {
                LogHelper.write(TAG, "Config Error: " + errorMessage);
            }
        }

        @Override
        public void onUpdate(String updateMessage) {
            LogHelper.write(TAG, "Configuration Update: " + updateMessage);
            notifyOnDeviceConfigurationUpdate(updateMessage);
        }
    };

    /**
     * Unstarted thread holding the most recent deferred start request; setProcessingStatus starts
     * it once and clears the field when the status becomes CONNECTED, and stop or disconnect drops
     * it.
     */
    @Nullable
    private Thread onNextConnectedThread = null;

    private final CCSwiperListener mListener;

    private final Context context;

    /**
     * hasTimedOutBoolean is set by notifyOnTimeout and cleared when a new transaction begins;
     * while set, ready-for-card and device-message callbacks are suppressed.
     */
    private final AtomicBoolean hasBeenConfiguredBefore = new AtomicBoolean(false),
        hasTimedOutBoolean = new AtomicBoolean(false);

    /**
     * NOT_SET outside a transaction; doStopTransaction and the disconnect and timeout paths reset
     * it.
     */
    private SwiperCaptureMode mSwiperMode = SwiperCaptureMode.NOT_SET;

    /**
     * Current position in the connection and transaction life cycle, changed only through
     * setProcessingStatus, which also runs the deferred request and fires connect or disconnect
     * callbacks.
     */
    private ProcessingStatus processingStatus = ProcessingStatus.DISCONNECTED;

    private BeepCommandType beepSetting = BeepCommandType.BMS_BEEP_COMMAND_TYPE_800MSL;

    /**
     * Amount of the latest request; together with mSwiperMode it decides in isSimilarTransaction
     * whether a new request repeats the running one.
     */
    private Double currentTransactionAmount = INVALID_TRANSACTION_AMOUNT;

    /**
     * Resolves the Bluetooth device from the MAC address and prepares the reader, but does not
     * connect; the first startTransaction connects through doStartTransaction.
     */
    public IDTechSwiper(final String macAddress, Context context, CCSwiperListener listener, boolean bForceConfig)  {
        mListener = listener;
        this.context = context;

        bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
        myVP3300Reader = new ReaderManager(this, context);
        myVP3300Reader.selectDevice(DeviceType.DEVICE_VP3300_BT);

        this.bForceConfig = bForceConfig;

        // We will override IDTech's gatt callback class so that there will be more checks in place
        overrideBluetoothGattCallback();
    }

    /**
     * Copies every tag of newTags into tlv except those matched case-insensitively in ignoreTags;
     * a null or empty map adds nothing.
     */
    private void addMapToTlv(@NonNull TlvMap tlv, @Nullable Map<String, byte[]> newTags,
                             @NonNull String[] ignoreTags) {
        if (isEmpty(newTags))
            return;

        Set<String> keySet = newTags.keySet();

        for (String key : keySet) {
            if (shouldIgnoreTag(ignoreTags, key)) continue;

            byte[] value = newTags.get(key);
            tlv.put(key, value);
        }
    }

    /**
     * Picks the reader call from mSwiperMode and logs its response code; with NOT_SET nothing is
     * sent, so it has to run before doStopTransaction resets the mode.
     */
    private void cancelTransaction() {
        switch (mSwiperMode){
            case SWIPE_TAP:
                logDeviceResponse("CTLS Cancel Transaction", myVP3300Reader.getVersion());
                break;
            case SWIPE_TAP_INSERT:
                logDeviceResponse("Device Cancel Transaction", myVP3300Reader.getConnectionState());
                break;
            case SWIPE_INSERT:
                ReadResult dataOut = new ReadResult();
                logDeviceResponse("EMV Cancel Transaction", myVP3300Reader.receiveData(dataOut));
                break;
        }
    }

    /**
     * Entry point for connecting from the setup and reconnect paths; it does nothing once the user
     * has stopped or disconnected.
     */
    private void connect()  {
        // Do not proceed if transaction has finished already
        if (isManuallyStopped()) return;

        doConnect();
    }

    /**
     * Returns an unstarted thread in the shared group that sets the mode and amount and then
     * re-runs doStartTransaction, so the deferred request is checked against the status at the
     * moment it runs, not when it was made.
     */
    private Thread createReExecuteThread(final SwiperCaptureMode newMode, final double amount) {
        final IDTechSwiper IDTech = this;

        return new Thread(threadGroup, () -> {
            IDTech.mSwiperMode = newMode;
            IDTech.currentTransactionAmount = amount;
            IDTech.doStartTransaction(newMode, amount);
        });
    }

    /**
     * Sets the status to SEARCHING and records the setup time, which gives the monitor and timeout
     * checks their grace periods; a failure is only logged and left to the monitor's reconnect.
     */
    private void doConnect() {
        LogHelper.write(TAG, "Setting up a VP3300 device");

        setProcessingStatus(ProcessingStatus.SEARCHING);

        aiLastSetup.set(System.currentTimeMillis());

        BluetoothSelection.setDevice(bluetoothDevice);

        try {
            myVP3300Reader.resetDevice();
            myVP3300Reader.isReady();
        } catch (Exception e) {
            Log.e(TAG, "Cannot connect to Bluetooth Device", e);
        }
    }

    /**
     * Runs on the transaction thread while holding this object's lock; it clears the timeout flag,
     * moves to PREPROCESSING, and sends the start command chosen by mSwiperMode with the amount,
     * zero other amount, a 60 value and the date and time tags.
     */
    private void doExecuteTransaction(double amount) {
        currentTransactionAmount = amount;
        hasTimedOutBoolean.set(false);
        setProcessingStatus(ProcessingStatus.PREPROCESSING);

        aiLastSetup.set(System.currentTimeMillis());

        int callResult = 0;
        ReadResult dataOut = new ReadResult();

        // With NOT_SET none of the cases below runs, so callResult stays 0 and SWIPE_TAP_INSERT is
        // reported.
        CardProcessingType cardProcessingType = CardProcessingType.SWIPE_TAP_INSERT;

        switch(mSwiperMode){
            case SWIPE_TAP_INSERT:
                callResult = myVP3300Reader.sendLocationCommand(amount, 0.00, 0, 60, getStartTransactionTags(), false);
                break;
            case SWIPE_INSERT:
                callResult = myVP3300Reader.sendPayload(amount, 0.00, 0, 60, getStartTransactionTags(), false);
                cardProcessingType = CardProcessingType.SWIPE_INSERT;
                break;
            case SWIPE_TAP:
                callResult = myVP3300Reader.sendSignature(amount, 0.00, 0, 60, getStartTransactionTags());
                cardProcessingType = CardProcessingType.SWIPE_TAP;
                break;
        }

        // Only fire callback if its in the same thread as currently set
        if (!isRunningInCurrentTransactionThread() || hasTimedOut()) return;

        // Reached only by the newest transaction thread with no timeout, so a superseded or
        // timed-out start never moves the status to WAITING_FOR_CARD.
        notifyOnSwiperReadyForCard(cardProcessingType);
        logDeviceResponse("Start Transaction", callResult);
    }

    /**
     * Loops until interrupted by stopMonitorThread, logging the status every MONITOR_INTERVAL and
     * restarting the connection when setup stalls.
     */
    private void doMonitorDevice() {
        LogHelper.write(TAG, "Device Monitoring Thread started");

        try {
            while (true) {
                boolean IDTechReady = isDeviceConnected();

                LogHelper.write(MONITOR_TAG, "Status: " + processingStatus +
                        ", DeviceConnected: " + IDTechReady);

                // True when no reader traffic was seen in the last 5000 ms; dataInOutMonitor
                // refreshes the timestamp.
                boolean notReceivingAnyData = (System.currentTimeMillis() - this.aiLastDataRecieved.get()) > MONITOR_INTERVAL;

                // Reconnects only while SEARCHING or CONNECTING, with the reader not connected, no
                // traffic for over 5000 ms and the last setup over 5000 ms ago; a setup at t=0
                // with no traffic qualifies on the first check after t=5000.
                if (processingStatus.isSearchingOrConnecting() && !IDTechReady && notReceivingAnyData
                        && System.currentTimeMillis() - aiLastSetup.get() > MONITOR_INTERVAL) {
                    LogHelper.write(TAG, "Status is still " + processingStatus + " and we're not receiving any data. " +
                            "Will reconnect.");
                    // Runs the reconnect on its own thread so the reset calls do not delay the
                    // monitor's next check.
                    new Thread(threadGroup, this::reconnect).start();
                }

                Thread.sleep(MONITOR_INTERVAL);
            }
        } catch (InterruptedException e) {
            LogHelper.write(TAG, "Device Monitoring Thread ended");
        }
    }

    /**
     * Sends one more reader call chosen by isEmv, then reports MISSING_TRACK_DATA, which also
     * resets the status and stops the monitor.
     */
    private void doOnMissingTrackData(boolean isEmv)    {
        if (isEmv) {
            ReadResult dataOut = new ReadResult();

            myVP3300Reader.receiveData(dataOut);
        } else {
            myVP3300Reader.getVersion();
        }

        notifyOnError(SwiperError.MISSING_TRACK_DATA);
    }

    /**
     * Builds the card result from EMV or CTLS data: the TLV string from processAndGenerateTLV, the
     * name from 5F20, the serial from 9F1E, and the PAN and expiration from the masked 5A and 57
     * values.
     */
    private void doProcessCardData(@NonNull TransactionData transactionData,
                                   String[] ignoredTags, final boolean isEmv) {
        IDTechCardData cardData = new IDTechCardData();

        // Must run before masked is read below, because processAndGenerateTLV fills
        // transactionData.masked from FF8105 when the reader left it empty.
        TlvMap tlv = processAndGenerateTLV(transactionData, ignoredTags);

        cardData.setTLVData(tlv.toString());
        cardData.setCardholderName(tlv.getStringValue("5F20"));
        cardData.setDeviceSerialNumber((byte[]) transactionData.tags.get("9F1E"));

        String pan = "";
        String track2Data = "";

        // Without masked data both strings stay empty, so no 'D' is found and the card is reported
        // as missing track data.
        if (transactionData.masked != null && !transactionData.masked.isEmpty()) {
            pan = ByteUtils.toHex((byte[]) transactionData.masked.get("5A"))
                    .toUpperCase();
            track2Data = ByteUtils.toHex((byte[]) transactionData.masked.get("57"))
                    .toUpperCase();
        }

        // The uppercase hex of tag 57 separates PAN and expiration with 'D'; for
        // "4111111111111111D2709..." the index is 16.
        int indexOfRightDelimiter = track2Data.indexOf('D');

        if (indexOfRightDelimiter < 0) {
            doOnMissingTrackData(isEmv);
            return;
        }

        if (!pan.isEmpty()) {
            cardData.setMaskedPan(pan);
        } else {
            // When 5A is absent the masked PAN is everything before the separator,
            // "4111111111111111" in the example above.
            cardData.setMaskedPan(track2Data.substring(0, indexOfRightDelimiter));
        }

        // The four digits after the separator are year then month: "D2709" yields year "27" and
        // month "09".
        String year = track2Data.substring(indexOfRightDelimiter + 1, indexOfRightDelimiter + 3);
        String month = track2Data.substring(indexOfRightDelimiter + 3, indexOfRightDelimiter + 5);

        cardData.setExpirationMonth(month);
        cardData.setExpirationYear(year);

        byte[] emvKeyIndices = { (byte) 'Z', (byte) '3' };

        // Sends the fixed key index pair, with no further key data, to the reader before the card
        // is reported.
        myVP3300Reader.sendKeys(false, emvKeyIndices, null, null, null);

        processCardSwipeData(cardData);
    }

    /**
     * Finds the marker in the track and reads two year digits and then two month digits right
     * after it; ";4111111111111111=2709101..." with "=" yields year "27" and month "09". Returns
     * false and logs when the track is null, the marker is missing or fewer than four characters
     * follow it.
     */
    private boolean doSetExpirationData(@NonNull IDTechCardData cardData, @NonNull String track,
                                     String expirationMarker, String trackNumber) {
        if (track == null) {
            LogHelper.write(TAG, "Null data string, cannot set expiration date from " + trackNumber);
            return false;
        }

        int expirationMarkerIndex = track.indexOf(expirationMarker);

        if (expirationMarkerIndex < 0) {
            LogHelper.write(TAG, "Invalid data string, cannot find ["
                    + expirationMarker + "] in " + trackNumber);
            return false;
        }

        int expirationStartIndex = expirationMarkerIndex + expirationMarker.length();

        // Ensures the four digits after the marker exist before the substrings below, which would
        // otherwise throw.
        if (track.length() < expirationStartIndex + 4) {
            LogHelper.write(TAG, "Expiration data string is too short in " + trackNumber);
            return false;
        }

        String year = track.substring(expirationStartIndex, expirationStartIndex + 2);
        String month = track.substring(expirationStartIndex + 2, expirationStartIndex + 4);

        cardData.setExpirationMonth(month);
        cardData.setExpirationYear(year);

        return true;
    }

    /**
     * Decides what a start request does from two inputs: whether the reader reports a connection,
     * and processingStatus. The request runs now, is ignored, restarts the running transaction, or
     * is deferred until CONNECTED, connecting first if needed.
     */
    private void doStartTransaction(SwiperCaptureMode newMode, double dCaptureAmt) {
        // Do not proceed if transaction has finished already
        if (isManuallyStopped()) return;

        boolean isDeviceConnected = isDeviceConnected();

        LogHelper.write(TAG, "Starting Transaction with status DeviceConnected: " + isDeviceConnected
                + ", ProcessingStatus: " + processingStatus);

        if (isDeviceConnected) {
            switch (processingStatus) {
                case PREPROCESSING:
                case WAITING_FOR_CARD:
                case TRANSACTING:
                    // A repeat of the running mode and amount is ignored, so repeated start calls
                    // do not restart a transaction.
                    if (isSimilarTransaction(newMode, dCaptureAmt)) {
                        LogHelper.write(TAG, "Currently handling transaction. Nothing more to do");
                        return;
                    } else if (processingStatus.isTransacting()) {
                        LogHelper.write(TAG, "Currently transacting with different values, will " +
                                "re-execute after.");

                        // Once a card is being processed (TRANSACTING) the running transaction is
                        // not interrupted; the new values run when the status returns to
                        // CONNECTED.
                        reExecuteOnNextConnected(newMode, dCaptureAmt);
                        return;
                    }

                    // Reached only in PREPROCESSING or WAITING_FOR_CARD with different values: the
                    // running start is stopped and the new one starts at once on a fresh thread.
                    LogHelper.write(TAG, "Re-executing transaction with new values " + newMode + ", " + dCaptureAmt);
                    doStopTransaction();
                    reExecuteTransaction(newMode, dCaptureAmt);
                    break;
                case SEARCHING:
                case CONNECTING:
                case CONFIGURING:
                    LogHelper.write(TAG, "Device is " + processingStatus + ", retry again when" +
                            " we're already connected");
                    // The reader is connected but setup or configuration has not finished, so the
                    // request waits for CONNECTED.
                    reExecuteOnNextConnected(newMode, dCaptureAmt);
                    break;
                case CONNECTED:
                    // The amount is stored by doExecuteTransaction and the mode here, before the
                    // transaction thread starts.
                    mSwiperMode = newMode;
                    notifyShowDeviceMessage(DeviceMessage.PLEASE_WAIT, false);
                    LogHelper.write(TAG, "Starting transaction for " + newMode + " with amount " + dCaptureAmt);
                    executeTransaction(dCaptureAmt);
                    break;
                case DISCONNECTED:
                    Log.w(TAG, "Device is connected but status is DISCONNECTED");
                    reExecuteOnNextConnected(newMode, dCaptureAmt);
                    // The reader is connected while the status says otherwise, so the request is
                    // deferred first and the connected handling is re-run; its path to CONNECTED
                    // then starts the deferred thread.
                    deviceConnected();
                    break;
            }
        } else {
            // We're not connecting yet, so we will do that
            switch (processingStatus) {
                case PREPROCESSING:
                case WAITING_FOR_CARD:
                case TRANSACTING:
                    Log.w(TAG, "Status is " + processingStatus + " even though device is already disconnected");
                    // Resets the stale transaction state and then falls through to the
                    // DISCONNECTED setup below.
                    doStopTransaction();
                    // Not using break statement to go further below and connect to a device
                case DISCONNECTED:
                    // Set it up, then reExecute the transaction later
                    setupThenReExecuteTransaction(newMode, dCaptureAmt);
                    // Defers the request and connects; the request runs when configuration or
                    // finalization reaches CONNECTED.
                    break;
                case SEARCHING:
                case CONNECTING:
                    // We're already connecting, so we will wait for the said operation to finish
                    // We will call again to be sure that we're performing transaction on the very
                    //  latest calls from user
                    LogHelper.write(TAG, "Device is " + processingStatus + ", retry again when" +
                            " we're already connected");
                    // A connection attempt is already under way, so only the deferred request is
                    // replaced with these latest values.
                    reExecuteOnNextConnected(newMode, dCaptureAmt);
                    break;
                case CONFIGURING:
                case CONNECTED:
                    // The Reader is disconnected but the status is either CONFIGURING or CONNECTED
                    Log.w(TAG, "Status is " + processingStatus + " even though device is already disconnected");
                    // Forces DISCONNECTED first, which also notifies the listener, so that the
                    // setup below starts from a consistent status.
                    setProcessingStatus(ProcessingStatus.DISCONNECTED);
                    setupThenReExecuteTransaction(newMode, dCaptureAmt);
                    break;
            }
        }
    }

    /**
     * Starts doExecuteTransaction on a new thread in the shared group, replacing any earlier
     * transaction thread.
     */
    private void executeTransaction(final double transactionAmount) {
        // Do not proceed if transaction has finished already
        if (isManuallyStopped()) return;

        // A zero or negative amount is logged and ignored, so the INVALID_TRANSACTION_AMOUNT
        // default never starts a transaction.
        if (transactionAmount <= 0.0d) {
            LogHelper.write(TAG, "Invalid transaction amount: " + transactionAmount);
            return;
        }

        // Interrupts and forgets the previous thread before the field is reassigned, so only the
        // new thread passes isRunningInCurrentTransactionThread.
        stopTransactionThread();

        final IDTechSwiper search = this;

        // Locks this object, as finalizeConnectedStatus does, so sending a start command and
        // finishing the connection setup do not overlap.
        transactionThread = new Thread(threadGroup, () -> {
            synchronized (search) {
                doExecuteTransaction(transactionAmount);
            }
        });

        transactionThread.start();
    }

    /**
     * Finishes connection setup after configuration or on a later reconnect: marks the reader as
     * configured, applies reader logging and device settings, and sets CONNECTED, which starts any
     * deferred request.
     */
    private void finalizeConnectedStatus() {
        if (isManuallyStopped()) {
            return;
        }



        synchronized (this) {
            // Set before the checks below, so later connections skip ConfigManager even if this
            // call returns early.
            hasBeenConfiguredBefore.set(true);

            // A transaction already started in the meantime keeps its status; switching to
            // CONNECTED here would break the transaction's status flow.
            if (processingStatus.isTransacting() || processingStatus.isWaitingForCard()
                    || processingStatus.isPreprocessing()) {
                Log.w(TAG, "Connected status has arrived too late");
                return;
            }

            ReaderManager.setVerbose(false);
            ReaderManager.setLogging(true);
            setDeviceSettings(true, true, LcdDisplaySetting.EXTERNAL);
            // Set last so the deferred transaction, started by this status change, runs only after
            // the device settings were sent.
            setProcessingStatus(ProcessingStatus.CONNECTED);
        }
    }

    /**
     * Returns the hex of tag 9F39 from the unencrypted tags, or "90" when it is missing;
     * isFallback treats "80" as fallback.
     */
    private String getPanEntryModeValue(@NonNull CardData cardData) {
        if (cardData.unencryptedTags != null && cardData.unencryptedTags.containsKey("9F39")) {
            return ByteUtils.toHex((byte[]) cardData.unencryptedTags.get("9F39"));
        }

        return "90";
    }

    /**
     * Get Start Transaction Tags.
     * 0x9A = Transaction Date
     * 0x9F21 = Transaction time
     *
     * @return start transaction tags
     */
    private byte[] getStartTransactionTags() {
        // Builds the start command's TLV bytes: tag 9A with length 03 and the yyMMdd date, then
        // tag 9F21 with length 03 and the HHmmss time, each pair of digits packing into one byte;
        // 14:05:09 becomes "9F2103140509".
        ReadResult dataOut = new ReadResult();

        // SimpleDateFormat uses the default locale and time zone, so the date and time are the
        // device's local ones.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyMMdd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HHmmss");

        Date now = new Date();

        String cmdDate = sdfDate.format(now);
        String cmdTime = sdfTime.format(now);

        myVP3300Reader.readData(dataOut);

        return ByteUtils.hexToBytes("9A03" + cmdDate + "9F2103" + cmdTime);
    }

    /**
     * Posts a listener call without clearing pending callbacks; the overload below lets connect
     * and disconnect notifications pass true.
     */
    private void handleCallback(Runnable runnable) {
        callbackHandler.handleCallback(runnable, false);
    }

    /**
     * Keeps the current mode and amount as the deferred request before reconnecting, because
     * doDisconnect resets mSwiperMode to NOT_SET.
     */
    private void handleInvalidTimeout() {
        reExecuteOnNextConnected(mSwiperMode, currentTransactionAmount);
        reconnect();
    }

    private boolean hasTimedOut() {
        return hasTimedOutBoolean.get();
    }

    private boolean isDeviceConnected() {
        return myVP3300Reader.isConnected();
    }

    private boolean isEmpty(Map<?, ?> map) {
        return (map == null || map.isEmpty());
    }

    private boolean isFallback(@NonNull CardData cardData) {
        return isFallback(getPanEntryModeValue(cardData));
    }

    /**
     * True once the handler stops accepting callbacks after the user's last call; most reader
     * callbacks return early on it.
     */
    private boolean isManuallyStopped() {
        return !callbackHandler.shouldHandleCallback();
    }

    /**
     * False for any thread replaced or cleared by stopTransactionThread, which lets a stale start
     * command finish without side effects.
     */
    private boolean isRunningInCurrentTransactionThread() {
        return Thread.currentThread().equals(transactionThread);
    }

    /**
     * Compares exactly: the Double field is unboxed, so 10.0 and 10.00 match but 10.0 and 10.01 do
     * not.
     */
    private boolean isSimilarTransaction(SwiperCaptureMode otherSwiperMode, double otherCaptureAmount) {
        return mSwiperMode == otherSwiperMode
                && currentTransactionAmount == otherCaptureAmount;
    }

    /**
     * Turns the reader's numeric response code into its message text and logs it with the
     * operation name.
     */
    private void logDeviceResponse(String operation, int responseCode) {
        String responseMessage = myVP3300Reader.getErrorMessage(responseCode);
        LogHelper.write(TAG, operation + " Response: " + responseMessage);
    }

    private void logEMVData(@Nullable TransactionData data) {
        LogHelper.isEnabled();
    }

    private void logMSRData(@Nullable CardData data) {
        LogHelper.isEnabled();
    }

    /**
     * Logs each tag name with its value as hex, or a single line when there are none.
     */
    private void logTags(@Nullable Map<String, byte[]> tags) {
        if(tags == null || tags.size() == 0){
            LogHelper.write(TAG, "NO AVAILABLE TAGS");
        }else{
            for (String tag : tags.keySet()) {
                LogHelper.write(TAG, tag + ": " + ByteUtils.toHex(tags.get(tag)));
            }
        }
    }

    /**
     * Each notify helper wraps one listener call in a Runnable and posts it through
     * SwiperCallbackHandler, which decides whether it is still delivered.
     */
    private void notifyOnBatteryState(final BatteryState batteryState) {
        handleCallback(() -> mListener.onBatteryState(batteryState));
    }

    private void notifyOnCardSwipe(final CardSwipeData cardSwipeData) {
        handleCallback(() -> mListener.onCardSwipe(cardSwipeData));
    }

    private void notifyOnConfigurationComplete(final boolean didSucceed) {
        handleCallback(() -> mListener.onDeviceConfigurationComplete(didSucceed));
    }

    private void notifyOnConfigurationProgressUpdate(final double percentProgress) {
        handleCallback(() -> mListener.onDeviceConfigurationProgressUpdate(percentProgress));
    }

    private void notifyOnDeviceConfigurationUpdate(final String updateMessage) {
        handleCallback(() -> mListener.onDeviceConfigurationUpdate(updateMessage));
    }

    /**
     * Resets the status to CONNECTED or DISCONNECTED and stops the monitor before posting, so an
     * error ends the transaction state even if the callback itself is suppressed.
     */
    private void notifyOnError(final SwiperError error) {
        setBaseProcessingStatus();

        stopMonitorThread();

        handleCallback(() -> {
            LogHelper.write(TAG, "Notifying error " + error);
            mListener.onError(error);
        });
    }

    /**
     * Passes true for clearCallbacks, unlike most other notifications.
     */
    private void notifyOnSwiperConnected() {
        handleCallback(mListener::onSwiperConnected, true);
    }

    private void notifyOnSwiperDisconnected() {
        handleCallback(mListener::onSwiperDisconnected, true);
    }

    /**
     * Checks the timeout flag both now and when the callback is delivered, since a timeout can
     * arrive between the two.
     */
    private void notifyOnSwiperReadyForCard(final CardProcessingType cardProcessingType) {
        // Do not proceed when we've timed out
        if (hasTimedOut()) return;

        // Clears the held tags before WAITING_FOR_CARD so the coming card's data is not merged
        // with an earlier transaction's tags.
        holdTags.clear();
        setProcessingStatus(ProcessingStatus.WAITING_FOR_CARD);
        handleCallback(() -> {
            // Re-check the timeout flag before calling the callback
            if (!hasTimedOut()) {
                mListener.onSwiperReadyForCard(cardProcessingType);
            }
        });
    }

    /**
     * Sets the timeout flag first so that ready-for-card and device-message callbacks already
     * queued are dropped, then resets the status and stops the monitor.
     */
    private void notifyOnTimeout() {
        // Do not proceed if transaction has finished already
        if (isManuallyStopped()) return;

        hasTimedOutBoolean.set(true);
        setBaseProcessingStatus();
        stopMonitorThread();
        handleCallback(mListener::onTimeout);
    }

    /**
     * Checks the card every 500 ms on a new thread until it is gone, then reports onCardRemoved;
     * while it stays inserted it beeps and reports onRemoveCardRequested at most once per 5000 ms.
     */
    private void notifyRemoveCardRequested() {
        if (!isCardInserted()) {
            handleCallback(mListener::onCardRemoved, true);
        } else {
            // The first request always beeps because the timestamp starts at 0; a card left in for
            // 12 s beeps at about 0 ms, 5500 ms and 11000 ms, since polls land on 500 ms steps and
            // 5000 must be exceeded.
            if( System.currentTimeMillis() - aiLastCardRemoveRequested.get() > MONITOR_INTERVAL ){
                sendBeepCommand();

                aiLastCardRemoveRequested.set(System.currentTimeMillis());
                handleCallback(mListener::onRemoveCardRequested);
            }

            // Each poll schedules the next check on a fresh thread in the shared group instead of
            // blocking the caller.
            new Thread(threadGroup, () -> {
                try {
                    Thread.sleep(REMOVE_CARD_MONITOR_INTERVAL);

                    // Re-call the card removal request to perform further checks
                    notifyRemoveCardRequested();
                } catch (Exception e) {
                    Log.e(TAG, "Error request to remove card", e);
                }
            }).start();
        }
    }

    /**
     * Shows a device message through the listener unless stopped or timed out, dropping repeats of
     * the same message within 500 ms and, when waitingForCard is true, moving to WAITING_FOR_CARD.
     */
    private void notifyShowDeviceMessage(@NonNull final DeviceMessage deviceMessage,
                                         final boolean waitingForCard) {

        // Do not proceed if transaction has finished already or has timed out
        if (isManuallyStopped() || hasTimedOut()) {
            return;
        }

        // Looks up when this message was last shown; a repeat within DEVICE_MESSAGE_INTERVAL of
        // that time is dropped.
        if (mapDeviceMessageHistory.containsKey(deviceMessage) &&
                System.currentTimeMillis() < mapDeviceMessageHistory.get(deviceMessage) + DEVICE_MESSAGE_INTERVAL) {
            return;
        }
        mapDeviceMessageHistory.put(deviceMessage, System.currentTimeMillis());

        if (waitingForCard) {
            holdTags.clear();
            setProcessingStatus(ProcessingStatus.WAITING_FOR_CARD);
        }

        handleCallback(() -> {
            // Re-check the timeout flag before calling the callback
            if (hasTimedOut()) {
                return;
            }

            // Built at delivery time, so the state reflects the status when the listener runs; the
            // amount is flagged valid once the status is WAITING_FOR_CARD or later in
            // ProcessingStatus order.
            boolean validTransactionAmount = processingStatus.isEqualToOrAfter(ProcessingStatus.WAITING_FOR_CARD);
            DeviceState state = new DeviceState(processingStatus, isDeviceConnected(), validTransactionAmount);

            mListener.showDeviceMessage(deviceMessage, state);
        });
    }

    /**
     * Reader traffic while SEARCHING means the Bluetooth link is up, so the status advances to
     * CONNECTING.
     */
    private void onDataFoundWhileSearching() {
        setProcessingStatus(ProcessingStatus.CONNECTING);
        notifyShowDeviceMessage(DeviceMessage.CONNECTING, false);
    }

    /**
     * Traffic while WAITING_FOR_CARD means a card is being read, so the status advances to
     * TRANSACTING and PROCESSING is shown.
     */
    private void onDataFoundWhileWaitingForCard() {
        setProcessingStatus(ProcessingStatus.TRANSACTING);
        notifyShowDeviceMessage(DeviceMessage.PROCESSING, false);
    }

    /**
     * Only SEARCHING and WAITING_FOR_CARD advance on incoming data; every other status is left as
     * it is.
     */
    private void onNewDataFound() {
        switch (processingStatus) {
            case SEARCHING:
                onDataFoundWhileSearching();
                break;
            case WAITING_FOR_CARD:
                onDataFoundWhileWaitingForCard();
                break;
        }
    }

    /**
     * Overrides IDTech's BluetoothGattCallback to detect other important functions
     *  that were previously not available
     */
    private void overrideBluetoothGattCallback() {
        // Reads the reader's private bleConnection and its gattCallback through reflection and
        // replaces that callback with a delegator that forwards to it. Each override below updates
        // the status before calling super, so the reader's own handling still runs; on failure the
        // original callback stays in place and the error is logged.
        try {
            DeviceController controller = ReaderManager.getReader();

            Field bleConnectionField = DeviceController.class.getDeclaredField("bleConnection");
            bleConnectionField.setAccessible(true);

            BluetoothConnection bleManager = (BluetoothConnection) bleConnectionField.get(controller);

            Field bluetoothGattCallbackField = BluetoothConnection.class.getDeclaredField("gattCallback");
            bluetoothGattCallbackField.setAccessible(true);

            BluetoothGattCallback callback = (BluetoothGattCallback) bluetoothGattCallbackField.get(bleManager);

            BluetoothGattCallback delegator = new BluetoothGattCallbackDelegator(callback) {
                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    // A characteristic has changed, will check if we're waiting for card
                    //  If we are, then we will check if there are any data in the characteristic
                    if (processingStatus.isWaitingForCard()) {
                        // Any non-empty characteristic update while waiting for a card moves the
                        // status to TRANSACTING.
                        byte[] data = characteristic.getValue();
                        if (data != null && data.length > 0) {
                            onDataFoundWhileWaitingForCard();
                        }
                    }
                    super.onCharacteristicChanged(gatt, characteristic);
                }

                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                    // Once we have connected to a new device, we will let the architecture know
                    //  that we're currently a CONNECTING state.
                    if (newState == BluetoothProfile.STATE_CONNECTED && processingStatus.isSearching()) {
                        // A GATT connection made while SEARCHING moves the status to CONNECTING
                        // before the reader's own handling runs.
                        onDataFoundWhileSearching();
                    }
                    super.onConnectionStateChange(gatt, status, newState);
                }
            };

            bluetoothGattCallbackField.set(bleManager, delegator);
        } catch (Exception e) {
            Log.e(TAG, "Error during reflection", e);
        }
    }

    /**
     * Returns the trimmed text between the first two '^' of track 1, so
     * "%B4111111111111111^NAME/TEST ^2709..." yields "NAME/TEST"; a null track 1 gives "".
     */
    private String parseCardholderName(@NonNull CardData cardData) {
        if (cardData.track1 == null) {
            LogHelper.write(TAG, "Cannot parse cardholder name since track1 is null");
            return "";
        }

        String data = cardData.track1.substring(cardData.track1.indexOf("^") + 1);

        String name = data.substring(0, data.indexOf("^"));

        return name.trim();
    }

    /**
     * Reads the masked PAN from the hex of tag FF8105 when the tracks lack it: after "9F6BA1"
     * comes a one-byte length in hex, then that many bytes.
     */
    private String parseMaskedPanFromTag(@NonNull CardData cardData) {
        // Some readers do not return an actual pan/track data so we will parse it here using FF8105
        if (cardData.unencryptedTags == null) {
            LogHelper.write(TAG, "Cannot parse masked pan from tag since unencrypted tag is null");
            return "";
        }

        byte[] value = (byte[]) cardData.unencryptedTags.get("FF8105");
        String masked = ByteUtils.toHex(value);

        // Check if tag 9F6BA1 is available in the returned hex value
        int index;
        // Requires at least one character after the six-character marker before the length is
        // read.
        if ((index = masked.indexOf("9F6BA1")) >= 0 &&
                index + 6 < masked.length()) {
            masked = masked.substring(index + 6);
            // The length counts bytes, so it is doubled into hex characters: "10" means 16 bytes,
            // and the next 32 characters are returned.
            int length = Integer.parseInt(masked.substring(0, 2), 16) * 2;
            return masked.substring(2, 2 + length);
        }
        LogHelper.write(TAG, "Cannot parse masked pan from tag since data is invalid");
        return "";
    }

    /**
     * Builds the TLV sent upstream. In order it adds DFEE25, DFEE12 (taken from FFEE12 when DFEE12
     * is empty), the tags parsed from FF8105 and FF8106, then all unencrypted and encrypted tags,
     * skipping ignoredTags in each map-based step.
     */
    private TlvMap processAndGenerateTLV(@NonNull TransactionData data,
                                         @NonNull String[] ignoredTags) {
        TlvMap tlv = new TlvMap();

        Map<String, byte[]> unencryptedTags = data.tags;

        // Merge the tags held from earlier callbacks with the current ones
        holdTags.putAll(unencryptedTags);
        // After both putAll calls the held map and data.tags hold the same union, and for a key
        // present in both the value from the current data wins.
        unencryptedTags.putAll(holdTags);

        byte[] dfee25Tag = unencryptedTags.get("DFEE25");

        if (dfee25Tag != null && dfee25Tag.length > 0) {
            tlv.put("DFEE25", dfee25Tag);
        }

        // Use the DFEE12 tag, with the FFEE12 tag as fallback
        byte[] terminalDataTag = unencryptedTags.get("DFEE12");
        // Falls back to FFEE12, but the value is stored under DFEE12 below either way.
        if (terminalDataTag == null || terminalDataTag.length == 0) {
            terminalDataTag = unencryptedTags.get("FFEE12");
        }

        if (terminalDataTag != null && terminalDataTag.length != 0) {
            tlv.put("DFEE12", terminalDataTag);
        }

        // FF8105 is parsed as TLV; its "tags" entry is added, and its "masked" and "encrypted"
        // entries fill data.masked and data.encrypted only when those are missing or empty.
        byte[] encryptedTagHex = unencryptedTags.get("FF8105");

        if (encryptedTagHex != null && encryptedTagHex.length > 0) {
            Map encryptedOrMaskedTags = ByteUtils.parseTlv(encryptedTagHex);

            addMapToTlv(tlv, (Map<String, byte[]>) encryptedOrMaskedTags.get("tags"), ignoredTags);

            if (data.masked == null || data.masked.isEmpty()) {
                data.masked = (Map) encryptedOrMaskedTags.get("masked");
            }

            if (data.encrypted == null || data.encrypted.isEmpty()) {
                data.encrypted = (Map) encryptedOrMaskedTags.get("encrypted");
            }
        }

        // FF8106 is parsed the same way, but only its "tags" entry is used.
        byte[] unencryptedTagHex = unencryptedTags.get("FF8106");

        if (unencryptedTagHex != null && unencryptedTagHex.length > 0) {
            Map<String, byte[]> unencryptedTagMap = (Map<String, byte[]>) ByteUtils.parseTlv(unencryptedTagHex).get("tags");
            addMapToTlv(tlv, unencryptedTagMap, ignoredTags);
        }

        addMapToTlv(tlv, unencryptedTags, ignoredTags);
        addMapToTlv(tlv, data.encrypted, ignoredTags);

        return tlv;
    }

    /**
     * Processes contactless results: stops when callbacks are no longer handled, when there is no
     * card data, or when every track and tag map is empty, and reports missing track data when
     * data.tags is empty.
     */
    private void processCTLSData(@Nullable TransactionData data) {
        if (isManuallyStopped())
            return;

        if (data == null || data.cardData == null) {
            LogHelper.write(TAG, "Cannot Process Ctls data because card data is null");
            return;
        }

        CardData cardData = data.cardData;

        // Making sure ALL Card Data is not empty
        if (cardData.track1Length == 0
                && cardData.track2Length == 0
                && isEmpty(cardData.unencryptedTags)
                && isEmpty(cardData.encryptedTags)
                && isEmpty(cardData.maskedTags)) {
            LogHelper.write(TAG, "Cannot Process Ctls data because ALL card data is empty");
            return;
        }

        LogHelper.write(TAG, "Processing CTLS Data: " + data);
        logEMVData(data);

        if (isEmpty(data.tags)) {
            Log.d(TAG, "CTLS Processing cannot continue with null unencryptedTags");
            doOnMissingTrackData(false);
            return;
        }

        doProcessCardData(data, TlvCode.CTLS_IGNORE_TAGS, false);
    }

    /**
     * Starts the card-removal checks, reports the swipe unless DISCONNECTED, then ends the
     * transaction: the monitor stops and the status resets without sending a cancel to the reader.
     */
    private void processCardSwipeData(CardSwipeData cardData ) {
        // Do not proceed if transaction has finished already
        if (isManuallyStopped())
            return;

        LogHelper.write(TAG, "Processing Card Swipe Data");

        notifyRemoveCardRequested();

        if (!processingStatus.isDisconnected()) {
            notifyOnCardSwipe(cardData);
        } else {
            LogHelper.write(TAG, "A swipe was detected but status is DISCONNECTED");
        }

        // We will stop the monitor thread, informing that this transaction has finished.
        stopMonitorThread();
        doStopTransaction(true, false);
    }

    /**
     * Processes an online EMV result; a result without encrypted tags is only logged, while one
     * without unencrypted tags is reported as missing track data.
     */
    private void processEMVData(@Nullable TransactionData data) {
        // Do not proceed if transaction has finished already
        if (isManuallyStopped())
            return;

        if (data == null || data.cardData == null) {
            LogHelper.write(TAG, "Cannot Process EMV data because card data is null");
            return;
        }

        if (data.encrypted == null || data.encrypted.size() == 0) {
            LogHelper.write(TAG, "Cannot authenticate transaction since encrypted tags are empty");
            return;
        }

        if (data.tags == null || data.tags.isEmpty()) {
            Log.d(TAG, "EMV Processing cannot continue with null unencryptedTags");
            doOnMissingTrackData(true);
            return;
        }

        LogHelper.write(TAG, "Processing EMV Data: " + data);

        logEMVData(data);

        doProcessCardData(data, TlvCode.EMV_IGNORE_TAGS, true);
    }

    /**
     * Handles reader screen text: any text containing "SWIPE" reports ready-for-card, and known
     * messages are shown through notifyShowDeviceMessage, with TERMINATED also resetting the
     * status.
     */
    private void processLCDDisplayString(String displayString) {
        if (displayString == null) {
            return;
        }

        // Do not proceed if transaction has finished already
        if (isManuallyStopped())
            return;

        LogHelper.write(TAG, "LCD Message: " + displayString);

        // Strip all non-readable characters
        displayString = FormatUtil.cleanString(displayString);

        if (displayString.contains("SWIPE") && !isManuallyStopped()) {
            notifyOnSwiperReadyForCard(CardProcessingType.SWIPE_TAP_INSERT);
        }

        LcdDisplayMessage message = LcdDisplayMessage.of(displayString);

        if (message == null) {
            return;
        }

        switch (message) {
            case TERMINATED:
                // On TERMINATED the reader's connection state is queried and the status returns to
                // CONNECTED or DISCONNECTED before the message is shown.
                myVP3300Reader.getConnectionState();
                setBaseProcessingStatus();
                notifyShowDeviceMessage(message.getDeviceMessage(), message.waitsForCard());
                break;
            default:
                notifyShowDeviceMessage(message.getDeviceMessage(), message.waitsForCard());
                break;
        }
    }

    /**
     * Processes a magnetic-stripe read into IDTechCardData: the name from track 1, a TLV holding
     * the PAN entry mode and the raw data, the expiration, and the masked PAN; then it sends key
     * data and reports the swipe.
     */
    private void processMSRData(@Nullable CardData data) {
        // Do not proceed if transaction has finished already
        if (isManuallyStopped()) {
            return;
        }

        if (data == null) {
            LogHelper.write(TAG, "Cannot Process MSR data because card is null");
            return;
        }

        logMSRData(data);

        // Both tracks must have data; a missing one is reported as BAD_READ, which also resets the
        // status and stops the monitor.
        if (data.track1Length == 0 || data.track2Length == 0) {
            notifyOnError(SwiperError.BAD_READ);
            LogHelper.write(TAG, "Cannot Process MSR data because some tracks are empty");
            return;
        }

        LogHelper.write(TAG, "Processing MSR Data");

        IDTechCardData cardData = new IDTechCardData();

        cardData.setDeviceSerialNumber(data.serialNumber);
        cardData.setCardholderName(parseCardholderName(data));

        TlvMap tlvData = new TlvMap();

        tlvData.put("9F39", getPanEntryModeValue(data));
        // The raw MSR data from the reader goes under DFEE23 next to the PAN entry mode under
        // 9F39.
        tlvData.put("DFEE23", data.data);

        cardData.setTLVData(tlvData.toString());

        setExpirationData(cardData, data);

        // Without track 1 the masked PAN comes from FF8105; otherwise the first two characters are
        // dropped and the text up to '^' is kept, so "%B4111********1111^NAME/TEST^..." yields
        // "4111********1111".
        String maskedPan = data.track1;

        if (maskedPan == null) {
            maskedPan = parseMaskedPanFromTag(data);
        } else {
            maskedPan = maskedPan.substring(2);
            int nameSeparatorIndex = maskedPan.indexOf('^');
            if (nameSeparatorIndex >= 0) {
                maskedPan = maskedPan.substring(0, nameSeparatorIndex);
            }
        }

        cardData.setMaskedPan(maskedPan);

        // The key data array keeps its last two bytes from the initializer, while its first eight
        // bytes are overwritten by the assignments below before it is sent.
        byte[] msrKeyIndices = {0x30, 0x30};

        byte[] keyData = {0x00, 0x00, 0x00, 0x00,
                0x00, (byte) 0xff,
                0x00, 0x00, 0x30, 0x30};

        keyData[0] = (byte) 0x11;
        keyData[1] = (byte) 0x22;
        keyData[2] = (byte) 0x33;
        keyData[3] = (byte) 0x44;
        keyData[4] = (byte) 0x55;
        keyData[5] = (byte) 0x66;
        keyData[6] = (byte) 0x77;
        keyData[7] = (byte) 0x88;

        // Sent before the swipe is reported, because processCardSwipeData ends the transaction.
        myVP3300Reader.sendKeys(false, msrKeyIndices, keyData, null, null);

        processCardSwipeData(cardData);
    }

    /**
     * Keeps only the newest deferred request; an earlier one is replaced without ever being
     * started.
     */
    private void reExecuteOnNextConnected(SwiperCaptureMode newMode, double dAmount) {
        if( onNextConnectedThread != null ){
            LogHelper.write(TAG, "On Next Connection Thread will be overwritten");
        }else{
            LogHelper.write(TAG, "Setting an action on next connected");
        }

        onNextConnectedThread = createReExecuteThread(newMode, dAmount);
    }

    /**
     * Starts the request at once on a new thread instead of waiting for CONNECTED.
     */
    private void reExecuteTransaction(SwiperCaptureMode newMode, double dAmount) {
        createReExecuteThread(newMode, dAmount).start();
    }

    /**
     * Disconnect, which cancels and resets the reader, followed by a fresh connect that returns to
     * SEARCHING.
     */
    private void reconnect()  {
        doDisconnect();
        connect();
    }

    private void removeNextConnectedThread() {
        if (onNextConnectedThread != null) {
            LogHelper.write(TAG, "Removing onNextConnectedThread");
            onNextConnectedThread = null;
        }
    }

    /**
     * Builds the beep data as "FF", the hex code of the chosen beep setting, and "0000", and sends
     * it with the SEND_BEEP command.
     */
    private void sendBeepCommand(){
        // Do not proceed if transaction has finished already
        if (isManuallyStopped())
            return;

        String command = "FF" + beepSetting.getHexCode() + "0000";

        ReadResult dataOut = new ReadResult();

        logDeviceResponse("Send beep command", myVP3300Reader.authorize(
                IDTechCommand.SEND_BEEP.getCommand()
                , false, command, dataOut));
    }

    /**
     * CONNECTED when the reader reports a connection, otherwise DISCONNECTED; becoming CONNECTED
     * also starts any deferred request.
     */
    private void setBaseProcessingStatus() {
        setProcessingStatus(isDeviceConnected() ? ProcessingStatus.CONNECTED : ProcessingStatus.DISCONNECTED);
    }

    /**
     * Sets the device settings.
     * Can set the device to keyboard and external screen
     * for VP3300
     * @param keyboard keyboard Input
     * @param enableExternScreen enableExternalScreen
     * @param display displayMode
     */
    private void setDeviceSettings(boolean keyboard,
                                   boolean enableExternScreen,
                                   LcdDisplaySetting display) {
        // Do not proceed if transaction has finished already
        if (isManuallyStopped()) {
            return;
        }

        boolean keyboardInput = keyboard;
        boolean enableExternalScreen = enableExternScreen;
        LcdDisplaySetting displayMode = display;

        // The display value is added to 0x110 and keyboard input adds 1; the byte cast keeps the
        // low 8 bits, so a display value of 2 with keyboard gives 0x113 and byte 0x13.
        int inputSetting = 0x110 + displayMode.getValue();
        if (keyboardInput){
            inputSetting += 1;
        }

        byte[] settingsData = new byte[2];
        settingsData[0] = (byte) inputSetting;
        settingsData[1] = 0;
        // An external screen puts 5 in the second byte, so the example above sends "1305" as
        // command data.
        if (enableExternalScreen){
            settingsData[1] += 5;
        }

        String commandData = ByteUtils.toHex(settingsData);

        LogHelper.write(TAG, "Command Data: " + commandData);

        ReadResult dataOut = new ReadResult();

        logDeviceResponse("Set device settings response", myVP3300Reader
                .authorize(IDTechCommand.SET_DEVICE_SETTINGS.getCommand()
                , false, commandData, dataOut));
    }

    /**
     * Reads the expiration from track 2 after '=' first; if that fails, it reads from track 1
     * after the name, where the second '^' is the marker. Returns whether the expiration was set,
     * and the caller ignores the result.
     */
    private boolean setExpirationData(@NonNull IDTechCardData cardData, @NonNull CardData data) {
        if (doSetExpirationData(cardData, data.track2, "=", "track2")) {
            return true;
        }

        if (data.track1 == null) {
            LogHelper.write(TAG, "Cannot set expiration data from track 1 since it's null");
            return false;
        }

        // Dropping everything up to the first '^' makes the next '^' found the one after the name.
        String track1 = data.track1.substring(data.track1.indexOf("^") + 1);
        return doSetExpirationData(cardData, track1, "^", "track 1");
    }

    private void setProcessingStatus(ProcessingStatus newStatus) {
        // Setting the same status again does nothing, so the deferred request and the connect or
        // disconnect callbacks fire only on a real change.
        if (!this.processingStatus.equals(newStatus)) {
            LogHelper.write(TAG, "Setting processing status from " + processingStatus
                    + " to " + newStatus);

            ProcessingStatus oldStatus = this.processingStatus;

            this.processingStatus = newStatus;

            // Run the pending action once the device is connected
            if (newStatus.isConnected() && onNextConnectedThread != null) {
                // The deferred request starts on its own thread and the field is cleared, so it
                // runs at most once.
                onNextConnectedThread.start();
                onNextConnectedThread = null;
            }

            // Connected is reported only on entering the connected group from outside it, while
            // disconnected is reported on every change to DISCONNECTED.
            if (newStatus.isConsideredDeviceConnected() && !oldStatus.isConsideredDeviceConnected()) {
                notifyOnSwiperConnected();
            } else if (newStatus.isDisconnected()) {
                notifyOnSwiperDisconnected();
            }
        }
    }

    private void setupThenReExecuteTransaction(SwiperCaptureMode newMode, double dCaptureAmt) {
        mSwiperMode = newMode;
        currentTransactionAmount = dCaptureAmt;

        // Plan an action once device is connected then call connect affer
        reExecuteOnNextConnected(newMode, dCaptureAmt);

        // The request is deferred before connect runs, so the status change to CONNECTED at the
        // end of setup finds it.
        connect();
    }

    /**
     * Case-insensitive linear search of the ignore list.
     */
    private boolean shouldIgnoreTag(String[] ignoreTags, final String tagToFind) {
        for (String tag : ignoreTags) {
            if (tag.equalsIgnoreCase(tagToFind)) {
                return true;
            }
        }
        return false;
    }

    /**
     * At most one monitor runs; a live one is kept and no new thread is created.
     */
    private void startMonitorThread() {
        if (deviceMonitorThread != null && deviceMonitorThread.isAlive()) {
            LogHelper.write(MONITOR_TAG, "Device monitor thread is still alive");
            return;
        }

        deviceMonitorThread = new Thread(threadGroup, this::doMonitorDevice);

        deviceMonitorThread.start();
    }

    /**
     * Interrupts a running configuration thread and drops the reference; the configured flag stays
     * false, so the next connection configures again.
     */
    private void stopConfiguration() {
        if (deviceConfigurationThread != null && deviceConfigurationThread.isAlive()) {
            deviceConfigurationThread.interrupt();
        }
        deviceConfigurationThread = null;
    }

    /**
     * Interrupts the monitor's sleep, which ends its loop; the field is kept, and
     * startMonitorThread checks isAlive.
     */
    private void stopMonitorThread() {
        if (deviceMonitorThread != null) {
            deviceMonitorThread.interrupt();
        }
    }

    /**
     * Interrupts a live transaction thread and clears the field, so the interrupted thread no
     * longer counts as the current one.
     */
    private void stopTransactionThread() {
        if (transactionThread != null && transactionThread.isAlive()) {
            transactionThread.interrupt();
        }

        transactionThread = null;
    }

    @Override
    public void ctlsEvent(byte eventSource, byte statusByte, byte eventByte) {

        // Handled while callbacks are delivered or when the event source is 3; only status byte 0
        // is processed, and only the three card-presenting messages are shown.
        if( !isManuallyStopped() || eventSource == '\03' ) {
            if (statusByte == 0x00) {
                LogHelper.write(TAG, "CTLS Event Data: " + eventByte);

                CtlsEventMessage message = CtlsEventMessage.of(eventByte);

                if (message == null) {
                    return;
                }

                switch (message) {
                    case PRESENT_ONE_CARD:
                    case PRESENT_CARD:
                    case SEE_PHONE:
                        notifyShowDeviceMessage(message.getDeviceMessage(), message.waitsForCard());
                }
            }
        }
    }

    @Override
    public void dataInOutMonitor(byte[] raw, boolean d) {
        // Do not proceed if transaction has finished already
        if (isManuallyStopped())
            return;

        // Every data exchange with the reader refreshes the monitor's last-data time and may
        // advance the status through onNewDataFound.
        aiLastDataRecieved.set(System.currentTimeMillis());
        onNewDataFound();
    }

    @Override
    public void deviceConnected() {
        // If the user's last call was stop, only the base status is set; if it was disconnect, the
        // reader is disconnected again; in any other case connection handling continues.
        switch (callbackHandler.getLastButtonClicked()) {
            case STOP_TRANSACTION:
                setBaseProcessingStatus();
                return;
            case DISCONNECT:
                doDisconnect();
                return;
        }

        synchronized (hasBeenConfiguredBefore) {
            LogHelper.write(TAG, "connected");
            // The first connection runs ConfigManager on a new thread, with the status at
            // CONFIGURING; later connections finalize straight away.
            if (!hasBeenConfiguredBefore.get()) {
                // A connection event during configuration returns here, so a second configuration
                // thread is not started.
                if (processingStatus.isConfiguring()) {
                    // If Reader is already configuring, we're not going to interrupt it
                    LogHelper.write(TAG, "No need to configure again, device is already configuring");
                    return;
                }

                setProcessingStatus(ProcessingStatus.CONFIGURING);

                // The thread checks the handler again when it runs, since the user may have
                // stopped or disconnected after it was created.
                deviceConfigurationThread = new Thread(threadGroup, () -> {
                    if (!callbackHandler.shouldHandleCallback()) {
                        LogHelper.write(TAG, "Device configuration cancelled because user clicked on "
                                + callbackHandler.getLastButtonClicked());
                        return;
                    }
                    try {
                        notifyOnDeviceConfigurationUpdate("Checking Configuration");

                        new ConfigManager(
                                myVP3300Reader,
                                context,
                                R.raw.vp3300_config,
                                configUpdateListener, bForceConfig)
                                .run();
                    } catch (Exception e) {
                        // Exceptions are logged and reported as an unsuccessful configuration.
                        LogHelper.write(TAG, "Error configuring device", e);
                        // Any configuration exception counts as an unsuccessful completion, which
                        // still finalizes the connection on the first run.
                        configUpdateListener.onConfigurationComplete(false);
                    }
                });

                deviceConfigurationThread.start();
            } else {
                // Already configured before, so just finalize the connected status
                finalizeConnectedStatus();
            }
        }
    }

    @Override
    public void deviceDisconnected() {
        // While a start is active, a disconnect resets the mode, sets DISCONNECTED and stops the
        // transaction with a cancel but without another status change; after a stop or disconnect
        // only the base status is set.
        switch (callbackHandler.getLastButtonClicked()) {
            case START_TRANSACTION:
                LogHelper.write(TAG, "Device disconnected");
                mSwiperMode = SwiperCaptureMode.NOT_SET;
                setProcessingStatus(ProcessingStatus.DISCONNECTED);
                doStopTransaction(false, true);
                return;
            case STOP_TRANSACTION:
            case DISCONNECT:
                setBaseProcessingStatus();
                return;
        }
    }

    /**
     * Records the disconnect for later callbacks, drops any deferred start, stops the monitor and
     * then resets the reader.
     */
    @Override
    public void disconnect() {
        LogHelper.write(TAG, "[disconnect]");

        callbackHandler.setButtonClicked(UserInitiatedCall.DISCONNECT);

        removeNextConnectedThread();

        stopMonitorThread();
        doDisconnect();
    }

    /**
     * Cancels on the reader only when the status is CONNECTED or later, then clears and flushes
     * the reader buffers, resets it, clears the device selection and sets DISCONNECTED; an
     * exception is logged and leaves the status unchanged.
     */
    public void doDisconnect() {
        LogHelper.write(TAG, "[doDisconnect]");

        try {
            doStopTransaction(false, processingStatus.isEqualToOrAfter(ProcessingStatus.CONNECTED));

            myVP3300Reader.clearBuffer();
            myVP3300Reader.flushBuffer();
            myVP3300Reader.resetDevice();

            BluetoothSelection.setDevice(null);

            setProcessingStatus(ProcessingStatus.DISCONNECTED);
        } catch (Exception e) {
            Log.e(TAG, "Error disconnecting Bluetooth device", e);
        }
    }

    /**
     * Stops with the base status reset and a cancel sent to the reader.
     */
    public void doStopTransaction(){
        doStopTransaction(true, true);
    }

    /**
     * Dispatches the reader's EMV result code: MSR results go to processMSRData, online results to
     * the EMV or CTLS processors, errors and cancels to notifyOnError, a timeout to
     * notifyOnTimeout, and the start-success result is kept in holdTags.
     */
    @Override
    public void emvTransactionData(TransactionData data) {
        LogHelper.write(TAG, "emvTransactionData");

        int resultCode = data.result;
        EmvResultCode emvResultCode = EmvResultCode.from(resultCode);

        LogHelper.write(TAG, "EMV Card Data Result: " + resultCode + " " + emvResultCode.name());
        LogHelper.write(TAG, "Card Type: " + data.firstFlag + ", Swiper Mode: " + mSwiperMode);

        CardData cardData = data.cardData;

        switch(emvResultCode){
            case IDT_EMV_DATA_USE_MAGSTRIPE:
            case IDT_EMV_DATA_MSR_SUCCESS:
                processMSRData(cardData);
                return;
            case IDT_EMV_DATA_GO_ONLINE:
                processEMVData(data);
                return;
            case IDT_EMV_DATA_GO_ONLINE_CTLS:
                // Only card type 1 is handled as CTLS data here
                if (data.firstFlag == 1) {
                    // Only card type 1 is processed as contactless; any other type with this code
                    // is ignored.
                    processCTLSData(data);
                    return;
                }
                Log.w(TAG, "Found confusing result codes. Will ignore");
                return;
            case IDT_EMV_DATA_MSR_CARD_ERROR:
            case IDT_EMV_DATA_CARD_COM_ERROR:
            case IDT_EMV_DATA_CARD_REJECTED:
                notifyOnError(SwiperError.BAD_READ);

                ReadResult _id = new ReadResult();
                myVP3300Reader.receiveData(_id);
                return;
            case IDT_EMV_DATA_TRANSACTION_CANCELED:
                notifyOnError(SwiperError.TRANSACTION_CANCELED);

                ReadResult _dataOut = new ReadResult();
                myVP3300Reader.receiveData(_dataOut);
                return;
            case RETURN_CODE_NEO_FAILED_NAK:
                notifyOnError(SwiperError.CARD_NOT_SUPPORTED);
                return;
            case IDT_EMV_DATA_START_TRANS_SUCCESS:
                // Keeps this result's tags so processAndGenerateTLV can merge them into the final
                // data.
                holdTags.clear();

                if (data.tags != null) {
                    holdTags.putAll(data.tags);
                }

                LogHelper.write(TAG, "Start Trans Success Authentication Response: " + myVP3300Reader.readResponse(null));

                return;
            case IDT_EMV_DATA_DECLINED:
                // A DECLINED result code is only logged; the result code is checked further below
                Log.w(TAG, "Found confusing result codes. Will ignore");
                // Continues to the card type check and logging below instead of returning.
                break;
            case IDT_EMV_DATA_TIME_OUT:
                // Timeout
                ReadResult _dataOut2 = new ReadResult();
                // Clears the mode before notifyOnTimeout so a later start is not treated as a
                // repeat of the timed-out one.
                myVP3300Reader.receiveData(_dataOut2);
                mSwiperMode = SwiperCaptureMode.NOT_SET;
                notifyOnTimeout();
                return;
        }

        // Card type 1 results outside the SWIPE_TAP_INSERT and SWIPE_TAP modes are logged and not
        // handled further.
        if (data.firstFlag == 1 && mSwiperMode != SwiperCaptureMode.SWIPE_TAP_INSERT &&
                mSwiperMode != SwiperCaptureMode.SWIPE_TAP) {
            Log.w(TAG, "Will not handle Card Type 1 with Swiper Mode " + mSwiperMode);
            return;
        }

        logDeviceResponse("EMV Transaction Data", resultCode);
    }

    public BeepCommandType getBeepSetting() {
        return beepSetting;
    }

    public boolean isCardInserted() {
        CardStatus cardStatus = new CardStatus();
        // Sends a CardStatus query to the reader; bit 0 of the reply marks a card as inserted.
        myVP3300Reader.sendCommandObject(cardStatus);
        return cardStatus.bit0Set;
    }

    @Override
    public void lcdDisplay(int mode, String[] lcdData, int size) {
        // Do not proceed if transaction has finished already
        if (isManuallyStopped())
            return;

        LcdDisplayMode displayMode = LcdDisplayMode.valueOf(mode);

        String message = "";

        // Joins the non-empty lines into one message.
        for (int i = 0; i < lcdData.length; i++) {
           if (lcdData[i].length() != 0) {
               message += lcdData[i];
           }
        }

        switch (displayMode) {
            case MESSAGE:
            case CLEAR_SCREEN:
                processLCDDisplayString(message);
                return;
            case LANGUAGE_SELECT:
                processLCDDisplayString(message);
                // After language selection the message is processed and setRegister is sent with
                // the mode and 0; other modes only send setRegister.
                myVP3300Reader.setRegister((byte) mode, (byte) 0x00);
                break;
            default:
                myVP3300Reader.setRegister((byte) mode, (byte) 0x00);
                break;
        }
    }

    @Override
    public void msgBatteryLow() {
        notifyOnBatteryState(BatteryState.LOW);
    }

    /**
     * Takes effect on the next beep command sent.
     */
    @Override
    public void setBeepSetting(BeepCommandType newCommand)  {
        beepSetting = newCommand;
    }

    @Override
    public void setDebugEnabled(boolean enable) {
        Log.d(TAG, "method: setDebugEnabled( " + enable + ")");
        LogHelper.setEnable(enable);
    }

    /**
     * Records the start so later reader callbacks are delivered, ensures a monitor is running, and
     * hands the request to doStartTransaction.
     */
    @Override
    public void startTransaction(final SwiperCaptureMode mode, final double captureAmount) {
        LogHelper.write(TAG, "[startTransaction " + mode + ", " + captureAmount + "]");

        callbackHandler.setButtonClicked(UserInitiatedCall.START_TRANSACTION);

        startMonitorThread();
        doStartTransaction(mode, captureAmount);
    }

    /**
     * Records the stop first, so callbacks arriving during teardown are dropped, then removes the
     * deferred start, stops the transaction with a cancel when the status is CONNECTED or later,
     * and stops the monitor.
     */
    @Override
    public void stopTransaction() {
        LogHelper.write(TAG, "[stopTransaction]");

        callbackHandler.setButtonClicked(UserInitiatedCall.STOP_TRANSACTION);

        removeNextConnectedThread();

        doStopTransaction(true, processingStatus.isEqualToOrAfter(ProcessingStatus.CONNECTED));

        stopMonitorThread();
    }

    @Override
    public void swipeMSRData(CardData cardData) {
        // Do not proceed if transaction has finished already
        if (isManuallyStopped())
            return;

        boolean isFallback = isFallback(cardData);

        LogHelper.write(TAG, "MSRData Card Swiped");

        // In SWIPE_TAP_INSERT a swiped chip card is refused with USE_CHIP_READER unless its PAN
        // entry mode marks it as fallback.
        if (mSwiperMode == SwiperCaptureMode.SWIPE_TAP_INSERT && !isFallback
                && cardData.iccCapable) {
            // This ensures that a user will not swipe on an ICC chip capable card
            //  when this is required by the user
            notifyOnError(SwiperError.USE_CHIP_READER);
            return;
        }

        processMSRData(cardData);
    }

    /**
     * Reader timeouts arriving soon after setup while not transacting trigger a reconnect with the
     * current request deferred; otherwise only argument 24 reports onTimeout and stops the
     * transaction.
     */
    @Override
    public void timeout(int arg0) {
        // Do not proceed if transaction has finished already
        if (isManuallyStopped())
            return;

        // A timeout arriving soon after setup while not transacting triggers a reconnect instead
        if (!processingStatus.isTransacting()
                && (System.currentTimeMillis() - aiLastSetup.get()) < DEVICE_TIMEOUT_THRESHOLD) {
            // Example: a timeout at 8000 ms after setup is under the 15000 ms threshold, so it
            // leads to a reconnect instead of onTimeout.
            LogHelper.write(TAG, "Timeout found but below threshold");
            handleInvalidTimeout();
            return;
        }

        switch (arg0) {
            case 24: // 24 == 0x18
                LogHelper.write(TAG, "timeout");
                notifyOnTimeout();
                doStopTransaction();
                break;
            default:
                LogHelper.write(TAG, "Timeout found but with a different argument");
                break;
        }
    }

    private void handleCallback(Runnable runnable, boolean clearCallbacks) {
        callbackHandler.handleCallback(runnable, clearCallbacks);
    }

    /**
     * The PAN entry mode "80" is treated as fallback, compared case-insensitively.
     */
    private boolean isFallback(String panEntryMode) {
        // Handle card transaction based on pan entry value
        return "80".equalsIgnoreCase(panEntryMode);
    }

    /**
     * Order matters: the status resets first (and becoming CONNECTED can start a deferred
     * request), then the threads stop, then a cancel uses mSwiperMode, which is reset to NOT_SET
     * only last.
     */
    public void doStopTransaction(boolean setBaseStatus, boolean shouldCancelTransaction ) {
        LogHelper.write(TAG, "[doStopTransaction]");

        if (setBaseStatus) {
            setBaseProcessingStatus();
        }

        stopTransactionThread();
        stopConfiguration();
        if (shouldCancelTransaction) {
            cancelTransaction();
        }
        mSwiperMode = SwiperCaptureMode.NOT_SET;
    }
}
