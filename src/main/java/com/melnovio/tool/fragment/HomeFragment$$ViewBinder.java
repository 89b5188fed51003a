/*
 * Binds HomeFragment's annotated fields and click handler to the views of an inflated layout, and
 * later releases them. bind looks up each required view by resource id, casts it to the field's
 * declared type and stores it on the target. Four ids (ll_nodes, img_close, btn_start,
 * btn_restart) also get a listener that forwards to target.click, and fifteen drawable fields are
 * then filled from the context's resources. unbind nulls every view field again, so the two calls
 * pair up: bind after inflation, unbind when the view is torn down.
 */
package com.melnovio.tool.fragment;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;

/**
 * The type parameter lets one binder serve HomeFragment and any subclass, because every assignment
 * goes through target typed as T.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind(this, view) in HomeFragment.
   * findRequiredView throws, naming the quoted field, when an id is absent from that layout, so
   * every id here must exist in fragment_home. If one is missing, binding stops at that point and
   * the fields after it stay null. The single local view is reused for each lookup, so each
   * setOnClickListener call acts on the view found just above it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    // castView casts the found view to the field's declared type, and the quoted description goes
    // into the error if the layout's view has another type.
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The description names both the field and the click method, so a missing-view error covers
    // both uses of this id.
    view = finder.findRequiredView(source, R.id.ll_nodes, "field 'll_nodes' and method 'click'");
    target.ll_nodes = finder.castView(view, R.id.ll_nodes, "field 'll_nodes'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debouncing listener
    // until a runnable it posts re-enables them, so a fast double tap reaches click once. Each of
    // the four listeners passes the tapped view, and click tells them apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nodes, "field 'tv_nodes'");
    target.tv_nodes = finder.castView(view, R.id.tv_nodes, "field 'tv_nodes'");
    view = finder.findRequiredView(source, R.id.imgYellow, "field 'imgYellow'");
    target.imgYellow = finder.castView(view, R.id.imgYellow, "field 'imgYellow'");
    view = finder.findRequiredView(source, R.id.pingProgress, "field 'pingProgress'");
    target.pingProgress = finder.castView(view, R.id.pingProgress, "field 'pingProgress'");
    view = finder.findRequiredView(source, R.id.downProgress, "field 'downProgress'");
    target.downProgress = finder.castView(view, R.id.downProgress, "field 'downProgress'");
    view = finder.findRequiredView(source, R.id.uploadProgress, "field 'uploadProgress'");
    target.uploadProgress = finder.castView(view, R.id.uploadProgress, "field 'uploadProgress'");
    view = finder.findRequiredView(source, R.id.imgPingIcon, "field 'imgPingIcon'");
    target.imgPingIcon = finder.castView(view, R.id.imgPingIcon, "field 'imgPingIcon'");
    view = finder.findRequiredView(source, R.id.imgPingBg, "field 'imgPingBg'");
    target.imgPingBg = finder.castView(view, R.id.imgPingBg, "field 'imgPingBg'");
    view = finder.findRequiredView(source, R.id.tv_ping, "field 'tv_ping'");
    target.tv_ping = finder.castView(view, R.id.tv_ping, "field 'tv_ping'");
    view = finder.findRequiredView(source, R.id.tv_ping1, "field 'tv_ping1'");
    target.tv_ping1 = finder.castView(view, R.id.tv_ping1, "field 'tv_ping1'");
    view = finder.findRequiredView(source, R.id.img_ping, "field 'img_ping'");
    target.img_ping = finder.castView(view, R.id.img_ping, "field 'img_ping'");
    view = finder.findRequiredView(source, R.id.tv_down, "field 'tv_down'");
    target.tv_down = finder.castView(view, R.id.tv_down, "field 'tv_down'");
    view = finder.findRequiredView(source, R.id.tv_down1, "field 'tv_down1'");
    target.tv_down1 = finder.castView(view, R.id.tv_down1, "field 'tv_down1'");
    view = finder.findRequiredView(source, R.id.img_down, "field 'img_down'");
    target.img_down = finder.castView(view, R.id.img_down, "field 'img_down'");
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tv_upload'");
    target.tv_upload = finder.castView(view, R.id.tv_upload, "field 'tv_upload'");
    view = finder.findRequiredView(source, R.id.tv_upload1, "field 'tv_upload1'");
    target.tv_upload1 = finder.castView(view, R.id.tv_upload1, "field 'tv_upload1'");
    view = finder.findRequiredView(source, R.id.img_upload, "field 'img_upload'");
    target.img_upload = finder.castView(view, R.id.img_upload, "field 'img_upload'");
    view = finder.findRequiredView(source, R.id.tv_after_ping, "field 'tv_after_ping'");
    target.tv_after_ping = finder.castView(view, R.id.tv_after_ping, "field 'tv_after_ping'");
    view = finder.findRequiredView(source, R.id.tv_after_down, "field 'tv_after_down'");
    target.tv_after_down = finder.castView(view, R.id.tv_after_down, "field 'tv_after_down'");
    view = finder.findRequiredView(source, R.id.tv_after_upload, "field 'tv_after_upload'");
    target.tv_after_upload = finder.castView(view, R.id.tv_after_upload, "field 'tv_after_upload'");
    view = finder.findRequiredView(source, R.id.ll_basetitle_root, "field 'll_basetitle_root'");
    target.ll_basetitle_root = finder.castView(view, R.id.ll_basetitle_root, "field 'll_basetitle_root'");
    view = finder.findRequiredView(source, R.id.imgClockIcon, "field 'imgClockIcon'");
    target.imgClockIcon = finder.castView(view, R.id.imgClockIcon, "field 'imgClockIcon'");
    view = finder.findRequiredView(source, R.id.clock_cicle, "field 'clock_cicle'");
    target.clock_cicle = finder.castView(view, R.id.clock_cicle, "field 'clock_cicle'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'click'");
    target.img_close = finder.castView(view, R.id.img_close, "field 'img_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.viewRainBowContainer, "field 'viewRainBowContainer'");
    target.viewRainBowContainer = finder.castView(view, R.id.viewRainBowContainer, "field 'viewRainBowContainer'");
    view = finder.findRequiredView(source, R.id.horizontalProgress, "field 'horizontalProgress'");
    target.horizontalProgress = finder.castView(view, R.id.horizontalProgress, "field 'horizontalProgress'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_host, "field 'tv_host'");
    target.tv_host = finder.castView(view, R.id.tv_host, "field 'tv_host'");
    view = finder.findRequiredView(source, R.id.tv_ip, "field 'tv_ip'");
    target.tv_ip = finder.castView(view, R.id.tv_ip, "field 'tv_ip'");
    view = finder.findRequiredView(source, R.id.tv_wifi_4g, "field 'tv_wifi_4g'");
    target.tv_wifi_4g = finder.castView(view, R.id.tv_wifi_4g, "field 'tv_wifi_4g'");
    view = finder.findRequiredView(source, R.id.img_wifi_4g, "field 'img_wifi_4g'");
    target.img_wifi_4g = finder.castView(view, R.id.img_wifi_4g, "field 'img_wifi_4g'");
    view = finder.findRequiredView(source, R.id.ll_start, "field 'll_start'");
    target.ll_start = finder.castView(view, R.id.ll_start, "field 'll_start'");
    view = finder.findRequiredView(source, R.id.ll_speed, "field 'll_speed'");
    target.ll_speed = finder.castView(view, R.id.ll_speed, "field 'll_speed'");
    view = finder.findRequiredView(source, R.id.ll_after, "field 'll_after'");
    target.ll_after = finder.castView(view, R.id.ll_after, "field 'll_after'");
    // The field and id names differ here, clockView for clock_view and below mAdView for adView;
    // the quoted string always uses the field name.
    view = finder.findRequiredView(source, R.id.clock_view, "field 'clockView'");
    target.clockView = finder.castView(view, R.id.clock_view, "field 'clockView'");
    view = finder.findRequiredView(source, R.id.after_network, "field 'after_network'");
    target.after_network = finder.castView(view, R.id.after_network, "field 'after_network'");
    view = finder.findRequiredView(source, R.id.after_ip, "field 'after_ip'");
    target.after_ip = finder.castView(view, R.id.after_ip, "field 'after_ip'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'click'");
    target.btn_start = finder.castView(view, R.id.btn_start, "field 'btn_start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    // btn_restart has no field in HomeFragment, so only the listener is attached. click has no
    // case for this id, so a tap here passes through its switch without effect.
    view = finder.findRequiredView(source, R.id.btn_restart, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    // These drawables come from the context's resources, not from the layout, so they do not
    // depend on any view lookup. unbind clears only the view fields and leaves them set.
    Resources res = finder.getContext(source).getResources();
    target.yellow_circle = res.getDrawable(R.drawable.yellow_circle);
    target.blue_circle = res.getDrawable(R.drawable.blue_circle);
    target.green_circle = res.getDrawable(R.drawable.green_circle);
    target.drawable_download2 = res.getDrawable(R.drawable.download2);
    target.drawable_upload2 = res.getDrawable(R.drawable.upload2);
    target.drawable_ping = res.getDrawable(R.drawable.ping);
    target.drawable_bg_after = res.getDrawable(R.drawable.bg_after);
    target.yellow_rotate = res.getDrawable(R.drawable.yellow_rotate);
    target.blue_rotate = res.getDrawable(R.drawable.blue_rotate);
    target.green_rotate = res.getDrawable(R.drawable.green_rotate);
    target.drawable_download1 = res.getDrawable(R.drawable.download1);
    target.drawable_upload1 = res.getDrawable(R.drawable.upload1);
    target.drawable_bg_home = res.getDrawable(R.drawable.bg_home);
    target.btn_start_select1 = res.getDrawable(R.drawable.btn_start_select1);
    target.btn_start_select = res.getDrawable(R.drawable.btn_start_select);
  }

  /**
   * Called through ButterKnife.unbind in HomeFragment.onDestroyView. After it, anything that still
   * reaches these fields sees null, which is why the fragment removes its handler callbacks and
   * cancels its timer before unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.ll_nodes = null;
    target.tv_nodes = null;
    target.imgYellow = null;
    target.pingProgress = null;
    target.downProgress = null;
    target.uploadProgress = null;
    target.imgPingIcon = null;
    target.imgPingBg = null;
    target.tv_ping = null;
    target.tv_ping1 = null;
    target.img_ping = null;
    target.tv_down = null;
    target.tv_down1 = null;
    target.img_down = null;
    target.tv_upload = null;
    target.tv_upload1 = null;
    target.img_upload = null;
    target.tv_after_ping = null;
    target.tv_after_down = null;
    target.tv_after_upload = null;
    target.ll_basetitle_root = null;
    target.imgClockIcon = null;
    target.clock_cicle = null;
    target.img_close = null;
    target.viewRainBowContainer = null;
    target.horizontalProgress = null;
    target.tv_name = null;
    target.tv_type = null;
    target.tv_host = null;
    target.tv_ip = null;
    target.tv_wifi_4g = null;
    target.img_wifi_4g = null;
    target.ll_start = null;
    target.ll_speed = null;
    target.ll_after = null;
    target.clockView = null;
    target.after_network = null;
    target.after_ip = null;
    target.mAdView = null;
    target.btn_start = null;
  }
}
