/*
 * Connects PingActivity to its layout. bind looks up the views for img_kong and listView and
 * stores them in the target's fields. It also routes clicks on back, add and btn_start to
 * target.click, which tells them apart by view id. unbind clears only the two fields; the click
 * listeners stay on the views.
 */
package com.melnovio.tool.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;

public class PingActivity$$ViewBinder<T extends PingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names this binding in the failure that is reported when the id is not
    // found in the layout.
    view = finder.findRequiredView(source, R.id.img_kong, "field 'img_kong'");
    target.img_kong = finder.castView(view, R.id.img_kong, "field 'img_kong'");
    view = finder.findRequiredView(source, R.id.lv_ping, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_ping, "field 'listView'");
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    // Each listener is a DebouncingOnClickListener, which drops a click that arrives while an
    // earlier one is still being handled, so one tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_start, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.img_kong = null;
    target.listView = null;
  }
}
