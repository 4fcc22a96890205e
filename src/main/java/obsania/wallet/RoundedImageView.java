/*
 * Gives an image view rounded corners by erasing them after the image is drawn. onSizeChanged
 * builds an inverse-filled rounded path that covers only the corners, and onDraw fills that path
 * with a CLEAR paint. Both constructors call initView, which sets a software layer, the clearing
 * paint and the radius.
 */
package obsania.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    private int cornerRadius = 10;

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        if (width != oldWidth || height != oldHeight) {
            path = new Path();
            path.addRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, Path.Direction.CW);
            // Inverse fill selects everything outside the rounded rectangle, so the path covers
            // only the four corners.
            path.setFillType(Path.FillType.INVERSE_WINDING);
        }
    }

    private void initView(Context context) {
        int compatValue = androidx.core.view.ViewCompat.LAYER_TYPE_SOFTWARE;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(context.getResources().getColor(R.color.transparent));

        // getDimension returns pixels as a float and the cast drops the fraction, so 10.5 becomes
        // 10; this replaces the default of 10 before any size change builds the path.
        cornerRadius = (int) context.getResources().getDimension(R.dimen.image_border_curvature);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onDraw(Canvas canvas) {
        // An opaque canvas cannot hold transparent pixels, so an offscreen layer is saved first
        // for the clear to cut through.
        if (canvas.isOpaque()) {
            canvas.saveLayerAlpha(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), 255, 4);
        }
        super.onDraw(canvas);
        // path stays null until the first size change.
        if (path != null) {
            canvas.drawPath(path, paint);
        }
    }
}
