package com.symevan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

/**
 * Appends messages, one a line, to a status TextView. sendMessage may be called from any thread;
 * the text is added on the main thread.
 */
public class MessageHandler extends Handler {

	private final TextView view;

	public MessageHandler(TextView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	public void sendMessage(String text) {
		sendMessage(obtainMessage(0, text));
	}

	@Override
	public void handleMessage(Message msg) {
		this.view.append(msg.obj + "\n");
	}
}
