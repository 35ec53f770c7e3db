// Stand-in for the digit speed gauge library: a text view that shows the number as digits.
package com.github.capur16.digitspeedviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DigitSpeedView extends TextView {
    public DigitSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(int speed) {
        setText(String.valueOf(speed));
    }
}
