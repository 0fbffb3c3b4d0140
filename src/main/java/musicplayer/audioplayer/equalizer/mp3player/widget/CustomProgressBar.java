/*
 * Fills a width-proportional orange bar from the left for progress / max, redrawn after each
 * setter's invalidate. Progress is kept as a long, so position values in milliseconds fit, and the
 * int overload only widens its argument.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The mini player's thin playback bar: fills the played part of its width. */
public class CustomProgressBar extends View {
    private final Paint paint = new Paint();
    private int max;
    private long progress;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFE720C);
        // Clickable, so the view consumes touches instead of letting them reach the view behind
        // it.
        setClickable(true);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((long) progress);
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (max > 0) {
            // The bar is width * min(progress, max) / max pixels wide. Example: width 300,
            // progress 50, max 200 gives 75 px. Progress past max fills the full width, and the
            // float divisor keeps fractional widths. Nothing is drawn while max is 0.
            canvas.drawRect(0, 0, getWidth() * Math.min(progress, max) / (float) max, getHeight(), paint);
        }
    }
}
