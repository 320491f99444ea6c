// Stand-in for AMap's route-overview button (com.amap.api.navi.view.OverviewButtonView): a plain view.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class OverviewButtonView extends View {
    public OverviewButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
