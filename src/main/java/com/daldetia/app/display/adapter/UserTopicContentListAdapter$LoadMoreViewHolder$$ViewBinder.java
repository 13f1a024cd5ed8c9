/*
 * Attaches a load-more row holder of the topic-post list to its layout. bind looks up the two
 * required indicator views by id, stores them on the holder, and returns an unbinder that keeps
 * the holder. unbind clears both fields once, then drops its reference, so a second call throws
 * IllegalStateException.
 */
package com.daldetia.app.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class UserTopicContentListAdapter$LoadMoreViewHolder$$ViewBinder<T extends UserTopicContentListAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is missing, so this footer
    // layout must contain both icon_loading and icon_finish.
    view = finder.findRequiredView(source, R.id.icon_loading, "field 'iconLoading'");
    target.iconLoading = view;
    view = finder.findRequiredView(source, R.id.icon_finish, "field 'iconFinish'");
    target.iconFinish = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserTopicContentListAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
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
