/*
 * Shows a grid of five labelled icons and routes taps on them: positions 0, 1, 3 and 4 each open
 * their own activity, position 2 only shows a short toast, and any other position toasts its own
 * index. onCreateView inflates the layout, attaches the private adapter that builds each cell from
 * two parallel arrays, and registers the fragment itself as the grid's click listener.
 */
package obsania.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class WalletPageOne extends Fragment implements AdapterView.OnItemClickListener  {

    View view;
    /**
     * Number of grid cells the adapter reports; it has to stay within the five entries of the
     * label and icon arrays in getView, which are indexed by the same position.
     */
    int cn = 5;
    public WalletPageOne() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wallet_page_one, container, false);
        GridView gridview = (GridView) view.findViewById(R.id.gridCategory);
        // The adapter keeps the activity as its context for getting the layout inflater, so it is
        // created here while the fragment is attached.
        gridview.setAdapter(new IconAdapter(getActivity()));
        gridview.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Branch positions follow the order of the label and icon arrays in getView, so reordering
        // those arrays means reordering these branches too.
        if(position == 0){
            Intent intent = new Intent(getActivity(), WalletCategory.class);
            startActivity(intent);
        } else if(position == 1){
            Intent intent = new Intent(getActivity(), WalletTransfer.class);
            startActivity(intent);
        } else if(position == 2){
            Toast.makeText(getContext(), "На стадии разработки", Toast.LENGTH_SHORT).show();
        } else if(position == 3){
            Intent intent = new Intent(getActivity(), WalletShablon.class);
            startActivity(intent);
        } else if(position == 4){
            Intent intent = new Intent(getActivity(), WalletOperation.class);
            startActivity(intent);
        } else {
            // Fallback for any position without its own branch: the position number itself is
            // shown as a long toast.
            Toast.makeText(getActivity(), String.valueOf(position), Toast.LENGTH_LONG).show();
        }
    }

    private class IconAdapter extends BaseAdapter {
        private Context mContext;

        /**
         * Stores the context that getView uses to obtain the layout inflater service.
         */
        public IconAdapter(Context c) {
            mContext = c;
        }

        public IconAdapter(PageOne iconssystem) {
        }

        public int getCount() {
            return cn;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh category_row on every call, without reusing convertView, then fills its
         * image and text from the entries at the same position in gridIcon and textv; for example
         * position 3 gets R.drawable.zar and the fourth label.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View grid;
            String[] textv = new String[]{
                    "Платежи",
                    "Переводы",
                    "Курсы валют",
                    "Шаблоны",
                    "Операции"
            };
            new View(mContext);
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.category_row, parent, false);
            ImageView imageView = (ImageView)grid.findViewById(R.id.catImage);
            TextView textView = (TextView)grid.findViewById(R.id.categoryValue);
            int[] gridIcon = new int[]{
                    R.drawable.tel,
                    R.drawable.internet,
                    R.drawable.other,
                    R.drawable.zar,
                    R.drawable.account
            };
            imageView.setImageResource(gridIcon[position]);
            textView.setText(textv[position]);
            return grid;
        }
    }
}
