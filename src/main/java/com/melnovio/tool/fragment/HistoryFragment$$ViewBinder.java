/*
 * Connects HistoryFragment's view fields to the views of its inflated layout, and later releases
 * them. bind looks up each id in source, casts the view to the field's type and stores it on the
 * target. The delete icon, the select-all checkbox and the tv_delete view each get a listener that
 * forwards to target.click, which tells them apart by id. bind also loads the two row-type
 * drawables from the source's resources, while unbind clears only the eight view fields.
 */
package com.melnovio.tool.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.ads.AdView;
import com.melnovio.tool.R;

public class HistoryFragment$$ViewBinder<T extends com.melnovio.tool.fragment.HistoryFragment> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted description names the field or method in the error raised when an id is
        // missing or the view has the wrong type.
        view = (View)finder.findRequiredView(source,R.id.listView, "field \'listView\'");
        target.listView = (ListView)finder.castView(view,R.id.listView, "field \'listView\'");
        view = (View)finder.findRequiredView(source,R.id.delete, "field \'btnDelete\' and method \'click\'");
        target.btnDelete = (ImageView)finder.castView(view,R.id.delete, "field \'btnDelete\'");
        // DebouncingOnClickListener lets the first click through and ignores further clicks that
        // arrive before it resets, so a quick double tap does not toggle edit mode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View)finder.findRequiredView(source,R.id.rl_all, "field \'rl_all\'");
        target.rl_all = (RelativeLayout)finder.castView(view,R.id.rl_all, "field \'rl_all\'");
        view = (View)finder.findRequiredView(source,R.id.tv_speed, "field \'tv_speed\'");
        target.tv_speed = (TextView)finder.castView(view,R.id.tv_speed, "field \'tv_speed\'");
        view = (View)finder.findRequiredView(source,R.id.tv_speed1, "field \'tv_speed1\'");
        target.tv_speed1 = (TextView)finder.castView(view,R.id.tv_speed1, "field \'tv_speed1\'");
        view = (View)finder.findRequiredView(source,R.id.title_checkBox, "field \'title_checkBox\'");
        target.title_checkBox = (CheckBox)finder.castView(view,R.id.title_checkBox, "field \'title_checkBox\'");
        view = (View)finder.findRequiredView(source,R.id.all_checkBox, "field \'all_checkBox\' and method \'click\'");
        target.all_checkBox = (CheckBox)finder.castView(view,R.id.all_checkBox, "field \'all_checkBox\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View)finder.findRequiredView(source,R.id.adView, "field \'mAdView\'");
        target.mAdView = (AdView)finder.castView(view,R.id.adView, "field \'mAdView\'");
        // tv_delete has a click handler but no field, so unbind has nothing to clear for it.
        view = (View)finder.findRequiredView(source,R.id.tv_delete, "method \'click\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The drawables are read through the source's context rather than looked up as views, and
        // unbind leaves them in place.
        Context context = finder.getContext(source);
        Resources resources = context.getResources();
        target.lte = resources.getDrawable(R.drawable.lte);
        target.wifiicon = resources.getDrawable(R.drawable.wifiicon);
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.btnDelete = null;
        target.rl_all = null;
        target.tv_speed = null;
        target.tv_speed1 = null;
        target.title_checkBox = null;
        target.all_checkBox = null;
        target.mAdView = null;
    }
}
