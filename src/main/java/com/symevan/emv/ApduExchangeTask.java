package com.symevan.emv;

/**
 * Runs beside EMVHandler.process: takes each command APDU of the native kernel, sends it to the
 * card through the reader and hands the reply back, until the process finishes.
 */
final class ApduExchangeTask implements Runnable {

	private final EMVHandler handler;

	ApduExchangeTask(EMVHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		while (handler.whileFlag) {
			Apdu_Send send = handler.getApduCommand();
			if (send == null) {
				continue;
			}
			handler.sendFlag = true;
			String resp = handler.settings.getDataWithAPDU(send.toApdu());
			handler.sendFlag = false;
			handler.setApduResult(new Apdu_Resp(handler.checkResponse(resp) ? resp : null));
		}
	}
}
