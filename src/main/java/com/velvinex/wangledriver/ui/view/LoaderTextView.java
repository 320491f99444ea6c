package com.velvinex.wangledriver.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LoaderTextView extends TextView {

    public LoaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
