/*
 * Connects ScreenActivity to its layout. bind stores colorDisk and view1 in the target and gives
 * back and view1 through view8 click listeners that all call target.click, which opens a color
 * screen for each swatch id. Of the swatch views, only view1 is kept as a field; view2 to view8
 * get listeners but no field. unbind clears colorDisk and view1.
 */
package com.melnovio.tool.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;

public class ScreenActivity$$ViewBinder<T extends ScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.colorDisk, "field 'colorDisk'");
    target.colorDisk = finder.castView(view, R.id.colorDisk, "field 'colorDisk'");
    // view1 is both a field and a click source, so its description names both in the failure
    // message.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1' and method 'click'");
    // view1 is assigned without castView because the field's type is plain View.
    target.view1 = view;
    // Each listener debounces: a click that arrives while another is still being handled is
    // dropped, so a double tap does not start ScreenActivity2 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view2, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view3, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view4, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view5, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view6, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view7, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view8, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * The listeners stay on the views after unbind; only the two field references are dropped.
   */
  @Override public void unbind(T target) {
    target.colorDisk = null;
    target.view1 = null;
  }
}
