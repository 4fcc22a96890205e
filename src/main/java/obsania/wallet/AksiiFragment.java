/*
 * Shows a grid screen inside a fragment. onCreateView inflates the layout, gives the grid an
 * ItemAdapter, registers the fragment as its click listener and then shows a message that there
 * are no new promotions yet. Tapping a cell swaps AksiiDetailFragment into root_frame and puts the
 * change on the back stack, so Back returns to the grid.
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

public class AksiiFragment extends androidx.fragment.app.Fragment implements AdapterView.OnItemClickListener
{
    View rootView;
    GridView gridView;
    ArrayList items;
    WalletHelper toaster = new WalletHelper();

    public AksiiFragment()
    {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = layoutInflater.inflate(R.layout.fragment_aksii, viewGroup, false);
        gridView = rootView.findViewById(R.id.gridAksii);
        gridView.setAdapter(new ItemAdapter(this, getActivity()));
        gridView.setOnItemClickListener(this);
        getActivity().getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        this.toaster.showError("Еще нет новых акций", "", getActivity());
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {

        androidx.fragment.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The clicked position is not passed on, so every cell opens the same detail fragment.
        fragmentTransaction.replace(R.id.root_frame, new AksiiDetailFragment());
        fragmentTransaction.setTransition(4097);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }
}
