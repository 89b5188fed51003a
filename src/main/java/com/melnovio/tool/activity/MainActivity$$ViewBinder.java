/*
 * Connects MainActivity to its layout through ButterKnife. bind looks up each view id in source,
 * casts it to the matching field's type and stores it on target. It also attaches a debounced
 * click listener to six views, and each of those listeners calls target.click. Four of those six
 * (CloseButton, AddButton, DecreaseButton, home) get only a listener and no field. unbind clears
 * the nine stored fields.
 */
package com.melnovio.tool.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovio.tool.R;

public class MainActivity$$ViewBinder<T extends com.melnovio.tool.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before the variable is overwritten.
    View view;
    // findRequiredView throws, naming the quoted description, when the id is not found in source.
    // A layout missing any of these views therefore stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.coverImage, "field 'coverImage'");
    // castView converts the found view to the field's declared type and throws with the same
    // description if the view is of another type.
    target.coverImage = finder.castView(view, R.id.coverImage, "field 'coverImage'");
    view = finder.findRequiredView(source, R.id.playingTime, "field 'playingTime'");
    target.playingTime = finder.castView(view, R.id.playingTime, "field 'playingTime'");
    view = finder.findRequiredView(source, R.id.totalTime, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.totalTime, "field 'totalTime'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.PlayButton, "field 'PlayButton' and method 'click'");
    target.PlayButton = finder.castView(view, R.id.PlayButton, "field 'PlayButton'");
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap on Play reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.StopButton, "field 'StopButton' and method 'click'");
    target.StopButton = finder.castView(view, R.id.StopButton, "field 'StopButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_red_skip, "field 'mTvSkip'");
    target.mTvSkip = finder.castView(view, R.id.tv_red_skip, "field 'mTvSkip'");
    view = finder.findRequiredView(source, R.id.countDownView, "field 'countDownView'");
    target.countDownView = finder.castView(view, R.id.countDownView, "field 'countDownView'");
    // CloseButton, AddButton, DecreaseButton and home are only made clickable. MainActivity.click
    // tells every view apart by its id.
    view = finder.findRequiredView(source, R.id.CloseButton, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.AddButton, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.DecreaseButton, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.home, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v
        );
      }
    });
  }

  /**
   * Only the nine fields are cleared. Listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.coverImage = null;
    target.playingTime = null;
    target.totalTime = null;
    target.seekBar = null;
    target.PlayButton = null;
    target.StopButton = null;
    target.tvTime = null;
    target.mTvSkip = null;
    target.countDownView = null;
  }
}
