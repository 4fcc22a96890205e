package com.symevan;

/**
 * Reader commands in spaced hex: the length byte (the number of bytes after it), the command
 * class and the sub-command, then fixed data where there is any. Codes that end in a space take
 * their data right after them; the others take it after a " ".
 */
public final class CommandCodes {

	// device (class 01)
	public static final String GET_SN = "02 01 01";
	public static final String GET_VERSION = "02 01 02";
	public static final String GET_BATTERY = "02 01 03";
	public static final String WRITE_SN = "12 01 04";
	/** one byte: Settings.writePAN counts the PAN bytes + 1 */
	public static final String WRITE_PAN = " 15 ";

	// card reading (class 02)
	public static final String MODE_PLAINTEXT = "03 02 01 01";
	public static final String MODE_3DES = "03 02 01 02";
	public static final String MODE_DUKPT = "03 02 01 03";
	public static final String MODE_DUKPT_HSM = "03 02 01 04";
	public static final String READ_TRACK_1 = "03 02 02 01";
	public static final String READ_TRACK_2 = "03 02 02 02";
	public static final String READ_TRACK_BOTH = "03 02 02 03";
	public static final String LOCK = "02 02 03";
	public static final String UNLOCK = "0a 02 04";
	public static final String FOREVER_UNLOCK = "0a 02 05";
	public static final String GET_DATA = "02 02 06";
	public static final String DETECT_CARD = "02 02 07";
	public static final String CHECK_CHIP_CARD = "03 02 08 01";
	public static final String UNCHECK_CHIP_CARD = "03 02 08 00";
	public static final String IC_DETECT_ON = "03 02 09 01";
	public static final String IC_DETECT_OFF = "03 02 09 00";

	// keys and MAC (class 04)
	public static final String KEY_LOAD = "04 01 ";
	public static final String MAC = "04 02 ";
	public static final String SIGN_IN = "04 03 ";
	public static final String WRITE_DES_KEY = "12 04 04";
	public static final String WRITE_DUKPT_KEY = "1c 04 05";
	public static final String WRITE_SECOND_DUKPT_KEY = "1c 04 06";
	public static final String GET_KSN = "02 04 07";
	public static final String GET_ENCRYPT_KSN = "02 04 08";

	// PIN pad (class 05)
	public static final String GET_ENCRYPTED_PIN = "05 01 ";
	public static final String PIN_OPEN = "04 05 02";
	public static final String PIN_CLOSE = "02 05 03";
	public static final String CLEAR_PIN_DATA = "02 05 04";
	public static final String GET_PIN_DATA = "02 05 05";
	public static final String GET_PIN_COUNT = "02 05 06";

	// chip card (class 07), followed by the slot
	public static final String RESET = "03 07 01";
	public static final String OFF = "03 07 02";
	public static final String IC_EMV = "02 07 0e";
	public static final String IC_RANDOM = "02 07 0f";

	// NFC tag (class 22)
	public static final String TAG_CHANGE_KEY = "06 22 01 ";
	public static final String TAG_GET_COUNT = "02 22 02";
	public static final String TAG_GET_VERSION = "02 22 03";
	public static final String TAG_VERIFY_KEY = "06 22 04 ";
	public static final String TAG_GET_PAGE_DATA = "04 22 05 ";
	public static final String TAG_SET_PAGE_DATA = "07 22 06 ";
	public static final String TAG_KEY_PROTECT = "04 22 07 ";
}
