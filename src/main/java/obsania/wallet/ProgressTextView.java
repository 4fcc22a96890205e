/*
 * A TextView that shows progress through its background. The background is a LayerDrawable whose
 * layer at index 1 is a ClipDrawable, and setting a level clears the text and clips that layer to
 * progress out of maxProgress.
 */
package obsania.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

@SuppressLint("AppCompatCustomView")
public class ProgressTextView extends TextView {

    // maximum progress;
    private int maxProgress = 100;

    public ProgressTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressTextView(final Context context, final AttributeSet attrs,
                            final int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public synchronized void setProgressBackground(int resId){
        setBackground(ContextCompat.getDrawable(getContext(), resId));
        drawableStateChanged();
    }

    /**
     * Maps 0..maxProgress onto the ClipDrawable range 0..10000, so a level of 42 gives 4200.
     * Multiplying before dividing keeps integer precision. A background whose layer 1 is not a
     * ClipDrawable throws ClassCastException.
     */
    public synchronized void setProgressLevel(int level ){
        this.setText("");

        final ClipDrawable progressClipDrawable = (ClipDrawable) ((LayerDrawable) getBackground())
                .getDrawable(1);
        progressClipDrawable.setLevel(level * 10000 / this.maxProgress);
        drawableStateChanged();
    }
}
