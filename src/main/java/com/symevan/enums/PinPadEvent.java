package com.symevan.enums;

/**
 * A key pressed on the reader's PIN pad.
 */
public enum PinPadEvent {
	NUMBER, CLEAR, CANCEL, ENTER
}
