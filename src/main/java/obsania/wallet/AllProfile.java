/*
 * Fragment that only inflates fragment_all_profile unattached and returns it, so the fragment
 * manager adds it to the container.
 */
package obsania.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AllProfile extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_all_profile,container,false);
        return view;
    }
}
