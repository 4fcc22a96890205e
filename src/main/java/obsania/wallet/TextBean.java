/*
 * Plain holder for five strings, each with its own getter and setter. Every field starts as null,
 * and values are stored as given without checks.
 */
package obsania.wallet;

public class TextBean {

	private String text1;
	private String text2;
	private String text3;
	private String text4;
	private String text5;

	public String getText3() {
		return text3;
	}

	public String getText2() {
		return text2;
	}

	public String getText1() {
		return text1;
	}

	public String getText4() {
		return text4;
	}

	public String getText5() {
		return text5;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public void setText4(String text4) {
		this.text4 = text4;
	}

	public void setText5(String text5) {
		this.text5 = text5;
	}

}
