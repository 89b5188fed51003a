/*
 * Connects a WiFiSafeActivity to its inflated layout. bind looks up each required view by id,
 * casts it into the matching activity field, routes three views' clicks to click, and loads four
 * drawables from the activity's resources; unbind nulls the view fields again. bind has to run
 * before any of these fields is read, which WiFiSafeActivity.onCreate does through
 * ButterKnife.bind right after setContentView.
 */
package com.melnovio.tool.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;

public class WiFiSafeActivity$$ViewBinder<T extends com.melnovio.tool.activity.WiFiSafeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched, here the activity itself. findRequiredView
   * fails with the quoted description when an id is missing from the layout, so binding stops at
   * the first absent view and later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scan_line, "field 'mQrLineView'");
    // castView converts the found View to the declared type of mQrLineView, so a layout element of
    // another type fails here rather than at first use.
    target.mQrLineView = finder.castView(view, R.id.scan_line, "field 'mQrLineView'");
    view = finder.findRequiredView(source, R.id.load1, "field 'load1'");
    target.load1 = finder.castView(view, R.id.load1, "field 'load1'");
    view = finder.findRequiredView(source, R.id.load2, "field 'load2'");
    target.load2 = finder.castView(view, R.id.load2, "field 'load2'");
    view = finder.findRequiredView(source, R.id.load3, "field 'load3'");
    target.load3 = finder.castView(view, R.id.load3, "field 'load3'");
    view = finder.findRequiredView(source, R.id.ll_detect, "field 'll_detect'");
    target.ll_detect = finder.castView(view, R.id.ll_detect, "field 'll_detect'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.img_scan, "field 'img_scan'");
    target.img_scan = finder.castView(view, R.id.img_scan, "field 'img_scan'");
    view = finder.findRequiredView(source, R.id.img_point, "field 'img_point'");
    target.img_point = finder.castView(view, R.id.img_point, "field 'img_point'");
    view = finder.findRequiredView(source, R.id.fl_scan, "field 'fl_scan'");
    target.fl_scan = finder.castView(view, R.id.fl_scan, "field 'fl_scan'");
    view = finder.findRequiredView(source, R.id.ll_success, "field 'll_success'");
    target.ll_success = finder.castView(view, R.id.ll_success, "field 'll_success'");
    view = finder.findRequiredView(source, R.id.ll_net_detail, "field 'll_net_detail'");
    target.ll_net_detail = finder.castView(view, R.id.ll_net_detail, "field 'll_net_detail'");
    view = finder.findRequiredView(source, R.id.rl_online, "field 'rl_online'");
    target.rl_online = finder.castView(view, R.id.rl_online, "field 'rl_online'");
    // btn_check is both stored in a field and given a click listener, so its description names
    // both uses for the failure message.
    view = finder.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'click'");
    target.btn_check = finder.castView(view, R.id.btn_check, "field 'btn_check'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on a
        // later main-thread post, so a fast double tap reaches click once.
        @Override public void doClick(
          View clickedView
        ) {
          target.click(
            clickedView
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_host, "field 'tv_host'");
    target.tv_host = finder.castView(view, R.id.tv_host, "field 'tv_host'");
    view = finder.findRequiredView(source, R.id.tv_mac, "field 'tv_mac'");
    target.tv_mac = finder.castView(view, R.id.tv_mac, "field 'tv_mac'");
    view = finder.findRequiredView(source, R.id.tv_yanma, "field 'tv_yanma'");
    target.tv_yanma = finder.castView(view, R.id.tv_yanma, "field 'tv_yanma'");
    view = finder.findRequiredView(source, R.id.img_look, "field 'img_look' and method 'click'");
    target.img_look = finder.castView(view, R.id.img_look, "field 'img_look'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.click(
            clickedView
          );
        }
      });
    // back has no field in the activity; only its click is wired, and click handles it by
    // finishing the screen.
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.click(
            clickedView
          );
        }
      });
    // The drawables come from the context of source, so they match the activity's current
    // configuration at bind time.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.safe_icon = res.getDrawable(R.drawable.safe_icon);
    target.speed_icon = res.getDrawable(R.drawable.speed_icon);
    target.look_device = res.getDrawable(R.drawable.look_device);
    target.look_device1 = res.getDrawable(R.drawable.look_device1);
  }

  /**
   * Only the view fields are cleared; the four drawables and the click listeners already set on
   * the views are left in place.
   */
  @Override public void unbind(T target) {
    target.mQrLineView = null;
    target.load1 = null;
    target.load2 = null;
    target.load3 = null;
    target.ll_detect = null;
    target.tv_number = null;
    target.img_scan = null;
    target.img_point = null;
    target.fl_scan = null;
    target.ll_success = null;
    target.ll_net_detail = null;
    target.rl_online = null;
    target.btn_check = null;
    target.tv_host = null;
    target.tv_mac = null;
    target.tv_yanma = null;
    target.img_look = null;
  }
}
