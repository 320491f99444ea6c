package com.velvinex.wangledriver.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A button that acts when slid to its right end: a drag started on its left half that reaches its
 * right end calls the listener once.
 */
public class ScrollHorizontalRightButton extends TextView {

    public interface OnScrollRightListener {
        void onScrollRight();
    }

    private OnScrollRightListener listener;
    private float downX;

    public ScrollHorizontalRightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollRightListener(OnScrollRightListener listener) {
        this.listener = listener;
    }

    /** What a slide to the right end does: calls the listener while enabled. */
    public void scrollToRight() {
        if (isEnabled() && listener != null) {
            listener.onScrollRight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() != MotionEvent.ACTION_CANCEL && downX < getWidth() / 2f && event.getX() >= getWidth() * 0.9f) {
            downX = getWidth();
            scrollToRight();
        }
        return true;
    }
}
