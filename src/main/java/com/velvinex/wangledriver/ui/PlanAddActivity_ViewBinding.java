/*
 * Connects PlanAddActivity to its layout. It looks up four TextViews and five clickable views by
 * id, stores the TextViews in the activity's fields, and sends each clickable view's taps to the
 * matching activity method. The one-argument constructor searches the window's decor view, so it
 * only finds the views once the content view has been set. unbind undoes every step and may run
 * only once.
 */
package com.velvinex.wangledriver.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvinex.wangledriver.R;

public class PlanAddActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; set to null by unbind, which is how a second
   * unbind is detected.
   */
  private PlanAddActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener later.
   */
  private View actionStartRegionView;

  private View actionEndRegionView;

  private View actionStartTimeView;

  private View actionSeatNumberView;

  private View submitView;

  @UiThread
  public PlanAddActivity_ViewBinding(PlanAddActivity target) {
    // Uses the decor view as the search root, which contains the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanAddActivity_ViewBinding(final PlanAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is absent or the view is
    // not a TextView. A layout change therefore shows up at bind time instead of as a null later.
    target.start_region = Utils.findRequiredViewAsType(source, R.id.start_region, "field 'start_region'", TextView.class);
    target.end_region = Utils.findRequiredViewAsType(source, R.id.end_region, "field 'end_region'", TextView.class);
    target.start_time = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
    target.seat_number = Utils.findRequiredViewAsType(source, R.id.seat_number, "field 'seat_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_start_region, "method 'action_start_region_click'");
    actionStartRegionView = view;
    // DebouncingOnClickListener ignores further taps on debounced views until the current tap has
    // been handled, so a rapid double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action_start_region_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_end_region, "method 'action_end_region_click'");
    actionEndRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action_end_region_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_start_time, "method 'action_start_time'");
    actionStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action_start_time();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_seat_number, "method 'action_seat_number'");
    actionSeatNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action_seat_number();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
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
    // Throwing here turns a second unbind into an error instead of a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start_region = null;
    target.end_region = null;
    target.start_time = null;
    target.seat_number = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    actionStartRegionView.setOnClickListener(null);
    actionStartRegionView = null;
    actionEndRegionView.setOnClickListener(null);
    actionEndRegionView = null;
    actionStartTimeView.setOnClickListener(null);
    actionStartTimeView = null;
    actionSeatNumberView.setOnClickListener(null);
    actionSeatNumberView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
