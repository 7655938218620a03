package com.zallatia.device;

import android.os.Handler;
import com.zallatia.device.audiojack.tasks.CommandTask;

public class DeviceController {

	public static boolean reqAudioConnected;
	// Number of attempts made for a command before giving up
	public static int timeCounter = 1;
	/**
	 * The send methods need both enable and idle to be true, otherwise they return 29696.
	 */
	public static boolean enable = true;
	public static boolean stateFlag;
	public static boolean isStarted;
	// Set while a command is in progress
	public static boolean commandStarted;
	public static boolean idle = true;
	// Detected or configured device type
	public static DeviceType DEFTYPE = DeviceType.DEVICE_UNIMAG;
	public static boolean DETECT = false;
	public static boolean cancel = false;
	public static int errorCode = 0;
	public static String smSerialNumber = null;
	public static int smStatus = 0;
	public static byte[] smCrc = null;
	public CardData callback;
	public boolean connected = false;
	public boolean active = false;
	public DeviceType deviceType;
	public byte[] bufFrame;
	public int operationStatus;
	public Handler serviceHandler;
	public Runnable connectTask;
	public Runnable disconnectTask;
	public Runnable workerTask;

	// Nested wrapper exposing device operations to app callbacks
	public class DeviceSession {
		public DeviceController parent = DeviceController.this;
		public boolean sessionEnabled = true;

		/**
		 * The byte argument is ignored, so this behaves exactly like the no-argument constructor.
		 */
		public DeviceSession(byte unused) {
			this();
		}

		public DeviceType getDeviceType() {
			return DeviceController.getDeviceType();
		}

		public void setEnabled(boolean enabled) {
			sessionEnabled = enabled;
		}

		public void setDeviceConfig(DeviceType deviceType) {
			// While the session is disabled the call does nothing. Neither the controller
			// configuration nor ByteUtils is updated, and no error is reported.
			if (sessionEnabled) {
				DeviceController.setDeviceConfiguration(deviceType);
				ByteUtils.applyDeviceType(deviceType);
			}
		}

		public boolean isConnected() {
			return parent.isDevicePresent();
		}

		public void stopTask() {
			DeviceController.getTask(parent).stop();
		}

