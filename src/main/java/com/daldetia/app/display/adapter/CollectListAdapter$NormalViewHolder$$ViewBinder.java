/*
 * Sets up a saved-item row by finding the title and date text views and casting them into the
 * holder's fields. It then attaches a debounced click listener to the container that calls the
 * holder's item-click method. The unbinder keeps the container, so unbind can null both fields and
 * remove that listener; a second unbind throws.
 */
package com.daldetia.app.display.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class CollectListAdapter$NormalViewHolder$$ViewBinder<T extends CollectListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'");
    // castView turns the found View into the TextView field type and fails at bind time if the
    // layout view has another type.
    target.tvDatetime = finder.castView(view, R.id.tv_datetime, "field 'tvDatetime'");
    view = finder.findRequiredView(source, R.id.container, "method 'onItemClick'");
    // The container is stored on the unbinder because the holder has no container field and unbind
    // must detach the listener from it.
    unbinder.container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onItemClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CollectListAdapter.NormalViewHolder> implements Unbinder {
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
      target.tvTitle = null;
      target.tvDatetime = null;

      // Removing the listener stops the row from calling onItemClick on a holder whose fields are
      // now null.
      container.setOnClickListener(null);
    }
  }
}
