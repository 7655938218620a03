package com.zallatia.device;

import android.bluetooth.BluetoothAdapter;
import com.zallatia.device.audiojack.tasks.CommandTask;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Most state is static, so every controller shares the device type, busy flags and retry count.
 */
public class DeviceController {
  public static boolean winkKey;

  public static boolean debugSleepEnabled;

  public static boolean isIPEKEY;

  public static int retryCount = 1;

  public static boolean enabled2 = true;

  public static boolean isCommandReady;

  public static boolean commandInProgress;

  public static boolean idle = true;

  public static double timeoutMultiplier = 1.0;

  public static double dtimeoutT;

  public static boolean isPrinting;

  public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;

  public static boolean fallbackAllowed = true;

  public static boolean debugMode = false;

  public static String serialNumber = null;

  public static int lastStatus2 = 0;

  public static boolean cancelMode = false;

  public static boolean cancelRequested = false;

  public static byte[] tkPayloadData = null;

  public static boolean resetPending = false;

  public CardData callback;

  public Map cache;

  public SerialCallback serialCallback = null;

  public BluetoothCallback bluetoothCallback = null;

  public boolean initMode = false;

  public boolean btConnected = false;

  public boolean connected2 = false;

  public boolean audioConnected = false;

  public int timeoutSeconds2 = 30;

  public boolean paused = false;

  public byte statusByte = 0;

  public boolean active = false;

  public boolean scanning = false;

  public BluetoothAdapter.LeScanCallback scanCallback = null;

  public DeviceType currentDevice;

  public class DeviceSession {
    public DeviceController controller = DeviceController.this;

    public boolean enabled = true;

    /**
     * The marker is not used; this behaves like the no-argument constructor.
     */
    public DeviceSession(byte marker) {
      this();
    }

    public DeviceType getDeviceType() {
      return DeviceController.getCurrentDeviceType();
    }

    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    /**
     * Ignored while the session is disabled. Otherwise it updates both the shared device type and
     * ByteUtils, so the two stay in step.
     */
    public void changeDeviceType(DeviceType newType) {
      if (enabled) {
        DeviceController.setDeviceType(newType);
        ByteUtils.updateDeviceType(newType);
      }
    }

    public boolean isReady() {
      return controller.isReadyToSend();
    }

    public void stopTask() {
      DeviceController.getAudioJackTasks(controller).stop();
    }

    public DeviceSession() {
    }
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

  public static BluetoothAdapter.LeScanCallback getScanCallback(DeviceController controller) {
    return controller.scanCallback;
  }

  public static CardData setAudioTask(DeviceController controller, CardData value) {
    controller.callback = value;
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
            ByteUtils.toHexString(bs), 0, readResult);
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

}
