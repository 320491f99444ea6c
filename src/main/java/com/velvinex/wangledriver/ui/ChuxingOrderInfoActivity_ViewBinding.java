/*
 * Looks up the order screen's views under a root view, stores them into the activity's fields, and
 * wires click and long-click listeners that call the activity's handler methods. The one-argument
 * constructor uses the window's decor view as that root, and the two-argument constructor does the
 * work. unbind later clears every field it set and detaches each listener. The five View fields
 * keep the clickable views only so that unbind can reach them, and unbind may run once per
 * binding.
 */
package com.velvinex.wangledriver.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.view.OverviewButtonView;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.ui.view.ScrollHorizontalRightButton;

public class ChuxingOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; unbind sets it to null, which is what makes a second
   * unbind call fail.
   */
  private ChuxingOrderInfoActivity target;

  private View btnNeedPayView;

  private View btnTelView;

  private View btnNavView;

  private View btnMessageView;

  private View topView;

  public ChuxingOrderInfoActivity_ViewBinding(ChuxingOrderInfoActivity target) {
    // Searches the whole window content, so every id below must exist somewhere in the activity's
    // inflated layout, and setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ChuxingOrderInfoActivity_ViewBinding(final ChuxingOrderInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view is not of the given class,
    // naming the field in the message, so a layout change shows up at bind time rather than as a
    // later null.
    target.nav_address = Utils.findRequiredViewAsType(source, R.id.nav_address, "field 'nav_address'", TextView.class);
    target.nav_desc = Utils.findRequiredViewAsType(source, R.id.nav_desc, "field 'nav_desc'", TextView.class);
    target.order_remark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'order_remark'", TextView.class);
    target.action_need_pay = Utils.findRequiredViewAsType(source, R.id.action_need_pay, "field 'action_need_pay'", RelativeLayout.class);
    target.wait_pay_txt = Utils.findRequiredViewAsType(source, R.id.wait_pay_txt, "field 'wait_pay_txt'", TextView.class);
    target.pay_notify_content = Utils.findRequiredViewAsType(source, R.id.pay_notify_content, "field 'pay_notify_content'", TextView.class);
    // btn_need_pay is both a field and a click target, so the view is found once untyped, then
    // cast for the field and kept in btnNeedPayView for listener removal.
    View view = Utils.findRequiredView(source, R.id.btn_need_pay, "field 'btn_need_pay' and method 'btn_need_pay_click'");
    target.btn_need_pay = Utils.castView(view, R.id.btn_need_pay, "field 'btn_need_pay'", TextView.class);
    btnNeedPayView = view;
    // The debouncing listener keeps rapid repeat taps from calling the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_need_pay_click();
      }
    });
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.start_address = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'start_address'", TextView.class);
    target.end_address = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'end_address'", TextView.class);
    target.order_amount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'order_amount'", TextView.class);
    target.btn_main_action = Utils.findRequiredViewAsType(source, R.id.btn_main_action, "field 'btn_main_action'", ScrollHorizontalRightButton.class);
    target.bottom_action_view = Utils.findRequiredViewAsType(source, R.id.bottom_action_view, "field 'bottom_action_view'", RelativeLayout.class);
    target.btn_over_view = Utils.findRequiredViewAsType(source, R.id.btn_over_view, "field 'btn_over_view'", OverviewButtonView.class);
    target.mAMapNaviView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'mAMapNaviView'", AMapNaviView.class);
    view = Utils.findRequiredView(source, R.id.btn_tel, "method 'btn_tel_click'");
    btnTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_tel_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav, "method 'btn_nav_click' and method 'btn_nav_long_click'");
    btnNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_nav_click();
      }
    });
    // The long-click result is passed back unchanged: when btn_nav_long_click returns true the
    // press is consumed, so the plain click handler does not also fire for it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.btn_nav_long_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "method 'btn_message_click'");
    btnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_message_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_view, "method 'top_view_click'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.top_view_click();
      }
    });
  }

  @Override
  public void unbind() {
    ChuxingOrderInfoActivity target = this.target;
    // The first call nulls target, so a second call throws here instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nav_address = null;
    target.nav_desc = null;
    target.order_remark = null;
    target.action_need_pay = null;
    target.wait_pay_txt = null;
    target.pay_notify_content = null;
    target.btn_need_pay = null;
    target.mobile = null;
    target.start_address = null;
    target.end_address = null;
    target.order_amount = null;
    target.btn_main_action = null;
    target.bottom_action_view = null;
    target.btn_over_view = null;
    target.mAMapNaviView = null;

    // Each listener captured the final target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    btnNeedPayView.setOnClickListener(null);
    btnNeedPayView = null;
    btnTelView.setOnClickListener(null);
    btnTelView = null;
    // btn_nav got both a click and a long-click listener, so both are removed.
    btnNavView.setOnClickListener(null);
    btnNavView.setOnLongClickListener(null);
    btnNavView = null;
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
