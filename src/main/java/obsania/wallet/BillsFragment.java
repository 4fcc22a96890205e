/*
 * Fragment that inflates the bills screen, fills its grid through a BillRowAdapter built from this
 * fragment and its activity, and registers itself for item taps, whose handler does nothing.
 */
package obsania.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class BillsFragment extends androidx.fragment.app.Fragment implements AdapterView.OnItemClickListener
{
	WalletHelper messages = new WalletHelper();
	List<String> summ = new ArrayList<String>();
	List<String> numbers = new ArrayList<String>();
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_wallet_bills, container,
				false);

		getActivity().getApplicationContext()
				.getSharedPreferences("mses", Context.MODE_PRIVATE);

		
		GridView gridBills = (GridView) view.findViewById(R.id.gridbill);
		gridBills.setAdapter(new BillRowAdapter(this, getActivity()));
		gridBills.setOnItemClickListener(this);
		

		
		// Shown on every view creation, whatever the adapter holds.
		messages.showError("У Вас еще нет счета к оплате", "", getActivity());

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		
	}
}
