package com.symevan.emv;

/**
 * One candidate application from the kernel's application selection (read from its JSON text);
 * sorts by the card's priority indicator, applications without one last.
 */
class AppBean implements Comparable<AppBean> {

	int priority;
	int priorityExistFlg;
	public String content;

	private int rank() {
		int p = priority & 0x0f;
		return priorityExistFlg == 0 || p == 0 ? 16 : p;
	}

	@Override
	public int compareTo(AppBean other) {
		return rank() - other.rank();
	}
}
