package com.symevan.emv;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything the EMV kernel is started with: the terminal and merchant data (hex strings), the
 * transaction (amounts in minor units, date YYMMDD, time HHMMSS), and the terminal's
 * applications, CA public keys and revoked certificates.
 */
public class EMVParam {

	private byte slot;
	private String merchName;
	private String merchCateCode;
	private String merchId;
	private String termId;
	private byte terminalType;
	private String capability;
	private String exCapability;
	private byte transCurrExp;
	private String countryCode;
	private String transCurrCode;
	private byte transType;
	private String termIFDSn;
	private long authAmnt;
	private long otherAmnt;
	private String transDate;
	private String transTime;
	private boolean readOnly;
	private List<EMVApp> apps = new ArrayList<EMVApp>();
	private List<EMVCapk> capks = new ArrayList<EMVCapk>();
	private List<EMVRevoc> revocs = new ArrayList<EMVRevoc>();

	public EMV_Param getKernelParam() {
		return new EMV_Param(merchName, merchCateCode, merchId, termId, terminalType, capability,
				exCapability, transCurrExp, countryCode, transCurrCode, termIFDSn);
	}

	public EMV_TransData getTransData() {
		return new EMV_TransData(authAmnt, otherAmnt, transDate, transTime, transType);
	}

	/** When set, the kernel stops after reading the card data. */
	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void addApp(EMVApp app) {
		apps.add(app);
	}

	public void addCapk(EMVCapk capk) {
		capks.add(capk);
	}

	public void addRecov(EMVRevoc revoc) {
		revocs.add(revoc);
	}

	public List getApps() {
		return apps;
	}

	public List getCapks() {
		return capks;
	}

	public List getRevocs() {
		return revocs;
	}

	public byte getSlot() {
		return slot;
	}

	public void setSlot(byte slot) {
		this.slot = slot;
	}

	public String getMerchName() {
		return merchName;
	}

	public void setMerchName(String merchName) {
		this.merchName = merchName;
	}

	public String getMerchCateCode() {
		return merchCateCode;
	}

	public void setMerchCateCode(String merchCateCode) {
		this.merchCateCode = merchCateCode;
	}

	public String getMerchId() {
		return merchId;
	}

	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public byte getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(byte terminalType) {
		this.terminalType = terminalType;
	}

	public String getCapability() {
		return capability;
	}

	public void setCapability(String capability) {
		this.capability = capability;
	}

	public String getExCapability() {
		return exCapability;
	}

	public void setExCapability(String exCapability) {
		this.exCapability = exCapability;
	}

	public byte getTransCurrExp() {
		return transCurrExp;
	}

	public void setTransCurrExp(byte transCurrExp) {
		this.transCurrExp = transCurrExp;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getTransCurrCode() {
		return transCurrCode;
	}

	public void setTransCurrCode(String transCurrCode) {
		this.transCurrCode = transCurrCode;
	}

	public byte getTransType() {
		return transType;
	}

	public void setTransType(byte transType) {
		this.transType = transType;
	}

	public String getTermIFDSn() {
		return termIFDSn;
	}

	public void setTermIFDSn(String termIFDSn) {
		this.termIFDSn = termIFDSn;
	}

	public void setAuthAmnt(long authAmnt) {
		this.authAmnt = authAmnt;
	}

	public void setOtherAmnt(long otherAmnt) {
		this.otherAmnt = otherAmnt;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}
}
