/*
 * Connects WiFiSpeedActivity's fields and back-button handler to an inflated layout, and later
 * clears them. bind looks up each required view by id and casts it into the target field of the
 * same name. It wraps the back view's clicks in a debounced listener that forwards to
 * target.click, and loads the result drawable from the source's resources. unbind nulls the ten
 * view fields but keeps the drawable.
 */
package com.melnovio.tool.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;

public class WiFiSpeedActivity$$ViewBinder<T extends com.melnovio.tool.activity.WiFiSpeedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source, so the layout must contain
   * every id listed here; castView fails likewise when the view's class does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load1, "field 'load1'");
    target.load1 = finder.castView(view, R.id.load1, "field 'load1'");
    view = finder.findRequiredView(source, R.id.load2, "field 'load2'");
    target.load2 = finder.castView(view, R.id.load2, "field 'load2'");
    view = finder.findRequiredView(source, R.id.load3, "field 'load3'");
    target.load3 = finder.castView(view, R.id.load3, "field 'load3'");
    view = finder.findRequiredView(source, R.id.load4, "field 'load4'");
    target.load4 = finder.castView(view, R.id.load4, "field 'load4'");
    view = finder.findRequiredView(source, R.id.img_speed, "field 'img_speed'");
    target.img_speed = finder.castView(view, R.id.img_speed, "field 'img_speed'");
    view = finder.findRequiredView(source, R.id.img_cross, "field 'img_cross'");
    target.img_cross = finder.castView(view, R.id.img_cross, "field 'img_cross'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tv_finish'");
    target.tv_finish = finder.castView(view, R.id.tv_finish, "field 'tv_finish'");
    view = finder.findRequiredView(source, R.id.ll_finish, "field 'll_finish'");
    target.ll_finish = finder.castView(view, R.id.ll_finish, "field 'll_finish'");
    // The back view is not stored on the target; only its listener is kept, and rapid repeat taps
    // are dropped before they reach click.
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    target.wifi_speed_result = finder.getContext(source).getResources().getDrawable(R.drawable.wifi_speed_result);
  }

  /**
   * Only view references are released; wifi_speed_result stays set.
   */
  @Override public void unbind(T target) {
    target.load1 = null;
    target.load2 = null;
    target.load3 = null;
    target.load4 = null;
    target.img_speed = null;
    target.img_cross = null;
    target.tv_name = null;
    target.tv_number = null;
    target.tv_finish = null;
    target.ll_finish = null;
  }
}
