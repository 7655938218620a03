package com.zallatia.device;

import android.bluetooth.BluetoothAdapter;
import com.zallatia.device.audiojack.Logger2;
import java.util.Map;

/**
 * Holds global reader state in static fields and decodes EMV replies whose layout depends on the
 * static deviceType.
 */
public class DeviceController {
	/**
	 * A session bound to its enclosing controller. When disabled, applyDeviceType does nothing.
	 */
	public class DeviceSession {
		public DeviceController deviceController = DeviceController.this;
		public boolean sessionEnabled = true;

		public DeviceSession(byte unused) {
			this();
		}

		public DeviceType getDeviceType() {
			return DeviceController.getCurrentDeviceType();
		}
		
		public void setEnabled(boolean val) {
			sessionEnabled = val;
		}
		
		public void applyDeviceType(DeviceType aType) {
			if (sessionEnabled) {
				DeviceController.setDeviceType(aType);
				ByteUtils.notifyDeviceType(aType);
			}
		}
		
		public boolean isConnected() {
			return deviceController.isReadyToSend();
		}
		
		public void stopTask() {
			DeviceController.getAudioJackTasks(deviceController).stop();
		}

		public DeviceSession() {
		}
	}

	public static boolean debugSleepEnabled;
	public static boolean aborted2;
	public static boolean enabled2 = true;
	public static boolean augustaMode = true;
	public static boolean commandInProgress;
	public static boolean idle = true;
	public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;
	public static boolean fallbackAllowed = true;
	public static boolean debugMode = false;
	public static boolean autoDetect = false;
	public static String firmwareVersion = null;
	public static boolean debugEnabled = false;

	public CardData callback;
	public AbstractRecord responseHandler = null;
	public ReadResult lastResponse = null;
	public boolean btConnected = false;
	public boolean audioConnected = false;
	public BluetoothAdapter bluetoothAdapter = null;
	public boolean active = false;
	public DeviceListener emvListener;

	/**
	 * Waits for and decodes the second EMV response, then reports one TransactionData to
	 * emvListener. A zero or negative expectAmount falls back to a timeout of 32.
	 */
	public void handleEmvSecondResponse(int expectAmount, int currentResponse, ReadResult previousResult) {
		boolean responseReceived;
		ReadResult readResult;
		int timeout = expectAmount;

		if(timeout <= 0) {
			timeout = 32;
		}

		Logger2.log("emv_secondResponse", "timeout: " + timeout);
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
					transaction.code = 18;
					emvListener.emvTransactionData(transaction);
					commandInProgress = false;
					return;
				}

				byte[] response = readResult.resData;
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

