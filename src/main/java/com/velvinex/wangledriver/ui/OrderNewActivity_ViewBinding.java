/*
 * Connects OrderNewActivity's view fields and its two click handlers to the views of its layout,
 * and later detaches them. The constructor looks up each view by id under a root view, which is
 * the window's decor view by default, and fails through Utils when one is missing or has the wrong
 * type. The accept and skip views get debouncing click listeners that call btn_jiedan_click and
 * btn_hulue_click. These views are kept in fields so unbind can remove the listeners after nulling
 * every bound field, and unbind works only once.
 */
package com.velvinex.wangledriver.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvinex.wangledriver.R;

public class OrderNewActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as already cleared.
   */
  private OrderNewActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View btnJiedanView;

  private View btnHulueView;

  public OrderNewActivity_ViewBinding(OrderNewActivity target) {
    // Searches the whole window, using the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OrderNewActivity_ViewBinding(final OrderNewActivity target, View source) {
    this.target = target;

    View view;
    target.biz_type_text = Utils.findRequiredViewAsType(source, R.id.biz_type_text, "field 'biz_type_text'", TextView.class);
    target.passenger_count = Utils.findRequiredViewAsType(source, R.id.passenger_count, "field 'passenger_count'", TextView.class);
    target.yuyueshijian = Utils.findRequiredViewAsType(source, R.id.yuyueshijian, "field 'yuyueshijian'", TextView.class);
    target.julitext = Utils.findRequiredViewAsType(source, R.id.julitext, "field 'julitext'", TextView.class);
    target.saddress = Utils.findRequiredViewAsType(source, R.id.saddress, "field 'saddress'", TextView.class);
    target.eaddress = Utils.findRequiredViewAsType(source, R.id.eaddress, "field 'eaddress'", TextView.class);
    target.jiangli = Utils.findRequiredViewAsType(source, R.id.jiangli, "field 'jiangli'", TextView.class);
    target.jiedan_time = Utils.findRequiredViewAsType(source, R.id.jiedan_time, "field 'jiedan_time'", TextView.class);
    target.user_beizhu = Utils.findRequiredViewAsType(source, R.id.user_beizhu, "field 'user_beizhu'", TextView.class);
    target.share_text = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'share_text'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.amount_sys = Utils.findRequiredViewAsType(source, R.id.amount_sys, "field 'amount_sys'", LinearLayout.class);
    target.amount_txt = Utils.findRequiredViewAsType(source, R.id.amount_txt, "field 'amount_txt'", TextView.class);
    target.price_type = Utils.findRequiredViewAsType(source, R.id.price_type, "field 'price_type'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both and appears in any failure message.
    view = Utils.findRequiredView(source, R.id.btn_jiedan, "field 'btn_jiedan' and method 'btn_jiedan_click'");
    target.btn_jiedan = Utils.castView(view, R.id.btn_jiedan, "field 'btn_jiedan'", LinearLayout.class);
    btnJiedanView = view;
    // The debouncing listener drops taps that come in quick succession, so a double tap does not
    // send two accept requests before the button is disabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_jiedan_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hulue, "field 'btn_hulue' and method 'btn_hulue_click'");
    target.btn_hulue = Utils.castView(view, R.id.btn_hulue, "field 'btn_hulue'", TextView.class);
    btnHulueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_hulue_click();
      }
    });
  }

  @Override
  public void unbind() {
    OrderNewActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.biz_type_text = null;
    target.passenger_count = null;
    target.yuyueshijian = null;
    target.julitext = null;
    target.saddress = null;
    target.eaddress = null;
    target.jiangli = null;
    target.jiedan_time = null;
    target.user_beizhu = null;
    target.share_text = null;
    target.amount = null;
    target.amount_sys = null;
    target.amount_txt = null;
    target.price_type = null;
    target.btn_jiedan = null;
    target.btn_hulue = null;

    // The listeners are removed so the views no longer call into the activity after unbinding.
    btnJiedanView.setOnClickListener(null);
    btnJiedanView = null;
    btnHulueView.setOnClickListener(null);
    btnHulueView = null;
  }
}
