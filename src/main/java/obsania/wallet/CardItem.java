/*
 * Value holder for one card's display strings, all set in the constructor and read only through
 * getters.
 */
package obsania.wallet;

public class CardItem {
    /**
     * The arguments run balance first, then card number, holder name and pan, which differs from
     * the getter order.
     */
    public CardItem(String bln, String cnumber, String mhname,String mpan) {
        mBalance = bln;
        mCardNumber = cnumber;
        mHolderName = mhname;
        mPan = mpan;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public String getHolderName() {
        return mHolderName;
    }

    public String getBalance() {
        return mBalance;
    }

    public String getPan(){ return mPan; }

    private String mBalance;
    private String mCardNumber;
    private String mHolderName;
    private String mPan;
}
