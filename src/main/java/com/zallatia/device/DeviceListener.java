/*
 * Callbacks a caller implements and hands to ReaderManager, which passes them to the
 * DeviceController constructor: connection changes, timeouts, MSR and EMV data, contactless and
 * ICC notices, traffic monitoring and LCD prompts.
 */
package com.zallatia.device;

public interface DeviceListener {
	//CALL BACK
	void deviceConnected();

    void deviceDisconnected();

    void timeout(int arg0);

    /* MSR Events */
    void swipeMSRData(CardData TLVParsedMSRData);
    /* EMV Events */
    void emvTransactionData(TransactionData emvTransData);
    void ctlsEvent(byte arg0, byte arg1, byte arg2);
    void ICCNotifyInfo(byte[] arg0, String strState);

    void dataInOutMonitor(byte[] msg, boolean incoming);

    void lcdDisplay(int select, String[] message, int fontSize);
    void lcdDisplay(int select, String[] message, int fontSize, byte[] color, byte num);
    void msgToConnectDevice();
    void msgAudioVolumeAjustFailed();



}
