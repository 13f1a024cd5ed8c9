/*
 * Connects a ButterKnife load-more holder to its layout. bind finds the loading and finish icons
 * in the source view and stores them on the holder. The unbinder it returns later clears both
 * fields.
 */
package com.daldetia.app.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class LiveListAdapter$LoadMoreViewHolder$$ViewBinder<T extends LiveListAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so both
    // icons must exist in the inflated row.
    view = finder.findRequiredView(source, R.id.icon_loading, "field 'iconLoading'");
    target.iconLoading = view;
    view = finder.findRequiredView(source, R.id.icon_finish, "field 'iconFinish'");
    target.iconFinish = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveListAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      
      target.iconLoading = null;
      target.iconFinish = null;
    }
  }
}
