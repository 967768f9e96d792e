/*
 * Lets its owner learn of touches outside the float window: an ACTION_OUTSIDE event goes to the
 * registered listener instead of the children.
 */
package com.fenrezo.adsdk.adlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Root of the float window. Its window watches outside touches, which are handed to the listener.
 */
public class FloatView extends LinearLayout {

    private outsideListener listener;

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutsideListener(outsideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The outside touch is consumed only when a listener is set; without one it is passed on
        // to the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE && listener != null) {
            listener.onOutsideTouched();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface outsideListener {
        void onOutsideTouched();
    }
}
