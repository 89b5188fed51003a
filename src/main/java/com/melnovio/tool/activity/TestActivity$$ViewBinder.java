/*
 * Binds TestActivity: stores the dashboard view found by id on the target and gives the start
 * button a debouncing listener that calls target.click. unbind clears only the dashboard field, so
 * the listener stays on the button.
 */
package com.melnovio.tool.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;
import com.melnovio.tool.view.DashboardView;

public class TestActivity$$ViewBinder<T extends com.melnovio.tool.activity.TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dashboard_view_3, "field 'dashboardView3'");
    target.dashboardView3 = finder.castView(view, R.id.dashboard_view_3, "field 'dashboardView3'");
    view = finder.findRequiredView(source, R.id.startButton, "method 'click'");
    // The debouncing listener folds rapid repeat taps into a single call to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.dashboardView3 = null;
  }
}
