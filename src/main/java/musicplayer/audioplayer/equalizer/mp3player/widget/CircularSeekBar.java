/*
 * Draws a grey full ring, with an orange arc over it for progress / max, starting at 12 o'clock
 * and going clockwise. setMax and setProgress only store a value and invalidate; onDraw redraws
 * from those fields. A touch is turned into an angle around the view's centre, then into a
 * progress value, and reported to OnSeekListener.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The player's round seek bar: the played part is an arc clockwise from the top. Touching or
 * dragging on it sets the progress at that angle and tells the listener.
 */
public class CircularSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max;
    private int progress;
    private OnSeekListener listener;

    public interface OnSeekListener {
        void onSeek(CircularSeekBar seekBar, int progress);
    }

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels turned into real pixels, so the ring looks equally thick
        // on every screen.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFBDBDBD);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        // Round caps only on the arc, so the played part ends in a rounded tip over the square-cut
        // track.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFE720C);
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.listener = listener;
    }

    public int getMax() {
        return max;
    }

    /**
     * The current progress is not clamped again here, so set the max before the progress.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max, so with max 100 a value of 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by the stroke width keeps the stroke, which is centred on the oval,
        // inside the view's bounds.
        float inset = trackPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, trackPaint);
        if (max > 0) {
            // Sweep = 360 * progress / max degrees from -90 (the top). With progress 25 and max
            // 100 that is 90 degrees, ending at 3 o'clock. The max > 0 test avoids dividing by
            // zero.
            canvas.drawArc(oval, -90, 360f * progress / max, false, arcPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no max set, touches are not consumed and reach the parent.
        if (max <= 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // angle from the top, clockwise, in 0..360
            double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
            // Example: 270 degrees with max 200 gives 270 / 360 * 200 = 150. setProgress then
            // clamps the value, and the listener gets that clamped value.
            setProgress((int) ((angle < 0 ? angle + 360 : angle) / 360 * max));
            if (listener != null) {
                listener.onSeek(this, progress);
            }
        }
        // The view consumes every event, including the ACTION_DOWN, so the MOVE events that follow
        // keep coming to this view.
        return true;
    }
}