								byte[] dataLen = readResult.resData;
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
					transaction.code = 18;
					emvListener.emvTransactionData(transaction);
					commandInProgress = false;
					// Only this device family clears aborted2 here. The other branch leaves it set
					// for later calls.
					aborted2 = false;
					return;
				}

				byte[] response = readResult.resData;
				// the ignored cases below keep the same result object for the next read
				if(response == null || (response.length == 1 && response[0] == 0x00)) {
					Logger2.log("IDT_Device", "resData.resData == null || resData.resData[0] == 0x00");
					continue;
				} else if((response.length > 12)&&
						(response[10] == (byte)'a')&&
						(response[11] == (byte)0xFF)) {

					Logger2.log("IDT_Device", "ignore the \"ENTER\" button event for PIN");
					continue;
				} else {
					// Frames longer than 8 bytes whose hex starts with 450055 are asynchronous LCD
					// messages, not responses.
					boolean newceLcdString = response != null
						&& response.length > 8
						&&
						ByteUtils.toHex(response).startsWith("450055");
					if(newceLcdString) {
						Logger2.log("IDT_Device", "Ignore async LCD message");
						// Clearing resData matters because this object is reused by the next read.
						readResult.resData = null;
						continue;
					} else if((response.length > 12)&&
						(response[10] == (byte)0xEE)&&
						(response[11] == (byte)0xF0)) {

						// Bytes 10-11 of 0xEE 0xF0 end the transaction with code 20517.
						transaction.code = 20517;
						emvListener.emvTransactionData(transaction);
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
							Logger2.log("IDT_Device", "Got the second response");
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

		Logger2.log("emv_secondResponse", "resData.resData: " + ByteUtils.toHex(readResult.resData));

		// Code 3 marks a timeout, and the device branches below test for it.
		if(!responseReceived) {
			// no response arrived in time
			readResult.resultCode = 3;
		}

		if(deviceType == DeviceType.DEVICE_BTPAY || deviceType == DeviceType.DEVICE_BTPAY_USB) {
			// Skips one leading byte when the frame does not start with 0x00. The sequence 00 0D
			// 00 marks a timeout, code 3.
			int responseIndex = 0;
			if(readResult.resData[0] != 0x00)
				responseIndex = 1;
			try {
				if(readResult.resData[responseIndex] == 0x00) {
					if(readResult.resData[responseIndex + 1] == 0x0D) {
						responseIndex += 2;
						if(readResult.resData[responseIndex] == 0x00) {
							readResult.resultCode = 3;
						}
					}
				}
			} catch(ArrayIndexOutOfBoundsException e) {
				return;
			}
		}

		if(currentResponse == 5) {

			readResult.errorCode = 0;

			byte[] response = readResult.resData;

			if((response == null)||
					((response.length == 1)&&(response[0] == 0x00))) {
				// An empty response gives error code 10, and any nonzero error drops resData.
				readResult.errorCode = 10;
			} else {
				parseResponsePacket(readResult, 0);
			}

			commandInProgress = false;
			enabled2 = true;

			if(readResult.errorCode != 0) {
				readResult.resData = null;
			}

			throw null;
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
				transaction.code = 8;

				callback = new CardData();
				byte[] response = readResult.resData;
				ByteUtils.parseTlv(response, callback);
				transaction.cardData = callback;
				emvListener.emvTransactionData(clearSensitiveData(transaction));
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
			byte[] response = readResult.resData;
			int flag = response[0] & 0xff;
			if(flag == 2) {
				byte fsByte = response[1];
				if(fsByte == 0x02) {
					transaction.code = 0;
				}
				transaction.bit1Set = ((fsByte & 2) != 0);
				transaction.bit0Set = ((fsByte & 1) != 0);
			}
			if(response.length > 2) {
				if(response[0] == 0x15) {
					transaction.code = ((response[1] & 0xff) << 8)
						+ response[2];
				} else {
					// Except in NAK (0x15) frames, the two low bits of byte 1 are masked off. For
					// example, 0x03 0x10 gives code 16. Byte 2 is added as a signed byte.
					transaction.code = ((response[1] & 0xfc) << 8)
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
				transaction.code = 8;

				callback = new CardData();
				byte[] response = readResult.resData;
				if(response != null) {
					ByteUtils.parseTlv(response, callback);
				}
				transaction.cardData = callback;
				emvListener.emvTransactionData(clearSensitiveData(transaction));
				commandInProgress = false;
				return;
			}
			// locate tag DF EE 25
			int keyIndex = ByteUtils.indexOfSequence(readResult.resData, new byte[]{(byte)0xdf, (byte)0xee, (byte)0x25});
			int lengthIndex = keyIndex + 3;

			try {
				byte[] response = readResult.resData;
				int length = response[lengthIndex] & 0xFF;
				if(length == 2) {
					byte status = response[keyIndex + 4];
					if(status == 0x02)
						transaction.code = 0;
					transaction.bit1Set = (status & 2) != 0;
					transaction.bit0Set = (status & 1) != 0;
				}
				int codeIndex = keyIndex + 4;
				int codeHigh = (response[codeIndex] & 0xfc) << 8;
				transaction.code = codeHigh + response[keyIndex + 5];
				if(lengthIndex == 2) {
					transaction.code = 9;
				}
				index = codeIndex + length;
			} catch(ArrayIndexOutOfBoundsException e) {
				return;
			}

		} else {
			if(readResult.resultCode == 3) {
				transaction.code = 8;
				emvListener.emvTransactionData(clearSensitiveData(transaction));
				commandInProgress = false;
				return;
			}
			byte[] response = readResult.resData;
			transaction.code = ((response[1] << 8) + response[2]);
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
			byte[] response = readResult.resData;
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
			byte[] response = readResult.resData;
			// Codes 7 and 17 and NAK frames carry no additional data. Otherwise everything from
			// index onward is copied.
			if((transaction.code != 7)
					&& (transaction.code != 17)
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
		if((fallbackAllowed || debugSleepEnabled) && (transaction.code == 16)) { // fallback

			readResult.resultCode = sendData(null);
			int status = readResult.resultCode & 0x00FF;
			// Only the low byte of the result code is compared. 0x63 means the reply carries card
			// data.
			if(status == 0x63) {

				callback = new CardData();
				ByteUtils.parseTlv(readResult.resData, callback);
				transaction.cardData = callback;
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
				transaction.code = 20517;
			}

			emvListener.emvTransactionData(clearSensitiveData(transaction));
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
			byte[] response = readResult.resData;
			if(response.length > 14) {
				statusByte = response[14];
			} else {
				statusByte = 0;
			}
		} else {
			byte[] response = readResult.resData;
			if(response.length > 3) {
				statusByte = response[3]; // get the byte status
			} else {
				statusByte = 0;
			}
		}
		transaction.bitZero = statusByte & 0x01;
		transaction.bitOne = (statusByte >> 1) & 0x01;

		Map tags = ByteUtils.parseTags(additionalData);
		if(tags != null) {
			transaction.tags = (Map)tags.get("tags");
			transaction.encrypted = (Map)tags.get("encrypted");
			transaction.masked = (Map)tags.get("masked");
		}

		callback = new CardData();
		callback.status = transaction.code;
		// Codes 7, 17 and 9 take the raw card data path below, which is only used when the
		// response is longer than 3 bytes.
		if((transaction.code != 7) &&
			(transaction.code != 17) &&
				(transaction.code != 9)) {
			if(autoDetect && transaction.code != 17) {
				// The status is set only for the duration of parseTlv and then reset to 0.
				callback.status = 0x80000007;
				ByteUtils.parseTlv(readResult.resData, callback);
				callback.status = 0;
			} else {
				ByteUtils.parseTlv(readResult.resData, callback);
			}
		} else {

			if(readResult.resData.length > 3) {
				if((deviceType == DeviceType.DEVICE_MINISMART_II)
						|| (deviceType == DeviceType.DEVICE_AUGUSTA)) {
					if(autoDetect) {
						byte[] keyData = readResult.resData;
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

						callback.status = 7;
						ByteUtils.parseTlv(cardData, callback);
					} else {
						byte[] keyData = readResult.resData;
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
						String keyDataStr = ByteUtils.toHex(readResult.resData);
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
						ByteUtils.cipher.process(cardData, callback);
						callback.rawData = new byte[keyDataLen];
						try {
							System.arraycopy(cardData, 3, callback.rawData, 0, keyDataLen);
						} catch(ArrayIndexOutOfBoundsException e) {
							return;
						}

						callback.status = 0;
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
						byte[] keyData = readResult.resData;
						int keyDataLen = keyData.length;
						byte[] cardData = new byte[keyDataLen];
						try {
							System.arraycopy(keyData, 0, cardData, 0, keyDataLen);
						} catch(ArrayIndexOutOfBoundsException e) {
							return;
						}

						callback.status = 7;
						ByteUtils.parseTlv(cardData, callback);
						callback.status = 0;
						if(keyDataLen > 11) {
							// Byte 11 is ORed into 0xEE00. For example, 0x05 gives status 0xEE05.
							callback.status = (cardData[11] | 0xEE00);
						}
					} else {
						byte[] keyData = readResult.resData;
						int keyDataLen = keyData.length;
						byte[] cardData = new byte[keyDataLen];
						try {
							System.arraycopy(keyData, 0, cardData, 0, keyDataLen);
						} catch(ArrayIndexOutOfBoundsException e) {
							return;
						}

						callback.status = 7;
						ByteUtils.parseTlv(cardData, callback);
						callback.status = 0;
						if(keyDataLen > 11) {
							callback.status = (cardData[11] | 0xEE00);
						}
					}

				} else {
					byte[] keyData = readResult.resData;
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

					callback.status = 7;
					ByteUtils.parseTlv(cardData, callback);
				}

			}
		}

		transaction.cardData = callback;

		// For codes other than 4 and 16, this pauses 100 ms before buildEmvRecord.
		if(debugSleepEnabled && (transaction.code != 4)
				&& (transaction.code != 16)) {
			try {
				Thread.sleep(100);
			} catch(InterruptedException e) {
			}

			buildEmvRecord(transaction);
		}

		// On an Augusta, final codes run the after-transaction stage. Codes 4 and 16 may run the
		// middle stage instead.
		if(deviceType == DeviceType.DEVICE_AUGUSTA) {

			if((transaction.code != 4) &&
				(transaction.code != 16)) {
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
				if(!debugMode && !debugSleepEnabled && transaction.code == 4 && (currentResponse == 2)
						&& responseReceived) {
					audioConnected = false;
				}
				// execute emv middle transaction
				if((transaction.code == 16)
						&& fallbackAllowed) {
					notifyEvent(ByteUtils.EmvStage.EMV_MIDDLE_TRANSACTION);
				} else if((transaction.code == 4)
						&& debugMode) {
					notifyEvent(ByteUtils.EmvStage.EMV_MIDDLE_TRANSACTION);
				}
			}

		}

		emvListener.emvTransactionData(clearSensitiveData(transaction));

		// Only debugMode with code 4 leaves commandInProgress set, so the command stays open for a
		// further response.
		if(!debugMode || transaction.code != 4) {
			commandInProgress = false;
		}
	}

}
