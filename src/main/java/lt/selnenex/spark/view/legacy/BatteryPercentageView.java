/*
 * Battery indicator that stacks two 24×14 dp children in a RelativeLayout: a bar image that
 * SmallBatteryImageView fills partly, and an icon above it with an animation drawable as
 * background. The ego mode flag picks which board drawable the bar shows, and setPercentage passes
 * the level on to the bar. Both children are created in onFinishInflate, so the setters work only
 * after inflation has finished.
 */
package lt.selnenex.spark.view.legacy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import lt.selnenex.spark.R;

import app.util.CommonExtensions;

public class BatteryPercentageView extends RelativeLayout {

    private SmallBatteryImageView batteryImage;
    private ImageView batteryIcon;

    private boolean egoMode;
    /**
     * -1 matches the "unset" value used by SmallBatteryImageView.
     */
    private int percentage = -1;

    public BatteryPercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEgoMode() {
        return egoMode;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        batteryIcon = new ImageView(getContext());
        batteryImage = new SmallBatteryImageView(getContext());

        int w = (int) CommonExtensions.dpToPx(24);
        int h = (int) CommonExtensions.dpToPx(14);

        // The bar is added first, so the icon added after it is drawn on top.
        addView(batteryImage, new LayoutParams(w, h));
        addView(batteryIcon, new LayoutParams(w, h));

        batteryIcon.setBackgroundResource(R.drawable.baterrija_anim);

        if (isEgoMode())
            batteryImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bar_board_ego));
        else
            batteryImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bar_board));
    }

    public void setEgoMode(boolean egoMode) {
        // Computed before the field is overwritten, so it records whether the mode really changed.
        boolean modeChanged = egoMode != this.egoMode;
        this.egoMode = egoMode;

        if (isEgoMode())
            batteryImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bar_board_ego));
        else
            batteryImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bar_board));

        // The bar caches a scaled bitmap of its drawable; clearing it on a mode change forces the
        // new board drawable to be scaled on the next draw.
        if (modeChanged)
            batteryImage.clearBitmap();

        batteryImage.invalidate();
    }

    public void setPercentage(int percent) {
        // Only the upper bound is clamped: 150 becomes 100, while -1 makes the bar draw its whole
        // image and any other negative value draws nothing.
        percent = Math.min(percent, 100);
        this.percentage = percent;
        // Update battery drawable
        batteryImage.setProgress(percent);
    }

}
