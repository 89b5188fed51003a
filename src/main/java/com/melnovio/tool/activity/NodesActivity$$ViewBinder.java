/*
 * Binds NodesActivity's expandable list and tv_nodes text view for ButterKnife. Clicks on tv_nodes
 * and on the back view are routed to the activity's click method through debouncing listeners;
 * unbind nulls the two fields.
 */
package com.melnovio.tool.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;

public class NodesActivity$$ViewBinder<T extends com.melnovio.tool.activity.NodesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expend_list_nodes, "field 'expendListView'");
    target.expendListView = finder.castView(view, R.id.expend_list_nodes, "field 'expendListView'");
    // tv_nodes is both a bound field and a click source, so the one found view is cast into the
    // field and also given the listener.
    view = finder.findRequiredView(source, R.id.tv_nodes, "field 'tv_nodes' and method 'click'");
    target.tv_nodes = finder.castView(view, R.id.tv_nodes, "field 'tv_nodes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.expendListView = null;
    target.tv_nodes = null;
  }
}
