/*
 * Binds a child-reply row. The content view is cast and stored on the holder. The row container
 * gets two listeners: a debounced click that calls onItemClick and a long click that calls
 * onItemLongClick. The unbinder keeps the container so it can remove both listeners when it clears
 * the content field, and it rejects a second unbind.
 */
package com.daldetia.app.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class ReplyChildrenListAdapter$NormalViewHolder$$ViewBinder<T extends ReplyChildrenListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.container, "method 'onItemClick' and method 'onItemLongClick'");
    unbinder.container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onItemClick();
      }
    });
    // The long-click listener is not debounced. It returns the holder's result, so false marks the
    // press as not consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return target.onItemLongClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReplyChildrenListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    View container;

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
      target.tvContent = null;
      container.setOnClickListener(null);
      // Both listeners must be removed here, since the container itself is never stored on the
      // holder.
      container.setOnLongClickListener(null);
    }
  }
}
