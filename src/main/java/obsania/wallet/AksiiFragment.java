package obsania.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Shows the promotions grid. A tap on any item opens the same AksiiDetailFragment, whatever its
 * position.
 */
public class AksiiFragment extends androidx.fragment.app.b0 implements AdapterView.OnItemClickListener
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
    public View X(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        rootView = layoutInflater.inflate(R.layout.fragment_aksii, viewGroup, false);
        gridView = rootView.findViewById(R.id.gridAksii);
        gridView.setAdapter(new ItemAdapter(this, l()));
        gridView.setOnItemClickListener(this);
        l().getApplicationContext().getSharedPreferences("mses", 0);
        // This message is shown every time the view is created, whatever the grid contains.
        this.toaster.showError("Еще нет новых акций", "", l());
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {

        androidx.fragment.app.w1 fragmentTransaction = w().i();
        // The detail fragment replaces whatever is currently in root_frame.
        fragmentTransaction.l(R.id.root_frame, new AksiiDetailFragment());
        fragmentTransaction.n(4097);
        fragmentTransaction.d(null);
        fragmentTransaction.e();

    }
}
