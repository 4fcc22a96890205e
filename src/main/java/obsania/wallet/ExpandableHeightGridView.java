package obsania.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/*GridView được sử dụng bên trong một ScrollView cần có điều chỉnh chiều cao,
để người dùng có thể xem tất cả các thành phần.*/
public class ExpandableHeightGridView extends GridView {

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with MAX_VALUE >> 2 lets the grid grow to its full content height. The shift
        // keeps the size inside the bits a MeasureSpec has for its value.
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
    }
}
