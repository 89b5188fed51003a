/*
 * Wires the five splash ImageViews into a SplashActivity and clears them again, using one
 * findRequiredView and castView pair per field, each keyed by its layout id.
 */
package com.melnovio.tool.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melnovio.tool.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in source, since ButterKnife reports a missing required view under the
   * quoted field description. castView then converts the found view to the field's ImageView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_rock1, "field 'img_rock1'");
    target.img_rock1 = finder.castView(view, R.id.img_rock1, "field 'img_rock1'");
    view = finder.findRequiredView(source, R.id.img_arrow, "field 'img_arrow'");
    target.img_arrow = finder.castView(view, R.id.img_arrow, "field 'img_arrow'");
    view = finder.findRequiredView(source, R.id.img_spee, "field 'img_spee'");
    target.img_spee = finder.castView(view, R.id.img_spee, "field 'img_spee'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.img_right, "field 'img_right'");
    view = finder.findRequiredView(source, R.id.img_top, "field 'img_top'");
    target.img_top = finder.castView(view, R.id.img_top, "field 'img_top'");
  }

  /**
   * Nulls the same five fields that bind sets, so the target no longer holds the inflated views.
   */
  @Override public void unbind(T target) {
    target.img_rock1 = null;
    target.img_arrow = null;
    target.img_spee = null;
    target.img_right = null;
    target.img_top = null;
  }
}
