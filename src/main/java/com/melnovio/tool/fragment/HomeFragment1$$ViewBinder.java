/*
 * A ButterKnife ViewBinder for HomeFragment1. bind looks up each required view by id in source and
 * casts it into the matching fragment field. It also gives four views (img_ads, btn_start,
 * ll_nodes and img_close) debouncing click listeners that all call target.click. unbind sets the
 * same 22 fields back to null, and ButterKnife.bind and ButterKnife.unbind reach it from the
 * fragment.
 */
package com.melnovio.tool.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;
import com.melnovio.tool.view.ClockView2;
import com.melnovio.tool.view.CustomHorizontalProgresNoNum;
import com.melnovio.tool.view.NbButton;

/**
 * T is bounded by HomeFragment1, so the binder can write that class's package-visible fields and
 * call its click method directly.
 */
public class HomeFragment1$$ViewBinder<T extends HomeFragment1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The quoted text names what needed
    // the view and appears in that error, so a layout missing any of these ids stops binding.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_down, "field 'tv_down'");
    target.tv_down = finder.castView(view, R.id.tv_down, "field 'tv_down'");
    view = finder.findRequiredView(source, R.id.tv_down1, "field 'tv_down1'");
    target.tv_down1 = finder.castView(view, R.id.tv_down1, "field 'tv_down1'");
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tv_upload'");
    target.tv_upload = finder.castView(view, R.id.tv_upload, "field 'tv_upload'");
    view = finder.findRequiredView(source, R.id.tv_upload1, "field 'tv_upload1'");
    target.tv_upload1 = finder.castView(view, R.id.tv_upload1, "field 'tv_upload1'");
    view = finder.findRequiredView(source, R.id.tv_ping, "field 'tv_ping'");
    target.tv_ping = finder.castView(view, R.id.tv_ping, "field 'tv_ping'");
    view = finder.findRequiredView(source, R.id.tv_clockview, "field 'tv_clockview'");
    target.tv_clockview = finder.castView(view, R.id.tv_clockview, "field 'tv_clockview'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    view = finder.findRequiredView(source, R.id.tv_nodes, "field 'tv_nodes'");
    target.tv_nodes = finder.castView(view, R.id.tv_nodes, "field 'tv_nodes'");
    view = finder.findRequiredView(source, R.id.img_ping, "field 'img_ping'");
    target.img_ping = finder.castView(view, R.id.img_ping, "field 'img_ping'");
    view = finder.findRequiredView(source, R.id.img_ping_wu, "field 'img_ping_wu'");
    target.img_ping_wu = finder.castView(view, R.id.img_ping_wu, "field 'img_ping_wu'");
    view = finder.findRequiredView(source, R.id.img_down, "field 'img_down'");
    target.img_down = finder.castView(view, R.id.img_down, "field 'img_down'");
    view = finder.findRequiredView(source, R.id.img_down_wu, "field 'img_down_wu'");
    target.img_down_wu = finder.castView(view, R.id.img_down_wu, "field 'img_down_wu'");
    view = finder.findRequiredView(source, R.id.img_upload, "field 'img_upload'");
    target.img_upload = finder.castView(view, R.id.img_upload, "field 'img_upload'");
    view = finder.findRequiredView(source, R.id.img_upload_wu, "field 'img_upload_wu'");
    target.img_upload_wu = finder.castView(view, R.id.img_upload_wu, "field 'img_upload_wu'");
    view = finder.findRequiredView(source, R.id.clock_view, "field 'clockView'");
    target.clockView = finder.castView(view, R.id.clock_view, "field 'clockView'");
    // The description names both the field and the method, because this view fills img_ads and
    // also forwards clicks to click.
    view = finder.findRequiredView(source, R.id.img_ads, "field 'img_ads' and method 'click'");
    target.img_ads = finder.castView(view, R.id.img_ads, "field 'img_ads'");
    // A DebouncingOnClickListener drops further taps until the current one has been dispatched.
    // Rapid taps therefore reach click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.click(v);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
    target.rl_banner = finder.castView(view, R.id.rl_banner, "field 'rl_banner'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'click'");
    target.btn_start = finder.castView(view, R.id.btn_start, "field 'btn_start'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.click(v);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.ll_ceshi, "field 'll_ceshi'");
    target.ll_ceshi = finder.castView(view, R.id.ll_ceshi, "field 'll_ceshi'");
    view = finder.findRequiredView(source, R.id.horizontalProgress, "field 'horizontalProgress'");
    target.horizontalProgress = finder.castView(view, R.id.horizontalProgress, "field 'horizontalProgress'");
    view = finder.findRequiredView(source, R.id.uploadProgress, "field 'uploadProgress'");
    target.uploadProgress = finder.castView(view, R.id.uploadProgress, "field 'uploadProgress'");
    // ll_nodes and img_close get no field, only the click listener, which matches the @OnClick
    // list on HomeFragment1.click.
    view = finder.findRequiredView(source, R.id.ll_nodes, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.click(v);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.img_close, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.click(v);
        }
      }
    );
  }

  /**
   * Clears every field bound above so the fragment stops referring to the destroyed view tree.
   * Listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_down = null;
    target.tv_down1 = null;
    target.tv_upload = null;
    target.tv_upload1 = null;
    target.tv_ping = null;
    target.tv_clockview = null;
    target.tv_unit = null;
    target.tv_nodes = null;
    target.img_ping = null;
    target.img_ping_wu = null;
    target.img_down = null;
    target.img_down_wu = null;
    target.img_upload = null;
    target.img_upload_wu = null;
    target.clockView = null;
    target.img_ads = null;
    target.rl_banner = null;
    target.btn_start = null;
    target.ll_ceshi = null;
    target.horizontalProgress = null;
    target.uploadProgress = null;
  }
}
