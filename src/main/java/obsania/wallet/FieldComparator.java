/*
 * Orders CurrencyItem objects by their c fields using compareTo; objects of any other type throw
 * ClassCastException.
 */
package obsania.wallet;

import java.util.Comparator;

public class FieldComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        CurrencyItem p1 = (CurrencyItem) o1;
        CurrencyItem p2 = (CurrencyItem) o2;
        return p1.c.compareTo(p2.c);
    }


}
