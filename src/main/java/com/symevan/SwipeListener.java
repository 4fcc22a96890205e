package com.symevan;

public interface SwipeListener {

	void onConnected(SwipeEvent event);

	void onDisconnected(SwipeEvent event);

	void onStarted(SwipeEvent event);

	void onStopped(SwipeEvent event);

	void onICDetected(SwipeEvent event);

	void onParseData(SwipeEvent event);
}
