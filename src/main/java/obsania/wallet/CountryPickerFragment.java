/*
 * Dialog that lists CurrencyItem entries with a search box. The constructor copies every item from
 * CurrencyItem.getAll into allCountries. onCreateView fills filteredCountries with all of them,
 * builds a MenuRowAdapter over that list, and attaches a CountrySearchWatcher for typing and a
 * CurrencyItemClickListener for picking. filter clears and refills filteredCountries in place and
 * then notifies the adapter. The listener field is set only through setListener.
 */
package obsania.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryPickerFragment extends androidx.fragment.app.DialogFragment {
    private MenuRowAdapter adapter;
    ResultListener listener;
    private EditText searchField;
    private ListView listView;
    private List allCountries;
    List filteredCountries;

    public CountryPickerFragment() {
        allCountries = new ArrayList();
        filteredCountries = new ArrayList();
        List list = CurrencyItem.getAll();
        allCountries.clear();
        allCountries.addAll(list);
    }

    // Keeps only the entries whose name or code contains the query
    static void filter(CountryPickerFragment fragment, String query) {
        fragment.filteredCountries.clear();
        for (CurrencyItem item : (List<CurrencyItem>) fragment.allCountries) {
            String name = item.getName();
            Locale locale = Locale.ENGLISH;
            // Both sides are lowercased, so matching ignores case: a query of "us" keeps an item
            // whose code is "USD". An empty query is contained in every string, so it keeps every
            // item.
            if (!name.toLowerCase(locale).contains(query.toLowerCase())
                    && !item.getCode().toLowerCase(locale).contains(query.toLowerCase())) {
                continue;
            }
            fragment.filteredCountries.add(item);
        }
        // The adapter is created only in onCreateView, so calling filter before the view exists
        // throws NullPointerException at this call.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.country_picker, null);
        Bundle bundle = getArguments();
        // The title and the fixed width and height from the dimens apply only when arguments were
        // supplied. Without arguments, the dialog keeps its default title and size.
        if (bundle != null) {
            String title = bundle.getString("dialogTitle");
            getDialog().setTitle(title);
            int width = getResources().getDimensionPixelSize(R.dimen.cp_dialog_width);
            int height = getResources().getDimensionPixelSize(R.dimen.cp_dialog_height);
            getDialog().getWindow().setLayout(width, height);
        }

        searchField = (EditText) view.findViewById(R.id.country_code_picker_search);
        listView = (ListView) view.findViewById(R.id.country_code_picker_listview);
        // filteredCountries is replaced by a fresh copy of allCountries, so every newly created
        // view starts unfiltered.
        filteredCountries = new ArrayList(allCountries.size());
        filteredCountries.addAll(allCountries);

        adapter = new MenuRowAdapter(getActivity(), this.filteredCountries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CurrencyItemClickListener(this));

        searchField.addTextChangedListener(new CountrySearchWatcher(this));
        return view;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
