package com.symevan.emv;

/**
 * A certification authority public key: RID, key index, modulus, exponent, expiry (YYMMDD) and
 * SHA-1 check sum, in hex.
 */
public class EMVCapk {

	private String rid;
	private byte keyID;
	private String modul;
	private String exponent;
	private String expDate;
	private String checkSum;

	public String getRID() {
		return rid;
	}

	public void setRID(String rid) {
		this.rid = rid;
	}

	public byte getKeyID() {
		return keyID;
	}

	public void setKeyID(byte keyID) {
		this.keyID = keyID;
	}

	public String getModul() {
		return modul;
	}

	public void setModul(String modul) {
		this.modul = modul;
	}

	public String getExponent() {
		return exponent;
	}

	public void setExponent(String exponent) {
		this.exponent = exponent;
	}

	public String getExpDate() {
		return expDate;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}
}
