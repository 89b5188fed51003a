/*
 * Binds TabActivity's views and drawables for ButterKnife. bind looks up each required view by id
 * in the source, casts it to the field's type and stores it on the target, then loads eight tab
 * icons from the source's resources. unbind clears only the six view fields, so the drawables stay
 * on the target. bind needs the layout to be set already, because every view here is required.
 */
package com.melnovio.tool.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.melnovio.tool.R;

public class TabActivity$$ViewBinder<T extends com.melnovio.tool.activity.TabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error quoting the given field text when the id is absent from the
    // source hierarchy, and castView does the same when the view does not fit the field's type.
    view = finder.findRequiredView(source, R.id.vp_container_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_container_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.rg_group, "field 'rg_group'");
    target.rg_group = finder.castView(view, R.id.rg_group, "field 'rg_group'");
    view = finder.findRequiredView(source, R.id.rb_btn1, "field 'rb_btn1'");
    target.rb_btn1 = finder.castView(view, R.id.rb_btn1, "field 'rb_btn1'");
    view = finder.findRequiredView(source, R.id.rb_btn2, "field 'rb_btn2'");
    target.rb_btn2 = finder.castView(view, R.id.rb_btn2, "field 'rb_btn2'");
    view = finder.findRequiredView(source, R.id.rb_btn3, "field 'rb_btn3'");
    target.rb_btn3 = finder.castView(view, R.id.rb_btn3, "field 'rb_btn3'");
    view = finder.findRequiredView(source, R.id.rb_btn4, "field 'rb_btn4'");
    target.rb_btn4 = finder.castView(view, R.id.rb_btn4, "field 'rb_btn4'");
    // The drawables come from the source's Context and not from the layout, so they load even
    // though no view holds them.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.select_tab_home = res.getDrawable(R.drawable.select_tab_home);
    target.select_tab_history = res.getDrawable(R.drawable.select_tab_history);
    target.select_tab_about = res.getDrawable(R.drawable.select_tab_about);
    target.select_tab_function = res.getDrawable(R.drawable.select_tab_function);
    target.select_tab_home1 = res.getDrawable(R.drawable.select_tab_home1);
    target.select_tab_history1 = res.getDrawable(R.drawable.select_tab_history1);
    target.select_tab_about1 = res.getDrawable(R.drawable.select_tab_about1);
    target.select_tab_function1 = res.getDrawable(R.drawable.select_tab_function1);
  }

  @Override public void unbind(T target) {
    // Only view references are cleared; the eight drawable fields keep their values after unbind.
    target.mViewPager = null;
    target.rg_group = null;
    target.rb_btn1 = null;
    target.rb_btn2 = null;
    target.rb_btn3 = null;
    target.rb_btn4 = null;
  }
}
