/*
 * Binds a TopicListAdapter.LoadMoreViewHolder to its layout: bind looks up the loading and
 * finished indicator views by id and stores them on the holder. The returned unbinder later clears
 * those two fields, and it can be used only once.
 */
package com.daldetia.app.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class TopicListAdapter$LoadMoreViewHolder$$ViewBinder<T extends TopicListAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout has no such id; the fields
    // are plain View, so no castView step is needed.
    view = finder.findRequiredView(source, R.id.icon_loading, "field 'iconLoading'");
    target.iconLoading = view;
    view = finder.findRequiredView(source, R.id.icon_finish, "field 'iconFinish'");
    target.iconFinish = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TopicListAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so a second unbind is rejected here.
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
