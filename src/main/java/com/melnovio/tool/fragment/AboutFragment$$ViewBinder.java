/*
 * Connects AboutFragment's radio group, three unit buttons, ad banner and title bar to the
 * fragment's inflated view, and routes six tappable rows to one click method. bind looks up each
 * required view by id and casts it into the matching field. Each row gets its own debounced
 * listener that forwards the tapped view to target.click, which tells the rows apart by id. unbind
 * nulls the six stored fields; the rows are never stored, so their listeners stay on the views.
 */
package com.melnovio.tool.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;

public class AboutFragment$$ViewBinder<T extends com.melnovio.tool.fragment.AboutFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws when its id is absent or its view's class does not match the field, so the
   * layout must supply all twelve ids used here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_group, "field 'rg_group'");
    target.rg_group = finder.castView(view, R.id.rg_group, "field 'rg_group'");
    view = finder.findRequiredView(source, R.id.rb_btn1, "field 'rb_btn1'");
    target.rb_btn1 = finder.castView(view, R.id.rb_btn1, "field 'rb_btn1'");
    view = finder.findRequiredView(source, R.id.rb_btn2, "field 'rb_btn2'");
    target.rb_btn2 = finder.castView(view, R.id.rb_btn2, "field 'rb_btn2'");
    view = finder.findRequiredView(source, R.id.rb_btn3, "field 'rb_btn3'");
    target.rb_btn3 = finder.castView(view, R.id.rb_btn3, "field 'rb_btn3'");
    // The field is mAdView while the layout id is adView; the description string names the field
    // so that errors point at it.
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
    view = finder.findRequiredView(source, R.id.ll_basetitle_root, "field 'll_basetitle_root'");
    target.ll_basetitle_root = finder.castView(view, R.id.ll_basetitle_root, "field 'll_basetitle_root'");
    // The debounced listener drops a tap that arrives before the previous tap's re-enable has run
    // on the main thread.
    view = finder.findRequiredView(source, R.id.rl_fankui, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_about, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_service, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_secrecy, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_coustom, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pingfen, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.rg_group = null;
    target.rb_btn1 = null;
    target.rb_btn2 = null;
    target.rb_btn3 = null;
    target.mAdView = null;
    target.ll_basetitle_root = null;
  }
}
