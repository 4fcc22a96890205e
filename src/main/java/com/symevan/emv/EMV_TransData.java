package com.symevan.emv;

/**
 * The transaction as the native kernel reads it (EMVHandler.kernelInit).
 */
final class EMV_TransData {

	final long authAmnt;
	final long otherAmnt;
	final String transDate;
	final String transTime;
	final byte transType;

	EMV_TransData(long authAmnt, long otherAmnt, String transDate, String transTime, byte transType) {
		this.authAmnt = authAmnt;
		this.otherAmnt = otherAmnt;
		this.transDate = transDate;
		this.transTime = transTime;
		this.transType = transType;
	}
}
