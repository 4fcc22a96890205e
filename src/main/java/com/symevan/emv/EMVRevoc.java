package com.symevan.emv;

/**
 * A revoked issuer certificate: the CA's RID and key index, and the certificate serial number.
 */
public class EMVRevoc {

	private String ucRID;
	private byte ucIndex;
	private String ucCertSn;

	public String getUCRID() {
		return ucRID;
	}

	public void setUCRID(String ucRID) {
		this.ucRID = ucRID;
	}

	public byte getUCIndex() {
		return ucIndex;
	}

	public void setUCIndex(byte ucIndex) {
		this.ucIndex = ucIndex;
	}

	public String getUCCertSn() {
		return ucCertSn;
	}

	public void setUCCertSn(String ucCertSn) {
		this.ucCertSn = ucCertSn;
	}
}
