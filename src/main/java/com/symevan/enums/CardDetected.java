package com.symevan.enums;

public enum CardDetected {
	INSERTED, REMOVED, SWIPED
}
