/*
 * Binds the payment screen's labels, amount views and price box from a root view into
 * ChuxingOrderInfoForPayActivity's fields, and attaches click listeners that call its three button
 * handlers. The one-argument constructor roots the search at the window's decor view. unbind
 * clears the fields and removes the listeners, and it throws if called a second time.
 */
package com.velvinex.wangledriver.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.ui.view.LoaderTextView;

public class ChuxingOrderInfoForPayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  private ChuxingOrderInfoForPayActivity target;

  /**
   * The three button views are kept only so unbind can remove their listeners.
   */
  private View btnFasongfukuantongzhiView;

  private View btnXianjinzhifuView;

  private View btnJixujiedanView;

  public ChuxingOrderInfoForPayActivity_ViewBinding(ChuxingOrderInfoForPayActivity target) {
    // setContentView must already have run, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ChuxingOrderInfoForPayActivity_ViewBinding(final ChuxingOrderInfoForPayActivity target,
      View source) {
    this.target = target;

    // Nine of the labels must be LoaderTextView, so a plain TextView under one of these ids makes
    // the lookup throw; yingfu_amount only needs to be a TextView.
    target.passenger_name = Utils.findRequiredViewAsType(source, R.id.passenger_name, "field 'passenger_name'", LoaderTextView.class);
    target.biz_type_text = Utils.findRequiredViewAsType(source, R.id.biz_type_text, "field 'biz_type_text'", LoaderTextView.class);
    target.reservationtime = Utils.findRequiredViewAsType(source, R.id.reservationtime, "field 'reservationtime'", LoaderTextView.class);
    target.start_address = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'start_address'", LoaderTextView.class);
    target.end_address = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'end_address'", LoaderTextView.class);
    target.order_sn = Utils.findRequiredViewAsType(source, R.id.order_sn, "field 'order_sn'", LoaderTextView.class);
    target.xingcheng_amount = Utils.findRequiredViewAsType(source, R.id.xingcheng_amount, "field 'xingcheng_amount'", LoaderTextView.class);
    target.ewai_amount = Utils.findRequiredViewAsType(source, R.id.ewai_amount, "field 'ewai_amount'", LoaderTextView.class);
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", LoaderTextView.class);
    target.yingfu_amount = Utils.findRequiredViewAsType(source, R.id.yingfu_amount, "field 'yingfu_amount'", TextView.class);
    target.jiage_box = Utils.findRequiredViewAsType(source, R.id.jiage_box, "field 'jiage_box'", LinearLayout.class);
    View view;
    // These three buttons are click targets with no field in the activity, so the untyped view is
    // kept only for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_fasongfukuantongzhi, "method 'btn_fasongfukuantongzhi_click'");
    btnFasongfukuantongzhiView = view;
    // The debouncing listener keeps rapid repeat taps from firing the request twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_fasongfukuantongzhi_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_xianjinzhifu, "method 'btn_xianjinzhifu_click'");
    btnXianjinzhifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_xianjinzhifu_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jixujiedan, "method 'btn_jixujiedan_click'");
    btnJixujiedanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_jixujiedan_click();
      }
    });
  }

  @Override
  public void unbind() {
    ChuxingOrderInfoForPayActivity target = this.target;
    // The first call nulls target, so a second call throws here instead of writing into a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passenger_name = null;
    target.biz_type_text = null;
    target.reservationtime = null;
    target.start_address = null;
    target.end_address = null;
    target.order_sn = null;
    target.xingcheng_amount = null;
    target.ewai_amount = null;
    target.total_amount = null;
    target.yingfu_amount = null;
    target.jiage_box = null;

    // Each listener captured the final target, so detaching them stops the buttons from keeping
    // the activity reachable.
    btnFasongfukuantongzhiView.setOnClickListener(null);
    btnFasongfukuantongzhiView = null;
    btnXianjinzhifuView.setOnClickListener(null);
    btnXianjinzhifuView = null;
    btnJixujiedanView.setOnClickListener(null);
    btnJixujiedanView = null;
  }
}
