/*
 * Connects WiFiRouterActivity's annotated fields to its layout. bind looks up each required view
 * by id in source and casts it into the target's field. It gives every clickable view a debounced
 * listener that forwards to target.click, then loads two drawables from the source's resources.
 * unbind clears the view fields again.
 */
package com.melnovio.tool.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;

public class WiFiRouterActivity$$ViewBinder<T extends WiFiRouterActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on any id absent from the layout, so every id here must exist in the
   * content view set before ButterKnife.bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder,
      final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.waveView, "field 'waveView'");
    target.waveView = finder.castView(view, R.id.waveView, "field 'waveView'");
    view = finder.findRequiredView(source, R.id.pb_show_tv, "field 'progressTv'");
    target.progressTv = finder.castView(view, R.id.pb_show_tv, "field 'progressTv'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    target.tv_month = finder.castView(view, R.id.tv_month, "field 'tv_month'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
    // img_flow is both a field and a click source, so one lookup serves the cast and the listener;
    // back and tv_disclaimer only get listeners.
    view = finder.findRequiredView(source, R.id.img_flow, "field 'img_flow' and method 'click'");
    target.img_flow = finder.castView(view, R.id.img_flow, "field 'img_flow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_disclaimer, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.click(v);
      }
    });
    Resources res = finder.getContext(source).getResources();
    target.flow_right = res.getDrawable(R.drawable.flow_right);
    target.flow_right1 = res.getDrawable(R.drawable.flow_right1);
  }

  /**
   * Only the five view fields are nulled; the two drawables and the attached listeners are left as
   * bind set them.
   */
  @Override public void unbind(T target) {
    target.waveView = null;
    target.progressTv = null;
    target.tv_month = null;
    target.tv_day = null;
    target.img_flow = null;
  }
}
