package com.symevan.emv;

/**
 * The host's answer to an online request: EMVConstants.ONLINE_APPROVE or ONLINE_DENIAL, the
 * authorisation response code (tag 8A, 4 hex digits), the issuer authentication data (tag 91)
 * and the issuer scripts, all in hex.
 */
public class EMVResponse {

	private final int status;
	private final String arc;
	private final String iad;
	private final String script;

	public EMVResponse(int status, String arc, String iad, String script) {
		this.status = status;
		this.arc = arc;
		this.iad = iad;
		this.script = script;
	}

	public int getStatus() {
		return status;
	}

	public String getARC() {
		return arc;
	}

	public String getIAD() {
		return iad;
	}

	public String getScript() {
		return script;
	}
}
