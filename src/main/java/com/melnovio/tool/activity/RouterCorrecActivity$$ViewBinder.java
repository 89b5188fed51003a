/*
 * Connects RouterCorrecActivity to its layout. bind stores the et_month and et_max views in the
 * target and sends clicks on back and tv_commit to target.click, which picks the action by view
 * id. unbind clears the two fields. Each lookup fails if its id is missing, and each click goes
 * through a debouncing listener.
 */
package com.melnovio.tool.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;

public class RouterCorrecActivity$$ViewBinder<T extends RouterCorrecActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_month, "field 'et_month'");
    target.et_month = finder.castView(view, R.id.et_month, "field 'et_month'");
    view = finder.findRequiredView(source, R.id.et_max, "field 'et_max'");
    target.et_max = finder.castView(view, R.id.et_max, "field 'et_max'");
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_month = null;
    target.et_max = null;
  }
}
