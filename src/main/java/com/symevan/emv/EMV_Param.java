package com.symevan.emv;

/**
 * Terminal and merchant data as the native kernel reads it (EMVHandler.kernelInit).
 */
final class EMV_Param {

	final String merchName;
	final String merchCateCode;
	final String merchId;
	final String termId;
	final byte terminalType;
	final String capability;
	final String exCapability;
	final byte transCurrExp;
	final String countryCode;
	final String transCurrCode;
	final String termIFDSn;

	EMV_Param(String merchName, String merchCateCode, String merchId, String termId, byte terminalType,
			String capability, String exCapability, byte transCurrExp, String countryCode,
			String transCurrCode, String termIFDSn) {
		this.merchName = merchName;
		this.merchCateCode = merchCateCode;
		this.merchId = merchId;
		this.termId = termId;
		this.terminalType = terminalType;
		this.capability = capability;
		this.exCapability = exCapability;
		this.transCurrExp = transCurrExp;
		this.countryCode = countryCode;
		this.transCurrCode = transCurrCode;
		this.termIFDSn = termIFDSn;
	}
}
