/*
 * Binds the navigation screen's main action button, order amount label and map navigation view
 * into ChuxingOrderInfoNavActivity, and makes the amount label call order_amount_click when
 * tapped. unbind clears the three fields, removes that listener and throws on a second call.
 */
package com.velvinex.wangledriver.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.ui.view.ScrollHorizontalRightButton;

public class ChuxingOrderInfoNavActivity_ViewBinding implements Unbinder {
  private ChuxingOrderInfoNavActivity target;

  private View orderAmountView;

  public ChuxingOrderInfoNavActivity_ViewBinding(ChuxingOrderInfoNavActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChuxingOrderInfoNavActivity_ViewBinding(final ChuxingOrderInfoNavActivity target,
      View source) {
    this.target = target;

    target.btn_main_action = Utils.findRequiredViewAsType(source, R.id.btn_main_action, "field 'btn_main_action'", ScrollHorizontalRightButton.class);
    // order_amount is both a field and a click target, so it is found once, cast to TextView for
    // the field, and kept in orderAmountView for unbind.
    View view = Utils.findRequiredView(source, R.id.order_amount, "field 'order_amount' and method 'order_amount_click'");
    target.order_amount = Utils.castView(view, R.id.order_amount, "field 'order_amount'", TextView.class);
    orderAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order_amount_click();
      }
    });
    target.mAMapNaviView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'mAMapNaviView'", AMapNaviView.class);
  }

  @Override
  public void unbind() {
    ChuxingOrderInfoNavActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_main_action = null;
    target.order_amount = null;
    target.mAMapNaviView = null;

    // Removing the listener drops the view's hold on the target it captured.
    orderAmountView.setOnClickListener(null);
    orderAmountView = null;
  }
}
