package obsania.wallet;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A country of the login screen's picker: name, dialing code, ISO code and flag. */
public class CurrencyItem {
    private static final String[][] COUNTRIES = {
            {"Таджикистан", "+992", "TJ"}, {"Россия", "+7", "RU"}, {"Узбекистан", "+998", "UZ"},
            {"Казахстан", "+7", "KZ"}, {"Кыргызстан", "+996", "KG"}, {"Туркменистан", "+993", "TM"},
            {"Афганистан", "+93", "AF"}, {"США", "+1", "US"}, {"Турция", "+90", "TR"}, {"Китай", "+86", "CN"}};

    String c;
    private final String name, code, isoCode;
    private int iconRes = -1;

    CurrencyItem(String name, String code, String isoCode) {
        this.name = name;
        this.code = code;
        this.isoCode = isoCode;
        this.c = name;
    }

    /** Every country, sorted by name; the flags are resolved once a context is there. */
    public static List getAll() {
        List list = new ArrayList();
        for (String[] country : COUNTRIES) list.add(new CurrencyItem(country[0], country[1], country[2]));
        Collections.sort(list, new FieldComparator());
        return list;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return name + " (" + code + ")";
    }

    /** Looks up the flag drawable flag_<iso>; -1 stays when there is none. */
    public void loadIcon(Context context) {
        int id = context.getResources().getIdentifier("flag_" + isoCode.toLowerCase(), "drawable", context.getPackageName());
        iconRes = id == 0 ? -1 : id;
    }
}
