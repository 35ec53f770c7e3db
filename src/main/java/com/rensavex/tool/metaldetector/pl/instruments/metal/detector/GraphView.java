/*
 * add appends a reading, trims the list to MAX_READINGS by dropping the oldest and asks for a
 * redraw; onDraw then joins neighbouring readings with line segments spaced evenly across the
 * width.
 */
package com.rensavex.tool.metaldetector.pl.instruments.metal.detector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/** Keeps the last readings and draws them as a line, scaled to the largest of them. */
public class GraphView extends View {
    public static final int MAX_READINGS = 100;
    public ArrayList<Long> readings = new ArrayList<>();
    public Paint paint = new Paint();

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(4);
    }

    public void add(long reading) {
        readings.add(reading);
        if (readings.size() > MAX_READINGS) {
            readings.remove(0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starting at 1 keeps the divisor in y positive, so an empty or all-zero list draws along
        // the bottom.
        long max = 1;
        for (long reading : readings) {
            max = Math.max(max, reading);
        }
        // The spacing assumes a full list: 100 readings span the whole width, and fewer fill only
        // the left part.
        float step = (float) getWidth() / (MAX_READINGS - 1);
        for (int i = 1; i < readings.size(); i++) {
            canvas.drawLine((i - 1) * step, y(readings.get(i - 1), max), i * step, y(readings.get(i), max), paint);
        }
    }

    private float y(long reading, long max) {
        // A reading equal to max maps to the top edge and 0 maps to the bottom: with height 300
        // and max 300, a reading of 50 gives 250.
        return getHeight() - (float) reading * getHeight() / max;
    }
}
