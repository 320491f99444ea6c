/*
 * Connects AddOrderActivity's add_order and passenger_count_text fields to their views and routes
 * their clicks to add_order_click and passenger_count_text_click. ButterKnife.bind in the
 * activity's onCreate constructs it; unbind reverses every step and may run only once.
 */
package com.velvinex.wangledriver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvinex.wangledriver.R;

public class AddOrderActivity_ViewBinding implements Unbinder {
  private AddOrderActivity target;

  private View addOrderView;

  private View passengerCountTextView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set, as onCreate does
   * before binding.
   */
  public AddOrderActivity_ViewBinding(AddOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddOrderActivity_ViewBinding(final AddOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.add_order, "field 'add_order' and method 'add_order_click'");
    target.add_order = Utils.castView(view, R.id.add_order, "field 'add_order'", Button.class);
    addOrderView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding a tap to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_order_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.passenger_count_text, "field 'passenger_count_text' and method 'passenger_count_text_click'");
    target.passenger_count_text = Utils.castView(view, R.id.passenger_count_text, "field 'passenger_count_text'", TextView.class);
    passengerCountTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passenger_count_text_click();
      }
    });
  }

  @Override
  public void unbind() {
    AddOrderActivity target = this.target;
    // A null target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_order = null;
    target.passenger_count_text = null;

    // Listeners are removed from the kept views so they no longer refer to the activity.
    addOrderView.setOnClickListener(null);
    addOrderView = null;
    passengerCountTextView.setOnClickListener(null);
    passengerCountTextView = null;
  }
}
