package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for com.gauravk.audiovisualizer's CircleLineVisualizer: a plain view that, while an
 * audio session is set, draws a circle of radial lines; release() clears it.
 */
public class CircleLineVisualizer extends View {
    private static final int LINES = 48;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int audioSessionId;

    public CircleLineVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x66FE720C);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
        invalidate();
    }

    public void release() {
        audioSessionId = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (audioSessionId == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float inner = Math.min(cx, cy) * 0.8f;
        float outer = Math.min(cx, cy) * 0.95f;
        // Draws the same 48 lines whenever a session id is set, unlike the library's view, which
        // shapes them from audio captured from that session.
        for (int i = 0; i < LINES; i++) {
            double a = 2 * Math.PI * i / LINES;
            float sin = (float) Math.sin(a);
            float cos = (float) Math.cos(a);
            canvas.drawLine(cx + inner * sin, cy - inner * cos, cx + outer * sin, cy - outer * cos, paint);
        }
    }
}
