/*
 * A RelativeLayout that consumes every touch that reaches its own onTouchEvent, so those touches
 * do not pass to views behind it. Its children still get events first through normal dispatch. All
 * four constructors only forward to RelativeLayout, and the four-argument form needs API 21.
 */
package com.almevik.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

public class DisableTouchView extends RelativeLayout {

    public DisableTouchView(Context context) {
        super(context);
    }

    public DisableTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public DisableTouchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true claims the whole gesture, including touches on empty areas of the layout.
        return true;
    }
}
