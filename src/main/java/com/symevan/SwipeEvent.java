package com.symevan;

import java.util.EventObject;

/**
 * What a reader reports to its SwipeListeners: the event type and the text that goes with it
 * (a message, or the reply as hex).
 */
public class SwipeEvent extends EventObject {

	public static final int TYPE_CONNECTED = 1;
	public static final int TYPE_DISCONNECTED = 2;
	public static final int TYPE_IC_INSERTED = 3;
	public static final int TYPE_IC_REMOVED = 4;
	public static final int TYPE_PARSEDATA = 5;

	private final int type;
	private final String data;

	public SwipeEvent(Object source, int type, String data) {
		super(source);
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}
}
