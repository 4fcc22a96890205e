package obsania.wallet;

import android.view.View;

class CloseClickListener4 implements View.OnClickListener
{
    final Map map;

    CloseClickListener4(Map map)
    {
        this.map = map;
    }

    public void onClick(View v)
    {
        this.map.finish();
    }
}
