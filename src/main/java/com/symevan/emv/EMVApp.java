package com.symevan.emv;

/**
 * A terminal application (AID) and its risk parameters; hex strings unless typed otherwise.
 */
public class EMVApp {

	private String appName;
	private String aid;
	private byte selFlag;
	private byte priority;
	private byte targetPer;
	private byte maxTargetPer;
	private byte floorLimitCheck;
	private int floorLimit;
	private int threshold;
	private String tacDenial;
	private String tacOnline;
	private String tacDefault;
	private String acquierId;
	private String ddol;
	private String tdol;
	private String version;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAID() {
		return aid;
	}

	public void setAID(String aid) {
		this.aid = aid;
	}

	public byte getSelFlag() {
		return selFlag;
	}

	public void setSelFlag(byte selFlag) {
		this.selFlag = selFlag;
	}

	public byte getPriority() {
		return priority;
	}

	public void setPriority(byte priority) {
		this.priority = priority;
	}

	public byte getTargetPer() {
		return targetPer;
	}

	public void setTargetPer(byte targetPer) {
		this.targetPer = targetPer;
	}

	public byte getMaxTargetPer() {
		return maxTargetPer;
	}

	public void setMaxTargetPer(byte maxTargetPer) {
		this.maxTargetPer = maxTargetPer;
	}

	public byte getFloorLimitCheck() {
		return floorLimitCheck;
	}

	public void setFloorLimitCheck(byte floorLimitCheck) {
		this.floorLimitCheck = floorLimitCheck;
	}

	public int getFloorLimit() {
		return floorLimit;
	}

	public void setFloorLimit(int floorLimit) {
		this.floorLimit = floorLimit;
	}

	public int getThreshold() {
		return threshold;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public String getTACDenial() {
		return tacDenial;
	}

	public void setTACDenial(String tacDenial) {
		this.tacDenial = tacDenial;
	}

	public String getTACOnline() {
		return tacOnline;
	}

	public void setTACOnline(String tacOnline) {
		this.tacOnline = tacOnline;
	}

	public String getTACDefault() {
		return tacDefault;
	}

	public void setTACDefault(String tacDefault) {
		this.tacDefault = tacDefault;
	}

	public String getAcquierId() {
		return acquierId;
	}

	public void setAcquierId(String acquierId) {
		this.acquierId = acquierId;
	}

	public String getDDOL() {
		return ddol;
	}

	public void setDDOL(String ddol) {
		this.ddol = ddol;
	}

	public void setTDOL(String tdol) {
		this.tdol = tdol;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