		public DeviceSession() {
		}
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
		if (enable && idle) {

			// Only send this command for devices that use the generic flow
			if ((DEFTYPE == DeviceType.DEVICE_KIOSK_III)
					|| (DEFTYPE == DeviceType.DEVICE_PIP_READER)
					|| (DEFTYPE == DeviceType.DEVICE_VENDI)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_AJ)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_USB)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_AJ_USB)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_BT)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_BT_USB)
					|| (DEFTYPE == DeviceType.DEVICE_VP2000)
					|| (DEFTYPE == DeviceType.DEVICE_NEO2_USB)
					|| (DEFTYPE == DeviceType.DEVICE_NEO2_BT)
					|| (DEFTYPE == DeviceType.DEVICE_VP8800)
					|| (DEFTYPE == DeviceType.DEVICE_VP8800_BT)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_COM)) {

				if (!isConnected()) {
					rr.statusCode = 1;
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
					rr.statusCode = rtn;
					return rtn;
				}

				byte[] buf = new byte[cmd.length];
				System.arraycopy(cmd, 0, buf, 0, buf.length);

				// wait till previous other operation is completed
				commandStarted = true;
				waitTillCompletion();

				byte tmpErr = 0x09;
				byte subErr = 0x00;
				CommandTask.TaskResult tr;

				// Retry until the target device returns success unless a hard
				// stop condition (0xEE 0xF0) is reached
				do {
					// Even with timeCounter below 1, the do-while sends once.
					tr = sendCommandWithResponse(ByteUtils.toHexString(ByteUtils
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
							rr.statusCode = rtn;
							return rtn;
						}
						if ((chkData.length == 1) && (chkData[0] == 0)) {
							commandStarted = false;
							rtn = 3;
							rr.statusCode = rtn;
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
				rr.statusCode = rtn;
				return rtn;
			}

			else
				rtn = 20;
			rr.statusCode = rtn;
			return rtn;
		}

		rtn = 29696;
		rr.statusCode = rtn;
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
		waitTillCompletion();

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

		if (enable && idle) {

			// Only send this command for devices that use the generic flow
			if ((DEFTYPE == DeviceType.DEVICE_KIOSK_III)
					|| (DEFTYPE == DeviceType.DEVICE_VENDI)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_AJ)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_USB)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_AJ_USB)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_BT)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_BT_USB)
					|| (DEFTYPE == DeviceType.DEVICE_VP2000)
					|| (DEFTYPE == DeviceType.DEVICE_NEO2_USB)
					|| (DEFTYPE == DeviceType.DEVICE_NEO2_BT)
					|| (DEFTYPE == DeviceType.DEVICE_VP8800)
					|| (DEFTYPE == DeviceType.DEVICE_VP8800_BT)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_COM)) {

				if (!isConnected()) {
					rr.statusCode = 1;
					return 1;
				}

				// Perform parameter check
				if (cmd == null)
					len = 0;
				else
					len = cmd.length;
				if ((len <= 0) || (len > 2032)) {
					rtn = 27392;
					rr.statusCode = rtn;
					return rtn;
				}

				// wait till previous other operation is completed
				commandStarted = true;

				waitTillCompletion();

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
					if ((DEFTYPE == DeviceType.DEVICE_VP8800)
							|| (DEFTYPE == DeviceType.DEVICE_VP8800_BT)) {

						tr = sendCommandWithResponse(ByteUtils
								.toHexString(ByteUtils.buildCommand(
										(byte) -48, (byte) 35, tempbuf)), 0, rr);
					} else {

						tr = sendCommandWithResponse(ByteUtils
								.toHexString(ByteUtils.buildCommand(
										(byte) -48, (byte) 3, cmd)), 0, rr);
					}

					cnt++;
					if (tr == CommandTask.TaskResult.SUCCESS) {
						byte[] chkData = rr.data;
						if (chkData == null) {
							commandStarted = false;
							rtn = 21;
							rr.statusCode = rtn;
							return rtn;
						}
						if ((chkData.length == 1) && (chkData[0] == 0)) {
							commandStarted = false;
							rtn = 3;
							rr.statusCode = rtn;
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
				rr.statusCode = rtn;
				return rtn;
			}

			else
				rtn = 20;
			rr.statusCode = rtn;
			return rtn;
		}

		rtn = 29696;
		rr.statusCode = rtn;
		return rtn;
	}

	public int sendReset() {
		int rtn;

		if (enable && idle) {

			// Only send this command for VP3300 devices
			if ((DEFTYPE == DeviceType.DEVICE_VP3300_AJ)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_AJ_USB)
					|| (DEFTYPE == DeviceType.DEVICE_UNIPAY_I_V)
					|| (DEFTYPE == DeviceType.DEVICE_UNIPAY_I_V_USB)
					|| (DEFTYPE == DeviceType.DEVICE_KIOSK_III)
					|| (DEFTYPE == DeviceType.DEVICE_PIP_READER)
					|| (DEFTYPE == DeviceType.DEVICE_VENDI)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_USB)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_BT)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_BT_USB)
					|| (DEFTYPE == DeviceType.DEVICE_VP2000)
					|| (DEFTYPE == DeviceType.DEVICE_NEO2_USB)
					|| (DEFTYPE == DeviceType.DEVICE_NEO2_BT)
					|| (DEFTYPE == DeviceType.DEVICE_VP8800)
					|| (DEFTYPE == DeviceType.DEVICE_VP8800_BT)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_COM)) {

				// Returns 1 directly, because this method takes no ReadResult to record a status
				// in.
				if (!isConnected())
					return 1;

				// wait till previous other operation is completed
				commandStarted = true;

				waitTillCompletion();

				ReadResult rr = new ReadResult();
				byte tmpErr = 0x09;
				int cnt2 = 0;
				byte subErr = 0x00;
				CommandTask.TaskResult tr;

				do {
					tr = sendCommandWithResponse(ByteUtils.toHexString(ByteUtils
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

		if (enable && idle) {

			// Only send this command for devices that use the generic flow
			if ((!(isAudioJackFamily()) || (DEFTYPE == DeviceType.DEVICE_UNIPAY) || (DEFTYPE == DeviceType.DEVICE_UNIPAY_USB))
					&& (DEFTYPE != DeviceType.DEVICE_KIOSK_III)
					&& (DEFTYPE != DeviceType.DEVICE_PIP_READER)
					&& (DEFTYPE != DeviceType.DEVICE_VENDI)
					&& (DEFTYPE != DeviceType.DEVICE_VP3300_AJ_USB)
					&& (DEFTYPE != DeviceType.DEVICE_VP3300_USB)
					&& (DEFTYPE != DeviceType.DEVICE_VP2000)) {
				rtn = 20;
				rr.statusCode = rtn;
				return rtn;
			}
			if (!isConnected()) {
				rr.statusCode = 1;
				return 1;
			}

			// Perform parameter check
			if (cmd == null)
				len = 0;
			else
				len = cmd.length;
			if ((len <= 0) || (len > 2032)) {
				rtn = 27392;
				rr.statusCode = rtn;
				return rtn;
			}

			byte[] buf = new byte[cmd.length];
			System.arraycopy(cmd, 0, buf, 0, buf.length);

			// wait till previous other operation is completed
			commandStarted = true;
			waitTillCompletion();

			// Retry until the target device returns success unless a hard stop
			// condition (0xEE 0xF0) is reached
			cnt = 0;
			byte tmpErr = 0x09;
			byte subErr = 0x00;
			CommandTask.TaskResult tr;
			do {
				tr = sendCommandWithResponse(ByteUtils.toHexString(ByteUtils
						.buildCommand((byte) 4, (byte) 3, buf)), 0, rr);
				cnt++;
				if (tr == CommandTask.TaskResult.SUCCESS) {
					byte[] chkData = rr.data;
					if (chkData == null) {
						commandStarted = false;
						rtn = 21;
						rr.statusCode = rtn;
						return rtn;
					}
					if ((chkData.length == 1) && (chkData[0] == 0)) {
						commandStarted = false;
						rtn = 3;
						rr.statusCode = rtn;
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
			if (((DEFTYPE == DeviceType.DEVICE_VP3300_USB) || (DEFTYPE == DeviceType.DEVICE_VP3300_AJ_USB))
					&& (tmpErr == 0x09)) {
				// This second loop runs only when the first one ended on a nonzero status, or
				// never saw a frame longer than 11 bytes. An 0xEE 0xF0 stop leaves tmpErr at 0xF0,
				// so the loop is skipped. It shares cnt with the first loop, but as a do-while it
				// always sends at least once. With timeCounter 1 the device therefore gets two
				// sends in total. Unlike the first loop, it does not stop on 0xEE 0xF0.
				do {
					tr = sendCommandWithResponse(ByteUtils.toHexString(ByteUtils
							.buildCommand((byte) 4, (byte) 0, buf)), 0, rr);
					cnt++;
					if (tr == CommandTask.TaskResult.SUCCESS) {
						byte[] chkData = rr.data;
						if (chkData == null) {
							commandStarted = false;
							rtn = 21;
							rr.statusCode = rtn;
							return rtn;
						}
						if ((chkData.length == 1) && (chkData[0] == 0)) {
							commandStarted = false;
							rtn = 3;
							rr.statusCode = rtn;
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
			rr.statusCode = rtn;
			return rtn;
		}

		rtn = 29696;
		rr.statusCode = rtn;
		return rtn;
	}

	public int sendRaw(byte[] cmd, ReadResult rr) {
		int rtn;
		int cnt = 0;
		int len = 0;

		if (rr == null)
			return 27392;

		if (enable && idle) {

			// Only send this command for devices that use the generic flow
			if ((DEFTYPE == DeviceType.DEVICE_KIOSK_III)
					|| (DEFTYPE == DeviceType.DEVICE_PIP_READER)
					|| (DEFTYPE == DeviceType.DEVICE_VENDI)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_AJ)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_USB)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_AJ_USB)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_BT)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_BT_USB)
					|| (DEFTYPE == DeviceType.DEVICE_VP2000)
					|| (DEFTYPE == DeviceType.DEVICE_NEO2_USB)
					|| (DEFTYPE == DeviceType.DEVICE_NEO2_BT)
					|| (DEFTYPE == DeviceType.DEVICE_VP8800)
					|| (DEFTYPE == DeviceType.DEVICE_VP8800_BT)
					|| (DEFTYPE == DeviceType.DEVICE_VP3300_COM)) {

				if (!isConnected()) {
					rr.statusCode = 1;
					return 1;
				}

				// Perform parameter check
				if (cmd == null)
					len = 0;
				else
					len = cmd.length;
				if ((len <= 0) || (len > 2032)) {
					rtn = 27392;
					rr.statusCode = rtn;
					return rtn;
				}

				// wait till previous other operation is completed
				commandStarted = true;
				waitTillCompletion();

				cnt = 0;
				byte tmpErr = 0x09;
				byte subErr = 0x00;
				CommandTask.TaskResult tr;

				// Retry until the target device returns success unless a hard
				// stop condition (0xEE 0xF0) is reached
				do {
					// Sends cmd as given with sub-command 0. sendFrame first tries sub-command 3
					// and uses 0 only as its fallback.
					tr = sendCommandWithResponse(ByteUtils.toHexString(ByteUtils
							.buildCommand((byte) 4, (byte) 0, cmd)), 0, rr);

					cnt++;
					if (tr == CommandTask.TaskResult.SUCCESS) {
						byte[] chkData = rr.data;
						if (chkData == null) {
							commandStarted = false;
							rtn = 21;
							rr.statusCode = rtn;
							return rtn;
						}
						if ((chkData.length == 1) && (chkData[0] == 0)) {
							commandStarted = false;
							rtn = 3;
							rr.statusCode = rtn;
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
				rr.statusCode = rtn;
				return rtn;

			} else
				rtn = 20;
			rr.statusCode = rtn;
			return rtn;
		}

		rtn = 29696;
		rr.statusCode = rtn;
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
}
