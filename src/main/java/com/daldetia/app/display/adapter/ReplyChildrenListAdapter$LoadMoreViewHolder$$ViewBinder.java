/*
 * Binds the reply-children footer. The loading view is stored as a plain View, while the finish
 * view is cast to the holder's field type and given a debounced click listener that calls
 * onMoreBtnClick. The unbinder keeps the finish view, so unbind can detach that listener before it
 * clears both fields.
 */
package com.daldetia.app.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class ReplyChildrenListAdapter$LoadMoreViewHolder$$ViewBinder<T extends ReplyChildrenListAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.icon_loading, "field 'iconLoading'");
    target.iconLoading = view;
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.icon_finish, "field 'iconFinish' and method 'onMoreBtnClick'");
    target.iconFinish = finder.castView(view, R.id.icon_finish, "field 'iconFinish'");
    unbinder.iconFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMoreBtnClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReplyChildrenListAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    View iconFinishView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, since the target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.iconLoading = null;
      iconFinishView.setOnClickListener(null);
      target.iconFinish = null;
    }
  }
}
