package lt.selnenex.spark.view.legacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that, once given a progress, draws only the left part of its bitmap drawable, with a
 * width proportional to that percentage. The drawable is scaled once to the view size and cached
 * until clearBitmap() is called.
 */
public class SmallBatteryImageView extends AppCompatImageView {

    /**
     * -1 means unset; onDraw then falls back to normal ImageView drawing.
     */
    private int progress = -1;

    private Bitmap scaledBitmap;
    /**
     * A one-shot action that runs after the first partial draw that succeeds.
     */
    private Runnable drawCallback;

    public SmallBatteryImageView(Context context) {
        super(context);
    }

    public SmallBatteryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearBitmap() {
        // The next onDraw rescales from the current drawable; changes to the view size also need
        // this, because the cached bitmap is never resized on its own.
        scaledBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With progress unset (-1), the whole image is drawn normally.
        if (progress == -1) {
            super.onDraw(canvas);
            return;
        }

        Drawable d = getDrawable();

        if (d == null)
            return;

        if (getWidth() == 0 || getHeight() == 0)
            return;

        // The drawable must be a BitmapDrawable, otherwise this cast throws.
        BitmapDrawable drawable = (BitmapDrawable) d;
        Bitmap bitmap = drawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);

        if (scaledBitmap == null)
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false);

        // Integer arithmetic truncates: a width of 60 px at 45% gives 60*45/100 = 27 px, and 1% of
        // 60 px gives 0, so nothing is drawn. Progress must stay at or below 100, because a crop
        // wider than the bitmap makes createBitmap throw.
        int width = scaledBitmap.getWidth() * progress / 100;

        if (progress == -1)
            width = 0;

        if (width <= 0 || scaledBitmap.getHeight() <= 0)
            return;

        // Draw only the filled part of the bar
        Bitmap resizedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, width, scaledBitmap.getHeight());
        canvas.drawBitmap(resizedBitmap, 0, 0, null);

        // The callback runs only after the partial bar is drawn, and it is cleared so it fires
        // once.
        if (drawCallback != null) {
            drawCallback.run();
            drawCallback = null;
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Triggers a redraw, so onDraw recomputes the filled width from the new value.
        invalidate();
    }

}
