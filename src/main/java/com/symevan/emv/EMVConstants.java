package com.symevan.emv;

/**
 * Results of the EMV kernel (EMVHandler.status): 0 is OK, errors are negative and requests for
 * a cardholder verification are positive. The native kernel uses the same values.
 */
public final class EMVConstants {

	public static final int STATUS_OK = 0;

	public static final int EMV_ERROR = -1;
	public static final int EMV_USER_CANCEL = -2;
	public static final int EMV_RESELECT_APP = -3;
	public static final int EMV_DENIAL = -4;
	public static final int EMV_NOT_ACCEPT = -5;
	public static final int EMV_RSP_ERR = -6;
	public static final int ICC_RSP_6985 = -7;

	public static final int EMV_CVM_ONLINE_PIN = 1;
	public static final int EMV_CVM_OFF_PLAIN_PIN = 2;
	public static final int EMV_CVM_OFF_ENCRYPT_PIN = 3;

	/** cryptogram type asked for by the first GENERATE AC: a transaction certificate */
	public static final int EMV_AC_TC = 0x40;

	public static final int ONLINE_APPROVE = 0;
	public static final int ONLINE_DENIAL = 1;
	public static final int ONLINE_FAILED = 2;

	/** application selection flag: the card's AID may be longer than the terminal's */
	public static final byte PART_MATCH = 0;
}
