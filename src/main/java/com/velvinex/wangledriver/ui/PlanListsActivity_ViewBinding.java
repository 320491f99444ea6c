/*
 * Finds the refresh layout, the list and the empty view of PlanListsActivity by id and stores them
 * in its public fields; unbind clears them again.
 */
package com.velvinex.wangledriver.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvinex.wangledriver.R;

public class PlanListsActivity_ViewBinding implements Unbinder {
  private PlanListsActivity target;

  @UiThread
  public PlanListsActivity_ViewBinding(PlanListsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanListsActivity_ViewBinding(PlanListsActivity target, View source) {
    this.target = target;

    // Each lookup fails with its description if the id is missing or has another view type, so
    // layout mismatches surface when binding.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanListsActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.empty = null;
  }
}
