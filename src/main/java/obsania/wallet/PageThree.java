/*
 * Shows a grid of ten payment categories. Each cell is a category_row with an icon and a label,
 * taken by position from two parallel arrays in IconAdapter.getView. Taps reach onItemClick, whose
 * body is empty.
 */
package obsania.wallet;

import android.content.Context;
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

public class PageThree extends Fragment implements AdapterView.OnItemClickListener {
    View view;
    /**
     * Returned by getCount. It must not exceed the ten entries in the label and icon arrays, or
     * indexing them throws.
     */
    int cn = 10;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_page_three, container, false);
        int iconSize = 20;
        GridView gridview = (GridView)view.findViewById(R.id.gridCategory);
        gridview.setAdapter(new IconAdapter(getActivity() , iconSize));
        gridview.setOnItemClickListener(this);
        return view;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * getItem and getItemId both return the position itself.
     */
    private  class IconAdapter extends BaseAdapter
    {
        private Context mContext;
        private int mIconSize = 0;
        public IconAdapter(Context context, int iconSize)
        {
            mContext = context;
            mIconSize = iconSize;
        }
        public IconAdapter(PageOne iconssystem, int iconSize)
        {
        }
        public int getCount()
        {
            return cn;
        }
        public Object getItem(int position)
        {
            return position;
        }
        public long getItemId(int position)
        {
            return position;
        }
        /**
         * Inflates a new category_row on every call rather than reusing convertView. textv and
         * photo are matched by index; for example, position 8 gives the bank icon with its label.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            String[] textv ={"Сотовая связь", "Интернет","Телефония и NGN","ТВ, Радио, Газеты",
                    "Свет, Газ, Вода, Коммунальные услуги",
                    "Зарубежные операторы","Электронные деньги","Социальные сети и игры","Банки","Другое"};
            int[] photo ={R.drawable.tel,R.drawable.internet,R.drawable.ngn,R.drawable.tv,R.drawable.komunal,R.drawable.zar,R.drawable.account,
                    R.drawable.game,R.drawable.bank,R.drawable.other};
            View grid;
            grid = new View(mContext);
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.category_row, parent, false);
            ImageView imageView = (ImageView)grid.findViewById(R.id.catImage);
            TextView textView = (TextView)grid.findViewById(R.id.categoryValue);
            imageView.setImageResource(photo[position]);
            textView.setText(textv[position]);
            return grid;
        }
    }

}
