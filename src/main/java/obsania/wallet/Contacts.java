package obsania.wallet;

/**
 * One phone contact of the picker: hasLogo marks a wallet user (from the OCCNT reply).
 */
class Contacts {
    String name = "";
    String phone = "";
    String number = "";
    String note = "";
    String photoUri;
    boolean selected;
    boolean hasLogo;
}
