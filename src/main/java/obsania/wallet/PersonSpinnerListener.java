/*
 * Spinner selection listener whose callbacks are all empty, so choosing or clearing an item does
 * nothing; the Person argument is not stored.
 */
package obsania.wallet;

import android.view.View;
import android.widget.AdapterView;

class PersonSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener
{
    PersonSpinnerListener(Person person)
    {
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {
    }

    public void onNothingSelected(AdapterView parent)
    {
    }
}
