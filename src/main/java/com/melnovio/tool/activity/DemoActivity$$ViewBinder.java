/*
 * Wires DemoActivity's layout views into its fields and click handler after the activity's content
 * view exists. bind looks up each id with findRequiredView, so a missing id fails at bind time,
 * not later. castView then assigns the view to the matching field. unbind reverses only the field
 * assignments.
 */
package com.melnovio.tool.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;
import com.melnovio.tool.view.ClockView2;
import com.melnovio.tool.view.NbButton;

public class DemoActivity$$ViewBinder<T extends DemoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_wu, "field 'img_wu'");
    target.img_wu = finder.castView(view, R.id.img_wu, "field 'img_wu'");
    // One view serves two bindings: the button is stored in Nbutton and also gets a debounced
    // listener that forwards to click.
    view = finder.findRequiredView(source, R.id.button, "field 'Nbutton' and method 'click'");
    target.Nbutton = finder.castView(view, R.id.button, "field 'Nbutton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ceshi, "field 'll_ceshi'");
    target.ll_ceshi = finder.castView(view, R.id.ll_ceshi, "field 'll_ceshi'");
    view = finder.findRequiredView(source, R.id.img_down, "field 'img_down'");
    target.img_down = finder.castView(view, R.id.img_down, "field 'img_down'");
    view = finder.findRequiredView(source, R.id.img_upload, "field 'img_upload'");
    target.img_upload = finder.castView(view, R.id.img_upload, "field 'img_upload'");
    view = finder.findRequiredView(source, R.id.clock_view, "field 'clockView'");
    target.clockView = finder.castView(view, R.id.clock_view, "field 'clockView'");
    view = finder.findRequiredView(source, R.id.tv_clockview, "field 'tv_clockview'");
    target.tv_clockview = finder.castView(view, R.id.tv_clockview, "field 'tv_clockview'");
    // The add view has no field, only the listener, so click must tell it apart from the button by
    // id.
    view = finder.findRequiredView(source, R.id.add, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  /**
   * Only fields are nulled; the click listeners on the button and add views stay attached.
   */
  @Override public void unbind(T target) {
    target.img_wu = null;
    target.Nbutton = null;
    target.ll_ceshi = null;
    target.img_down = null;
    target.img_upload = null;
    target.clockView = null;
    target.tv_clockview = null;
  }
}
