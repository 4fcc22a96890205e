package obsania.wallet;

/** The balance card of the home tab: balance, card number, bonus and the card's kind (crd.mycard). */
public class WalletItem {
    private final String balance, cardNumber, bonus, flag;

    public WalletItem(String balance, String cardNumber, String bonus, String flag) {
        this.balance = balance;
        this.cardNumber = cardNumber;
        this.bonus = bonus;
        this.flag = flag;
    }

    public String getBalance() {
        return balance;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBonus() {
        return bonus;
    }

    public String getFlag() {
        return flag;
    }
}
