package com.symevan.emv;

import java.util.List;

/**
 * What the EMV kernel asks of the application during EMVHandler.process.
 */
public interface EMVListener {

	/** The PIN for the given verification type (EMVConstants.EMV_CVM_*), or null. */
	String onReadPin(int type, int tries);

	/** The card data has been read; false ends the transaction here. */
	boolean onReadData();

	/** The transaction was approved. */
	void onConfirmData();

	/** An approved-online transaction must be reversed. */
	void onReversalData();

	/** The host's answer to the online request, or null if there is none. */
	EMVResponse onSubmitData();

	/** The index of the application to use among the JSON descriptions, or -1. */
	int onSelectApp(List<String> apps);
}
