/*
 * Builder configures a single PopupWindow as its methods are called. The constructor makes the
 * window focusable, setView and setWidthAndHeight write straight into it, and create() passes the
 * content view to the listener before returning that same window.
 */
package com.velvinex.wangledriver.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Builds a focusable PopupWindow around a view; the listener gets the view to set up its children.
 */
public class CommonPopupWindow {

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final PopupWindow window;
        private ViewInterface listener;

        public Builder(Context context) {
            window = new PopupWindow(context);
            window.setFocusable(true);
        }

        public Builder setView(View view) {
            window.setContentView(view);
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            window.setWidth(width);
            window.setHeight(height);
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public PopupWindow create() {
            if (listener != null) {
                // The listener always receives 0 as the layout id, and it receives a null view if
                // setView was not called first.
                listener.getChildView(window.getContentView(), 0);
            }
            return window;
        }
    }
}
