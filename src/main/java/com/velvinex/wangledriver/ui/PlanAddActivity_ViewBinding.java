package com.velvinex.wangledriver.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvinex.wangledriver.R;

/**
 * Connects PlanAddActivity's four TextViews and five click methods to the layout ids. unbind
 * undoes both.
 */
public class PlanAddActivity_ViewBinding implements Unbinder {
  private PlanAddActivity target;

  private View view7f090039;

  private View view7f09002a;

  private View view7f09003a;

  private View view7f090037;

  private View view7f09029a;

  @UiThread
  public PlanAddActivity_ViewBinding(PlanAddActivity target) {
    // Views are looked up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanAddActivity_ViewBinding(final PlanAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.start_region = Utils.findRequiredViewAsType(source, R.id.start_region, "field 'start_region'", TextView.class);
    target.end_region = Utils.findRequiredViewAsType(source, R.id.end_region, "field 'end_region'", TextView.class);
    target.start_time = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
    target.seat_number = Utils.findRequiredViewAsType(source, R.id.seat_number, "field 'seat_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_start_region, "method 'action_start_region_click'");
    view7f090039 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one. A fast double tap therefore calls the method once, for example a single
    // submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action_start_region_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_end_region, "method 'action_end_region_click'");
    view7f09002a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action_end_region_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_start_time, "method 'action_start_time'");
    view7f09003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action_start_time();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_seat_number, "method 'action_seat_number'");
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action_seat_number();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view7f09029a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanAddActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start_region = null;
    target.end_region = null;
    target.start_time = null;
    target.seat_number = null;

    // Clearing the listeners stops the views from holding the activity through target.
    view7f090039.setOnClickListener(null);
    view7f090039 = null;
    view7f09002a.setOnClickListener(null);
    view7f09002a = null;
    view7f09003a.setOnClickListener(null);
    view7f09003a = null;
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
  }
}
