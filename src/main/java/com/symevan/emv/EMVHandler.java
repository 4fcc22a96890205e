/*
 * Runs an EMV chip-card transaction through a native kernel on top of a SwipeHandler connection,
 * and asks registered EMVListener objects for PINs, application choice, display consent and online
 * responses. process() runs the kernel steps in a fixed order: application selection, final
 * selection, processing options, read data, CAPK and revocation loading, card authentication,
 * cardholder verification, action analysis and optional online processing. It reads each step's
 * outcome from the shared status field and checks cancelFlag after each step. APDU traffic runs on
 * a background thread started by exchangeAPDU() and stopped by finishProcess(), and whileFlag
 * marks a run in progress. kernelInit(EMVParam) must be called before process(), and icReset()
 * refreshes the counter that process() writes into tag 9F41.
 */
package com.symevan.emv;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import com.symevan.Settings;
import com.symevan.SwipeHandler;
import com.symevan.utils.MessageDigestUtils;
import com.symevan.utils.RandomUtils;
import com.symevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class EMVHandler extends SwipeHandler
{
	static {
		// The native methods below are bound from this library when the class loads, so a missing
		// library makes loading the class itself fail.
		System.loadLibrary("JNIEMV");
	}
	/**
	 * Listeners are consulted in registration order; for PIN entry, online submission and
	 * application choice the first usable answer wins.
	 */
	private List<EMVListener> _listeners = new ArrayList<EMVListener>();

	private static final String TAG = "EMVHandler";
	private long counter = 0;

	/**
	 * Set at the start of process() and cleared by finishProcess() or the KSN error path;
	 * process() and icOff() spin on it, so every exit from a run must clear it. It is volatile
	 * because other threads poll it.
	 */
	volatile boolean whileFlag =false;
	/**
	 * icOff() waits until this is false before powering the card off.
	 */
	volatile boolean sendFlag = false;
	/**
	 * Cleared by kernelInit, process and icReset; when it is true at any checkpoint in process(),
	 * the run ends with EMV_USER_CANCEL and the message "Trans Terminated!".
	 */
	boolean cancelFlag = false;
	private boolean showFlag = false;
	/**
	 * True only while pinEntryProcess runs inside process().
	 */
	boolean verfityFlag = false;

	private EMVParam param;
	private boolean encrypt = false;
	/**
	 * Chooses the 7001 or 7002 prefix that getTLVData puts before a value sent for ciphering.
	 */
	private int emvType = Settings.EMV_DATA_ENCRYPT;
	/**
	 * Holds the first 14 hex characters of the KSN; it is captured in process() only when
	 * encryption is on.
	 */
	private String curKSN = null;
	boolean isBlueTooth = false;
	boolean isUsbOTG = false;

	int slot = 0;

	/**
	 * Starts at 255; process() reads the result of each native step from here after the call
	 * returns.
	 */
	int status = 255;
	private String msg = "";

	public EMVHandler(Context context) {
		super(context);
	}

	/**
	 * This field initializer runs after super(context), so Settings receives a fully constructed
	 * handler base.
	 */
	Settings settings = new Settings(this);

    private native void kernelInit(EMV_Param param, EMV_TransData data);
    private native void addApp(EMVApp app);
    private native void addCapk(EMVCapk capk);
    private native void addRevoc(EMVRevoc revoc);
    private native int transProcess();
    private native int actionAnalyse();
    private native void pinVerify(int pinType, String amount);
    private native void onlineDataProcess(String scriptDATA, int acType, int onlineResult);
    public native String getScriptResult();
    private native List appSelect(int slot);
    private native void finalSelect(int index);
    private native void getFinalApp();
    private native void getProcessOption();
    private native void readAppData();
    private native void cardAuth();

    private native void finishExchangeAPDU();

	

    public native void setTLVData(int itag, String value);
    private native String getTLVDataByTag(int itag);

	public native String getCapkCheckSum(EMVCapk capk);

    //Runs the APDU exchange on a background thread.
    private void exchangeAPDU(){

    	// A new thread is started for each run; finishProcess() calls finishExchangeAPDU to end
    	// it.
    	new Thread(new ApduExchangeTask(this)).start();

    }
    /**
     * Returns false for null and for any response that begins with one of the six listed prefixes,
     * in packed or spaced form; for example "ff3f01" and "32 3f 00" fail, while "9000" passes.
     */
    final boolean checkResponse(String x){
        if(x == null)
        	return false;

        if(x.startsWith("ff3f")||
            x.startsWith("ff 3f")||
            x.startsWith("323f")||
            x.startsWith("32 3f")||
            x.startsWith("333f")||
            x.startsWith("33 3f"))
        	return false;

        return true;
    }
    //Get the next APDU command from the native kernel.
    final native Apdu_Send getApduCommand();
    //Send the APDU response to the native kernel.
    final native void setApduResult(Apdu_Resp resp);
    /**
     * The exchange is ended before whileFlag is cleared, so a process() or icOff() call that is
     * waiting on the flag never starts while the previous exchange is still running.
     */
    final void finishProcess(){

        finishExchangeAPDU();
        whileFlag =false;

    }

    /**
     * Returns the first non-null PIN any listener gives for this PIN type and remaining try count,
     * or null when none answers.
     */
    private String readPin(int pinType, int time) {
    	String pin;
		Iterator<EMVListener> it = _listeners.iterator();
		while(it.hasNext()) {
			pin = it.next().onReadPin(pinType, time);
			if (null != pin)
				return pin;
		}
		return null;
    }
	/**
	 * Returns true as soon as one listener agrees; if none does, process() treats the result as a
	 * user cancel.
	 */
	private boolean display(){
		Iterator<EMVListener> it = _listeners.iterator();
		while(it.hasNext()) {
			if(it.next().onReadData())
				return true;
		}
		return false;
	}
	/**
	 * Every listener is told, with no early exit; process() calls this once a transaction is
	 * approved.
	 */
	private void confirmMsgProcess(){
		Iterator<EMVListener> it = _listeners.iterator();
		while(it.hasNext())
			it.next().onConfirmData();
	}
	/**
	 * Every listener is told; process() calls this on paths where an online exchange happened or
	 * failed but the card did not approve it online.
	 */
	private void reversalMsgProcess() {
		Iterator<EMVListener> it = _listeners.iterator();
		while(it.hasNext())
			it.next().onReversalData();
	}
	/**
	 * Returns the first non-null issuer response from the listeners, or null, which process()
	 * handles as no response.
	 */
	private EMVResponse onlineMsgProcess(){
		EMVResponse response = null;
		Iterator<EMVListener> it = _listeners.iterator();

		while(it.hasNext()) {
			response = it.next().onSubmitData();
			if ( null != response)
				return response;
		}
		return null;
    }
	/**
	 * Repeats PIN entry while the kernel still reports a PIN method and tries remain; pinVerify
	 * updates status after each attempt.
	 */
	private void pinEntryProcess(int pintime){
		String pin;
		int pintype = status ;
		if(isShowAPDU()){
			Log.d(TAG, "Start Pin Verfity Pin Type=" + pintype + " Try Cnt=" + pintime);
		}
		// Offline PIN needs at least one try left, while online PIN is also entered at zero tries;
		// for example, ONLINE_PIN with pintime 0 runs one pass, but OFF_PLAIN_PIN with pintime 0
		// runs none.
		while ((status != EMVConstants.STATUS_OK) &&
				(((status == EMVConstants.EMV_CVM_OFF_PLAIN_PIN ||status == EMVConstants.EMV_CVM_OFF_ENCRYPT_PIN )&&pintime>0 )||
				(status == EMVConstants.EMV_CVM_ONLINE_PIN && pintime>=0)) )
		{
			if(isShowAPDU()){
				Log.d(TAG, "Pin Verfity Pin Type="+pintype+" Try Cnt="+pintime);
			}
			 if(status == EMVConstants.EMV_CVM_ONLINE_PIN){         	 
				 pin = readPin(EMVConstants.EMV_CVM_ONLINE_PIN, pintime);
				 // A null PIN or one shorter than four characters is passed to the kernel as an
				 // empty string.
				 if(pin != null && pin.length() >=4){
					pinVerify(EMVConstants.EMV_CVM_ONLINE_PIN,pin);
				 }else  {
					pinVerify(EMVConstants.EMV_CVM_ONLINE_PIN,"");
					// After an empty online PIN, a status still at ONLINE_PIN is forced to
					// STATUS_OK, so the loop ends instead of asking again.
					if(status == EMVConstants.EMV_CVM_ONLINE_PIN) {
						status = EMVConstants.STATUS_OK;
					}
				 }
				 // One try is used up per pass, whatever the outcome.
				 pintime--;
				 if(isShowAPDU()){
					 Log.d(TAG, "EMV_CVM_ONLINE_PIN Pin Len=" + (pin != null?pin.length():0) + " Status="+ status);
				 }
	        }else if(status == EMVConstants.EMV_CVM_OFF_PLAIN_PIN){
	        	 pin = readPin(EMVConstants.EMV_CVM_OFF_PLAIN_PIN, pintime);
	        	 if(pin != null && pin.length() >=4){
					 pinVerify(EMVConstants.EMV_CVM_OFF_PLAIN_PIN,pin);
				 }else {
						 pinVerify(EMVConstants.EMV_CVM_OFF_PLAIN_PIN,"");
					    if(status == EMVConstants.EMV_CVM_ONLINE_PIN) {
							status = EMVConstants.STATUS_OK;
						}
					 }
				 pintime--;
				 if(isShowAPDU()){
					 Log.d(TAG, "EMV_CVM_OFF_PLAIN_PIN Pin Len=" + (pin != null?pin.length():0) + " Status="+ status);
				 }
	         }else if(status == EMVConstants.EMV_CVM_OFF_ENCRYPT_PIN){
	        	 pin = readPin(EMVConstants.EMV_CVM_OFF_ENCRYPT_PIN, pintime);
	        	 if(pin != null && pin.length() >= 4){
					 pinVerify(EMVConstants.EMV_CVM_OFF_ENCRYPT_PIN,pin);
			 }else {
					pinVerify(EMVConstants.EMV_CVM_OFF_ENCRYPT_PIN,"");
					if(status == EMVConstants.EMV_CVM_ONLINE_PIN) {
						status = EMVConstants.STATUS_OK;
					}
				 }
				 pintime--;
				 if(isShowAPDU()){
					 Log.d(TAG, "EMV_CVM_OFF_ENCRYPT_PIN Pin Len=" + (pin != null?pin.length():0) + " Status="+ status);
				 }
	         }else{
	        	 if(isShowAPDU()){
	        		 Log.d(TAG, "EMV_CVM_CMD_CANCEL");
	        	 }
				 // Any status other than the three PIN methods leaves the loop without a kernel
				 // call.
				 break;
			                	 
			 }
			 pintype=status;
			// For example, an offline PIN with 3 tries and a wrong PIN each time stops after the
			// third pass, when pintime reaches 0.
			if(status == EMVConstants.STATUS_OK ||
					status == EMVConstants.EMV_USER_CANCEL ||
					pintime<=0)
				break;
		}
	}
    /**
     * Duplicates, by equals, are ignored, so a listener is never called twice for one event.
     */
    public void addEMVListener(EMVListener listener) {
    	if (_listeners.contains(listener))
    		return ;

        _listeners.add(listener);
	}
	public void removeEMVListener(EMVListener listener) {
		_listeners.remove(listener);
    }

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public void setBlueTooth(boolean isBlueTooth) {
		this.isBlueTooth = isBlueTooth;
	}

	public void setUsbOTG(boolean isUsbOTG) {
		this.isUsbOTG = isUsbOTG;
	}

	public boolean isEncrypt() {
		return encrypt;
	}
	
	public boolean isRunning() {
		return whileFlag;
	}

	public boolean isShowAPDU() {
		return showFlag;
	}

	public void setShowAPDU(boolean showFlag) {
		this.showFlag = showFlag;
	}

	public boolean isBlueTooth() {
		return isBlueTooth;
	}

	public boolean isUsbOTG() {
		return isUsbOTG;
	}


	private boolean checkSignature() {
		String s = RandomUtils.generateHexString(16);
		String value = s.replaceAll("..", "$0 ");
		String resp = getDataWithCipherCode("09 01 " + value.trim());
		if(resp != null &&
			(!resp.startsWith("32 3f 00 00 00 00 00 00") &&
			!resp.startsWith("ff 3f 00 00 00 00 00 00"))) {
			if (resp.startsWith("33 3f 00 00 00 00 00 00")) {
				return true;
			}else {
				String strval = s.replaceAll(" ", "");
				String strdata = resp.replaceAll(" ", "");
				String subStr = strdata.substring(0, strdata.length() - 18);
				String str = null;
				try {
					str = MessageDigestUtils.decodeTripleDES(subStr, "TRIPLE_DES_KEY_PLACEHOLDER");
					if (strval.equalsIgnoreCase(str)) {
						return true;
					}
				}catch (Exception e){}
			}

		}
		return false;
	}
    
    /**
     * Parses the key index as hex and narrows it to a byte, so "08" becomes 8 and "FF" becomes -1
     * before it is compared with getKeyID().
     */
    private void addCapk(String scheme, String rid) {
		byte index = (byte)Integer.parseInt(scheme.trim(), 16);
		List<EMVCapk> list = (List<EMVCapk>) this.param.getCapks();
		
		for (int i = 0; i < list.size(); i++) {
			EMVCapk capk = list.get(i);
			// The RID matches when the card's AID starts with it, ignoring case; only the first
			// matching key is loaded.
			if ((index == capk.getKeyID()) && 
					rid.toLowerCase().startsWith(capk.getRID().toLowerCase())) {
				// A key without a checksum is given 40 zero characters before it is loaded.
				if (capk.getCheckSum() == null || "".equals(capk.getCheckSum()))
					capk.setCheckSum("0000000000000000000000000000000000000000");

				if(isShowAPDU())
					Log.d(TAG, "Add CAPK[" + capk.getKeyID() + "," + capk.getRID() + "," + 
    					capk.getExponent() + "," + capk.getModul() + "," + 
    					capk.getCheckSum()  + "]");

				addCapk(capk);
				break;
			}			
		}
	}

    /**
     * Matches revocation entries by hex index and RID prefix in the same way as addCapk; if
     * nothing matches, nothing is added.
     */
    private void addRevoc(String scheme, String rid) {
		byte index = (byte)Integer.parseInt(scheme.trim(), 16);
		List<EMVRevoc> list = (List<EMVRevoc>) this.param.getRevocs();
		
		for (int i = 0; i < list.size(); i++) {
			EMVRevoc revoc = list.get(i);
			if ((index == revoc.getUCIndex()) && 
					rid.toLowerCase().startsWith(revoc.getUCRID().toLowerCase())) {

				if(isShowAPDU())
					Log.d(TAG, "Add Revoc[" + revoc.getUCIndex() + "," + revoc.getUCRID() + "," + 
    					revoc.getUCCertSn() + "]");

				addRevoc(revoc);
				break;
			}			
		}
	}


    public int getStatus() {
		return status;
	}
	
	public String getMessage() {
		return msg;
	}

	/**
	 * Stores the parameters for later use by process() and addCapk/addRevoc, then initializes the
	 * kernel and loads every configured application in list order.
	 */
	public void kernelInit(EMVParam param) {
		this.param = param;
		kernelInit(param.getKernelParam(), param.getTransData());
		List<EMVApp> emvapps = (List<EMVApp>)param.getApps();
		for(int i = 0; i < emvapps.size(); i ++){
			addApp(emvapps.get(i));
		}		

		msg = "";
		cancelFlag = false;		
	}
	
	/**
	 * Returns STATUS_OK, EMV_USER_CANCEL or the failing status, and sets msg for the caller; every
	 * return after exchangeAPDU() goes through finishProcess().
	 */
	public int process()
	{

		// Busy-waits until any earlier run has cleared whileFlag, so two runs never overlap.
		while (whileFlag){ Thread.yield(); }
		whileFlag = true;
		msg = "";
		cancelFlag = false;
		verfityFlag = false;

		int onlinestatus = 0;
		List<String> apps = null;
		String scriptResult = "";

		if(isEncrypt()){
			if(isShowAPDU()){
				Log.d(TAG, "Get current KSN...");
			}
			curKSN = settings.getEncryptKSN();
			curKSN = curKSN == null ? null : curKSN.replaceAll(" ","");
			if(isShowAPDU()){
				Log.d(TAG, "Current KSN:"+curKSN);
			}
			// The KSN must pass checkResponse and have at least 14 characters; otherwise the run
			// ends before the APDU thread is started.
			if(!checkResponse(curKSN) || curKSN.length() < 14){			
				if(isShowAPDU()){
					Log.d(TAG, "get KSN error...");
				}
				whileFlag = false;
				return EMVConstants.EMV_ERROR;
			}			
			curKSN = curKSN.replaceAll(" ", "").substring(0, 14);
		}

		// The exchange thread must be running before the first native kernel step, because those
		// steps exchange APDUs through it.
		exchangeAPDU();

		if(isShowAPDU()){
			Log.d(TAG, "App Slt...");
		}
		
		// appSelect uses the slot from the parameters, while icOff and icReset use the slot set
		// through setSlot.
		apps = this.appSelect(param.getSlot());


		if (cancelFlag) {
			if (isShowAPDU()) {
				Log.d(TAG, "Cancel the process");
			}
			finishProcess();
			msg = "Trans Terminated!";
    		return EMVConstants.EMV_USER_CANCEL;
    	}

		if((status != EMVConstants.STATUS_OK)||(apps==null || apps.isEmpty())){
			if (isShowAPDU()) {
				Log.d(TAG, "App Slt Fail!");
			}
			finishProcess();
			msg = "Trans Terminated!";
			return status;
		} else {
			if (isShowAPDU()) {
				Log.d(TAG, "App Slt Ok!");
			}

			if(isShowAPDU()){
				Log.d(TAG, "Final Slt...");
			}

			List<String> enableApps = null;
			int sel = -1;	

			// Loops once per selection attempt; an application that fails final selection or
			// processing options is removed, and the loop chooses again from those left.
			while (true) {
				
				sel = -1;
				if (apps.size() == 1) {

					try {
						
						if (isShowAPDU()){
							Log.d(TAG, "App: " + apps.get(0));
						}
						
						JSONObject appBean = new JSONObject(apps.get(0)); 
						
						// A single candidate is selected automatically unless its priority flag is
						// present and the 0x80 bit of its priority is set; a JSON error leaves sel
						// at -1, so the listeners are asked instead.
						if (appBean.getInt("priorityExistFlg") == 0 ||
								(appBean.getInt("priority") & 0x80) != 0x80) {
							
							sel = 0;							
						}

					} catch (Exception e) {
						if (isShowAPDU()){
							Log.d(TAG, "Final Slt Fail[" + e.getLocalizedMessage() + "]");
						}
					}
				}

				if (sel < 0 && apps.size() > 0) {
					
					// The sorted list is built once and reused across reselections, which remove
					// failed entries from it.
					if (enableApps == null) {

						Gson gson = new Gson();													
						ArrayList<AppBean> appBeans = new ArrayList<AppBean>();
						for (String item : apps) {
							if (isShowAPDU()){
								Log.d(TAG, "App: " + item);
							}
							
							// Each bean keeps its original JSON string, so an index the listener
							// picks can be mapped back to the kernel's list.
							AppBean appBean = (AppBean) gson.fromJson(item, AppBean.class);
							appBean.content = item;
							appBeans.add(appBean);
						}
						// The order comes from AppBean's natural ordering.
						Collections.sort(appBeans);
						
						enableApps = new ArrayList<String>();

						Iterator it = appBeans.iterator();
						while (it.hasNext()) {
							AppBean appBean = (AppBean)it.next();
							enableApps.add(appBean.content);
						}

						appBeans.clear();
						appBeans = null;
					}

					Iterator<EMVListener> it = _listeners.iterator();
					while(it.hasNext()){
						// Listeners are asked in turn until one returns an index inside
						// enableApps.
						sel = it.next().onSelectApp(enableApps);
						if (sel >= 0 && sel < enableApps.size())
							break;
					}

					// Maps the listener's index in the sorted list back to the matching position
					// in apps, which is the index finalSelect expects.
					if (sel < 0 || sel >= enableApps.size())
						sel = -1;
					else
						sel = apps.indexOf(enableApps.get(sel));
					
					if(isShowAPDU()){
						Log.d(TAG, "Sel Idx " + sel);
						
					}
					
				}
				

				if (cancelFlag) {
					if (isShowAPDU()) {
						Log.d(TAG, "Cancel the process");
					}
					finishProcess();
					msg = "Trans Terminated!";
		    		return EMVConstants.EMV_USER_CANCEL;
				}

				if(sel >=0 &&
						sel < apps.size()) {
					finalSelect(sel);

					if (cancelFlag) {
						if (isShowAPDU()) {
							Log.d(TAG, "Cancel the process");
						}
						finishProcess();
						msg = "Trans Terminated!";
			    		return EMVConstants.EMV_USER_CANCEL;
			    	}


					// The kernel asks for another application: the current one is dropped from
					// both lists and selection runs again; once apps is empty, sel stays -1 and
					// the run ends as a cancel.
					if(status == EMVConstants.EMV_RESELECT_APP){
						if (isShowAPDU()) {
							Log.d(TAG, "ReSel App");
						}
						String curApp = apps.remove(sel);
						if (enableApps != null) {
							enableApps.remove(curApp);
						}
						continue;
					} else if (status == EMVConstants.STATUS_OK) {
						//Final Slt
						if(isShowAPDU()){
							Log.d(TAG, "Get Final Slt");
						}
						getFinalApp();				
						if (cancelFlag) {
							if (isShowAPDU()) {
								Log.d(TAG, "Cancel the process");
							}
							finishProcess();
							msg = "Trans Terminated!";
				    		return EMVConstants.EMV_USER_CANCEL;
				    	}
						if(status != EMVConstants.STATUS_OK){
							if (isShowAPDU()) {
								Log.d(TAG, "GetFinalApp Fail!");
							}
							finishProcess();
							msg = "Trans Terminated!";
							return status;
						} else {						

							// Account Slt											
							if(isShowAPDU()){
								Log.d(TAG, "Account Slt...");
							}
							

							// GPO
							if(isShowAPDU()){
								Log.d(TAG, "GPO Proccess...");
							}														
							StringBuffer sb = new StringBuffer();

							// The counter is reduced to four decimal digits and left-padded with
							// zeros, so 513 becomes "0513" and 123456 becomes "3456".
							sb.append(Long.toString(counter % 10000));
							for(int l=4-sb.length(),i=0; i<l; i++)
								sb.insert(0, "0");

							setTLVData(0x9f41, sb.toString());
							// Tag 9F39 is always set to the fixed value "05" before processing
							// options are requested.
							setTLVData(0x9f39, "05");

							getProcessOption();				
							if (cancelFlag) {
								if (isShowAPDU()) {
									Log.d(TAG, "Cancel the process");
								}
								finishProcess();
								msg = "Trans Terminated!";
					    		return EMVConstants.EMV_USER_CANCEL;
					    	}
							if(this.status == EMVConstants.STATUS_OK){
								//// Read Data
								if(enableApps != null)
									enableApps.clear();

								if(isShowAPDU()){
									Log.d(TAG, "Read Data...");
								}
								
								readAppData();
								if (cancelFlag) {
									if (isShowAPDU()) {
										Log.d(TAG, "Cancel the process");
									}
									finishProcess();
									msg = "Trans Terminated!";
						    		return EMVConstants.EMV_USER_CANCEL;
						    	}
								if(status != EMVConstants.STATUS_OK){
									if (isShowAPDU()) {
										Log.d(TAG, "Read Data Fail!");
									}
									finishProcess();
									msg = "Trans Terminated!";
									return status;
								}

								if(isShowAPDU() && !isEncrypt()){
									Log.d(TAG, "Read Data OK!");
									Log.d(TAG, "Terminal Capabilities: " + getTLVDataByTag(0x9f33));

									Log.d(TAG, "Additional Terminal Capabilities: " + getTLVDataByTag(0x9f40));

									Log.d(TAG, "Card No: " + getTLVDataByTag(0x5a));

									String holder = getTLVDataByTag(0x5f20);
									if (holder != null && !"".equals(holder))
										Log.d(TAG, "Card Holder: " + new String(StringUtils.convertHexToBytes(holder)));
									else
										Log.d(TAG, "Card Holder: ");

									Log.d(TAG, "Expiration Date: " + getTLVDataByTag(0x5f24));

									Log.d(TAG, "Service Code: " + getTLVDataByTag(0x5f30));
								}

								// A read-only run stops after the card data is read and returns
								// status without authentication or a decision.
								if (param.isReadOnly()) {
									finishProcess();
									return status;
								}

								if (!display()) {
									if (isShowAPDU()) {
										Log.d(TAG, "Cancel the process");
									}
									finishProcess();
									msg = "Trans Terminated!";
									return EMVConstants.EMV_USER_CANCEL;
								}
								
								// Add CAPK	
								if(isShowAPDU()){
									Log.d(TAG, "Add CAPK...");
								}
								
								// Loading the CA key and revocation entries is skipped when tag 8F
								// or 9F06 cannot be read; the run then goes on to card
								// authentication.
								String scheme = getTLVDataByTag(0x8f);
								Log.d(TAG,"keyId====>:"+scheme);
								if (this.status == EMVConstants.STATUS_OK && scheme != null) {
									String rid = getTLVDataByTag(0x9f06);
									if (this.status == EMVConstants.STATUS_OK && rid != null) {
										
										addCapk(scheme, rid);

										if(status != EMVConstants.STATUS_OK){
											if (isShowAPDU()) {
												Log.d(TAG, "Add CAPK Fail!");
											}
											finishProcess();
											msg = "Add CAPK Fail, Trans Terminated!";
											return status;
										}
										
										// Add Revoc										
										if(isShowAPDU()){
											Log.d(TAG, "Add Revoc...");
										}			
										
										addRevoc(scheme, rid);
										
										if(status != EMVConstants.STATUS_OK){
											if (isShowAPDU()) {
												Log.d(TAG, "Add Revoc Fail!");
											}
											finishProcess();
											msg = "Add Revoc Fail, Trans Terminated!";
											return status;
										}																													
									}
								}

								if (cancelFlag) {
									if (isShowAPDU()) {
										Log.d(TAG, "Cancel the process");
									}
									finishProcess();
									msg = "Trans Terminated!";
						    		return EMVConstants.EMV_USER_CANCEL;
						    	}


								// Card Auth
								if(isShowAPDU()){
									Log.d(TAG, "Card Auth...");
								}
								
								cardAuth();
								
								if (cancelFlag) {
									if (isShowAPDU()) {
										Log.d(TAG, "Cancel the process");
									}
									finishProcess();
									msg = "Trans Terminated!";
						    		return EMVConstants.EMV_USER_CANCEL;
						    	}

								if(this.status != EMVConstants.STATUS_OK){
									if (isShowAPDU()) {
										Log.d(TAG, "Card Auth Fail!");
									}
									finishProcess();
									msg = "Trans Terminated!";
									return status;
								}

								if(isShowAPDU()){
									Log.d(TAG, "TransProcess...");
								}
								
								// transProcess returns the remaining PIN tries, which decide below
								// whether PIN entry runs.
								int pintime = transProcess();
								
								if (cancelFlag) {
									if (isShowAPDU()) {
										Log.d(TAG, "Cancel the process");
									}
									finishProcess();
									msg = "Trans Terminated!";
						    		return EMVConstants.EMV_USER_CANCEL;
						    	}

								// A negative status fails the run; a positive status that is not a
								// PIN method with tries left goes straight to action analysis.
								if(this.status < EMVConstants.STATUS_OK){
									if (isShowAPDU()) {
										Log.d(TAG, "TransProcess Fail!");
									}
									finishProcess();
									msg = "Trans Terminated!";
									return status;
								} else if (this.status > EMVConstants.STATUS_OK &&
										((this.status == EMVConstants.EMV_CVM_OFF_PLAIN_PIN || this.status  == EMVConstants.EMV_CVM_OFF_ENCRYPT_PIN) && pintime > 0 ||
												 this.status  == EMVConstants.EMV_CVM_ONLINE_PIN && pintime >= 0)){
									
									if(isShowAPDU()){
										Log.d(TAG, "PINEntryProc...");
									}
									
									verfityFlag = true;									
									pinEntryProcess(pintime);
									verfityFlag = false;									
									if (cancelFlag) {
										if (isShowAPDU()) {
											Log.d(TAG, "Cancel the process");
										}
										finishProcess();
										msg = "Trans Terminated!";
							    		return EMVConstants.EMV_USER_CANCEL;
							    	}
									// The run continues only when PIN entry ends in STATUS_OK or
									// EMV_USER_CANCEL.
									if(status != EMVConstants.STATUS_OK && status != EMVConstants.EMV_USER_CANCEL){
										if (isShowAPDU()) {
											Log.d(TAG, "PINEntryProc Fail!");
										}
										finishProcess();
										msg = "Trans Terminated!";
										return status;
									}
								}

								if(isShowAPDU()){
									Log.d(TAG, "9f07:" + getTLVDataByTag(0x9f07) + ";95:" + getTLVDataByTag(0x95));
								}
								
								Log.d(TAG, "ActionAnalyse...");
								// acBit is the cryptogram type the kernel chose; only EMV_AC_TC is
								// treated as offline approval, and any other value goes online.
								int acBit = actionAnalyse();			
								if (cancelFlag) {
									if (isShowAPDU()) {
										Log.d(TAG, "Cancel the process");
									}
									finishProcess();
									msg = "Trans Terminated!";
						    		return EMVConstants.EMV_USER_CANCEL;
						    	}
								if(this.status == EMVConstants.EMV_DENIAL){
									if (isShowAPDU()) {
										Log.d(TAG, "Trans Declined!");
									}
									finishProcess();
									msg = "Trans Declined!";
									return this.status;
								}
								else if(this.status == EMVConstants.EMV_NOT_ACCEPT){
									if (isShowAPDU()) {
										Log.d(TAG, "Not Accept!");
									}
									finishProcess();
									msg = "Not Accept!";
									return status;
								}
								else if(this.status != EMVConstants.STATUS_OK){
									if (isShowAPDU()) {
										Log.d(TAG, "Trans Terminated!");
									}
									finishProcess();
									msg = "Trans Terminated!";
									return status;
								}
								else if (acBit == EMVConstants.EMV_AC_TC){
									if (isShowAPDU()) {
										Log.d(TAG, "Trans Approved!");
									}

									confirmMsgProcess();
									
									finishProcess();
									msg = "Trans Approved!";
									return EMVConstants.STATUS_OK;
								}else{
									if (isShowAPDU()) {
										Log.d(TAG, "Trans Online...");
									}
									
									int online = 0,
											reversal = 0,
											noResponse = 0;
									EMVResponse response = onlineMsgProcess();

									if (cancelFlag) {
										if (isShowAPDU()) {
											Log.d(TAG, "Cancel the process");
										}
										finishProcess();
										msg = "Trans Terminated!";
							    		return EMVConstants.EMV_USER_CANCEL;
							    	}

									// A response starts as ONLINE_DENIAL and becomes
									// ONLINE_APPROVE only when the issuer status is approve.
									if(response != null){
										onlinestatus = EMVConstants.ONLINE_DENIAL;

										if (response.getStatus() == EMVConstants.ONLINE_APPROVE) {
											online = 1;
											onlinestatus = EMVConstants.ONLINE_APPROVE;
										}

										// The response code must be exactly four characters after
										// trimming; anything else marks the exchange as failed and
										// flags a reversal.
										if (response.getARC() != null && response.getARC().trim().length() == 4) {
											setTLVData(0x8a, response.getARC().trim());
										} else {
											reversal = 1;
											online = 0;
											onlinestatus = EMVConstants.ONLINE_FAILED;
										}

										// Issuer authentication data is stored only when it is 16
										// to 32 characters long after trimming; other lengths are
										// dropped and the run continues.
										if (response.getIAD() != null && response.getIAD().trim().length() >= 16) {
											if (response.getIAD().trim().length() <= 32) {
												setTLVData(0x91, response.getIAD().trim());
											}
										}

										String script = "";
										if (response.getScript() != null)
											script = response.getScript().trim();

										onlineDataProcess(script, acBit, onlinestatus);

									}else{
										// With no response, the kernel completes with
										// ONLINE_FAILED and an empty script.
										noResponse = 1;
										onlineDataProcess("", acBit, EMVConstants.ONLINE_FAILED);						
									}

									scriptResult = getScriptResult();

									if (scriptResult != null) {
										// The script result is stored under tag DF31 so that tag
										// reads after the run can return it.
										setTLVData(0xdf31,scriptResult);
									}

									if (cancelFlag) {
										if (isShowAPDU()) {
											Log.d(TAG, "Cancel the process");
										}
										finishProcess();
										msg = "Trans Terminated!";
							    		return EMVConstants.EMV_USER_CANCEL;
							    	}

									if(this.status == EMVConstants.STATUS_OK){
										if(online == 1){								
											if(isShowAPDU()){
												Log.d(TAG, "Txn Online Approved!");
											}
											msg = "Txn Online Approved!";
										} else {	
											// The kernel approved the transaction without an
											// online approval, so the listeners get a reversal
											// before the confirmation.
											reversalMsgProcess();
											if(isShowAPDU()){
												Log.d(TAG, "Trans Approved!");
											}
											msg = "Trans Approved!";
										}
										confirmMsgProcess();
										
									} else if(this.status == EMVConstants.EMV_DENIAL){
											if(isShowAPDU()){
												Log.d(TAG, "Txn Online Declined!");
											}
											// On a decline, a reversal is sent when the issuer
											// approved, gave no response, or sent an unusable
											// response code.
											if(online == 1 || noResponse == 1 || reversal == 1){
												reversalMsgProcess();										
											}
											msg = "Txn Online Declined!";
									} else if(this.status == EMVConstants.EMV_NOT_ACCEPT){
										if(isShowAPDU()){
											Log.d(TAG, "Not Accept!");
										}
										msg = "Not Accept!";
										// Here, unlike the decline case, a bad response code alone
										// does not trigger a reversal.
										if(online == 1 || noResponse == 1){
											reversalMsgProcess();										
										}
									} else {
										if(isShowAPDU()){
											Log.d(TAG, "Trans Terminated!");
										}
										msg = "Trans Terminated!";
										if(online == 1 || noResponse == 1){
											reversalMsgProcess();										
										}
									}

									finishProcess();
									return status;
								}
							} else if (this.status == EMVConstants.ICC_RSP_6985 || 
									this.status == EMVConstants.EMV_RSP_ERR) {
								if (isShowAPDU()) {
									Log.d(TAG, "ReSel App");
								}
								// A GPO result of ICC_RSP_6985 or EMV_RSP_ERR drops this
								// application and selects again instead of ending the run.
								String curApp = apps.remove(sel);
								if (enableApps != null) {
									enableApps.remove(curApp);
								}
							    continue;		

							} else {
								if(isShowAPDU()){
									Log.d(TAG, "GPO Proc Fail!");
								}
								finishProcess();
								msg = "Trans Terminated!";
								return status;
							}
						}						
					} else {
						if (isShowAPDU()) {
							Log.d(TAG, "Final Slt Fail");
						}						
						finishProcess();
						msg = "Trans Terminated!";	
						return status;
						
					}
					
				} else {
					// Reached when no valid index was chosen, including when every application has
					// been removed.
					if(isShowAPDU()){
						Log.d(TAG, "Final Slt Cancel");
					}
					finishProcess();
					msg = "Trans Terminated!";
					return EMVConstants.EMV_USER_CANCEL;
				}				
			} // while 

		}

		
	}
	
	/**
	 * Waits for any run and any pending send to finish, then powers off the slot set through
	 * setSlot.
	 */
	public void icOff(){	
		while(whileFlag){ Thread.yield(); }
		while(sendFlag){ Thread.yield(); }

		if(isShowAPDU()){
			Log.d(TAG, "IC Off");
		}
		String resp = settings.off(slot);
		if(isShowAPDU()){
			Log.d(TAG, "Response <= "+resp);
		}
		if(isShowAPDU() && msg != null && !"".equals(msg)){
			Log.d(TAG, "MSG = " + msg);
		}
	}

	/**
	 * Returns the reset response, or null when the handler is not connected, when the first
	 * command gets no reply, or when the reset reply is null or starts with a failure prefix.
	 */
	public String icReset(){

		if (!isConnected())
			return null;

		msg = "";
		cancelFlag = false;

		String val;

		if(isShowAPDU()){
			Log.d(TAG, "SET EMV");
		}
		val = getDataWithCipherCode("03 07 0b 00");
		if(isShowAPDU()){
			Log.d(TAG, "Response <= "+val);
		}				
		if(val == null)
			return val;

		if(isShowAPDU()){
			Log.d(TAG, "IC RESET");
		}
		String resp = settings.reset(slot);

		if(isShowAPDU()){
			Log.d(TAG, "Response <= "+resp);
		}

		if(resp == null ||
				(resp.startsWith("ff 3f 00 00 00 00 00")||
				resp.startsWith("32 3f 00 00 00 00 00"))) {
			if (isShowAPDU()) {
				Log.d(TAG, "Reset fail!");
			}
			return null;
		}

		if(isShowAPDU()){
			Log.d(TAG, "GET COUNT");
		}				
		
		val = getDataWithCipherCode("03 07 0d 00");
		if(isShowAPDU()){
			Log.d(TAG, "Response <= "+val);
		}

		// The counter is read little-endian from the four bytes after the leading "38", so "38 01
		// 02 00 00 ..." gives 1 + 2*256 = 513; the sum is an int, so a top byte of 0x80 or more
		// gives a negative count.
		if (val != null && val.startsWith("38 ") && val.length() > 14) {
			String[] arrData = val.split(" ");
			int cnt = Integer.parseInt(arrData[1], 16) + 
				Integer.parseInt(arrData[2], 16) * 256 +
				Integer.parseInt(arrData[3], 16) * 65536 +
				Integer.parseInt(arrData[4], 16) * 16777216;
			counter = cnt;
		} else
			counter = counter + 1;

		return resp;

	}
	
	/**
	 * Builds a TLV string from the kernel's values for this fixed tag list, in this order.
	 */
	public String getField55() {
		return getField55(new int[]{
				0x9f26,
				0x9f27,
				0x9f10,
				0x9f37,
				0x9f36,
				0x95,
				0x9a,
				0x9c,
				0x9f02,
				0x5f2a,
				0x82,
				0x9f1a,
				0x9f03,
				0x9f33,
				0x9f34,
				0x9f35,
				0x9f1e,
				0x84,
				0x9f09,
				0x9f41,
				0x9f63
				});
	}
	
	/**
	 * Each present tag adds its tag hex, its value length in bytes (hex characters divided by two)
	 * and its value; for example, a value of "0012" adds getHexString(tag), getHexString(2) and
	 * "0012". Absent tags are skipped, except 9F03.
	 */
	public String getField55(int[] tags) {
		
		StringBuffer sb = new StringBuffer();
		for (int tag : tags) {
			String data = getTLVDataByTag(tag);
			if (data != null) {
				sb.append(Settings.getHexString(tag));
				sb.append(Settings.getHexString(data.length() / 2));				
				sb.append(data);
			} else {
				if (tag == 0x9f03) { // tag absent: append a zero amount
					sb.append("9F03");
					sb.append("06");
					sb.append("000000000000");
				}				
			}
		}
		
		return sb.toString();
		
	}
	
	/**
	 * Drops one trailing lower-case "f" pad character, so "12345f" becomes "12345"; an upper-case
	 * "F" is kept.
	 */
	public String getICTrack2Data() {
		String val = getTLVDataByTag(0x57);
		if (val != null && val.endsWith("f"))
			return val.substring(0, val.length() - 1);
		return val;
	}
	
	/**
	 * Strips a trailing lower-case "f" pad character in the same way as the track 2 read.
	 */
	public String getIcPan() {
		String val = getTLVDataByTag(0x5a);
		if (val != null && val.endsWith("f"))
			return val.substring(0, val.length() - 1);
		return val;
	}

	/**
	 * Prefixes "0" to the tag 5F34 value, so "01" becomes "001"; when the tag is absent,
	 * StringBuffer appends the text "null".
	 */
	public String getIcSeq(){
		StringBuffer sb=new StringBuffer();
		sb.append("0");
		sb.append(getTLVDataByTag(0x5F34));
		return sb.toString();
	}
	
	/**
	 * Unlike getField55, an absent tag is still written, with a length of "00" and no value.
	 */
	public String getIcTAGs(int[] tags) {
		StringBuffer sb = new StringBuffer();
		for (int tag : tags) {
			String data = getTLVDataByTag(tag);
			sb.append(Settings.getHexString(tag));
			if (data != null) {
				sb.append(Settings.getHexString(data.length() / 2));
				sb.append(data);
			} else {
				sb.append("00");
			}
		}
		
		return sb.toString();
	}

	public String getAllTagValues() {
		return getIcTAGs(new int[]{
				0x4f,
				0x50,
				0x57,
				0x5a,
				0x82,
				0x84,
				0x89,
				0x8a,
				0x8e,
				0x95,
				0x9a,
				0x9b,
				0x9c,
				0x5f20,
				0x5f24,
				0x5f25,
				0x5f2a,
				0x5f30,
				0x5f34,
				0x9f01,
				0x9f02,
				0x9f03,
				0x9f06,
				0x9f07,
				0x9f09,
				0x9f0d,
				0x9f0e,
				0x9f0f,
				0x9f10,
				0x9f12,
				0x9f16,
				0x9f1a,
				0x9f1c,
				0x9f1e,
				0x9f21,
				0x9f26,
				0x9f27,
				0x9f33,
				0x9f34,
				0x9f35,
				0x9f36,
				0x9f37,
				0x9f39,
				0x9f40,
				0x9f41,
				0x9f4e});
		
		
	}	
	
	public String getTagValues(int[] tags) {
		return getIcTAGs(tags);		
	}	
	
	/**
	 * Without encryption, returns the kernel value as read; with encryption, returns null for a
	 * missing or empty value, or otherwise the plain byte length followed by the cipher command's
	 * response.
	 */
	public String getTLVData(int itag){
		
		boolean isEncrypt = isEncrypt();
		String val = getTLVDataByTag(itag);
		
		if (!isEncrypt){
			return val;
		} else {

			if (val == "" || val == null || "".equals(val)) {
				return null;
			} else {
				StringBuffer sb = new StringBuffer();  

				// For example, an 8-byte value (16 hex characters) is sent with length 10, then
				// the prefix, then the value.
				sb.append(Settings.getHexString(val.length() / 2 + 2)); // +2 for the 70xx prefix

				if (emvType == Settings.EMV_DATA_ENCRYPT) {
					sb.append("7001");
				}else if (emvType == Settings.EMV_DATA_DECRYPT) {
					sb.append("7002");
				}
		        
		        sb.append(val);
		        
		        String strval = sb.toString().replaceAll("..", "$0 ");

		        String resp = getDataWithCipherCode(sb.toString().replaceAll("..", "$0 "));
		         		        		        
		        // The returned length is that of the original value, not of the prefixed block
		        // that was sent.
		        return Settings.getHexString(val.length() / 2) + " " + resp;
			}
		}
			
	}
	
	public String getKSN() {
		return curKSN;
	}
		
	public int getEmvType() {
		return emvType;
	}

	public void setEmvType(int emvType) {
		this.emvType = emvType;
	}

}
