/*
 * Main menu page showing a grid filled by CategoryAdapter, with this fragment as its item click
 * listener. Positions 0, 1, 3 and 4 start WalletCategory, WalletTransfer, WalletShablon and
 * WalletOperation. Position 2 only shows an in-development toast. Any other position toasts its
 * own number.
 */
package obsania.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

public class WalletMenuFragment extends Fragment implements AdapterView.OnItemClickListener {
    public WalletMenuFragment() {
    }
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_wallet_page_one, container, false);
        GridView gridView= rootView.findViewById(R.id.gridCategory);

            gridView.setAdapter(new CategoryAdapter(this,this.getActivity()));
        gridView.setOnItemClickListener(this);
        return rootView;
    }
    int gridColumns=5;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent1;
            if (position == 0) {
                intent1 = new Intent((Context) this.getActivity(), WalletCategory.class);
            } else if (position == 1) {
                intent1 = new Intent((Context) this.getActivity(), WalletTransfer.class);
            } else if (position == 2) {
                // Position 2 returns early, so no activity starts.
                Toast.makeText((Context) this.getContext(), "На стадии разработки", Toast.LENGTH_SHORT).show();
                return;
            } else if (position == 3) {
                intent1 = new Intent((Context) this.getActivity(), WalletShablon.class);
            } else if (position == 4) {
                intent1 = new Intent((Context) this.getActivity(), WalletOperation.class);
            } else {
                // Positions outside 0 to 4 just display their index; for example, a tap on
                // position 7 shows "7".
                Toast.makeText((Context) this.getActivity(), String.valueOf(position), Toast.LENGTH_LONG).show();
                return;
            }
            // One start call serves the four branches that set intent1; the others have already
            // returned.
            this.startActivity(intent1);
    }
}
