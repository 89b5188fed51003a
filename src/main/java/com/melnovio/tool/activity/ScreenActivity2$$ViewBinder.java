/*
 * Connects ScreenActivity2 to its layout. bind stores view_color in the target and routes its
 * clicks to target.click through a debouncing listener, and unbind clears the field.
 */
package com.melnovio.tool.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;

public class ScreenActivity2$$ViewBinder<T extends ScreenActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_color, "field 'view_color' and method 'click'");
    target.view_color = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.view_color = null;
  }
}
