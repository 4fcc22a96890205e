/*
 * Shows the fixed fragment_aksii_detail layout, with no data or listeners bound to it.
 */
package obsania.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class AksiiDetailFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false leaves attaching to the fragment manager, which adds the returned view
        // itself.
        return layoutInflater.inflate(R.layout.fragment_aksii_detail, viewGroup, false);
    }
}
