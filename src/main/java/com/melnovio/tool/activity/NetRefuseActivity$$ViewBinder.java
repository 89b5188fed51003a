/*
 * Wires NetRefuseActivity to its layout for ButterKnife. bind looks up six views by id and stores
 * them in the activity's package-visible fields. It then attaches click listeners to the back and
 * fresh views, and both forward to the activity's single click method. unbind clears the six
 * fields again.
 */
package com.melnovio.tool.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;
import com.melnovio.tool.view.VerticalScrollView;

public class NetRefuseActivity$$ViewBinder<T extends com.melnovio.tool.activity.NetRefuseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given description when the id is
    // absent, so each of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_mac, "field 'tv_mac'");
    target.tv_mac = finder.castView(view, R.id.tv_mac, "field 'tv_mac'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_router, "field 'tv_router'");
    target.tv_router = finder.castView(view, R.id.tv_router, "field 'tv_router'");
    view = finder.findRequiredView(source, R.id.verticalScrollView, "field 'verticalScrollView'");
    target.verticalScrollView = finder.castView(view, R.id.verticalScrollView, "field 'verticalScrollView'");
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, so a quick burst reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fresh, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the bound fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.tv_mac = null;
    target.tv_name = null;
    target.tv_number = null;
    target.tv_router = null;
    target.verticalScrollView = null;
  }
}
