/*
 * A ViewPager that ignores touch input, because both overrides short-circuit on a flag that is
 * always false, so the superclass never receives swipe gestures.
 */
package com.solletor.gujarat.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    // Never set to true, so swiping between pages stays disabled.
    private boolean swipeEnabled = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here means the pager never claims the gesture, so touches still reach
        // the views inside the pages.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}
