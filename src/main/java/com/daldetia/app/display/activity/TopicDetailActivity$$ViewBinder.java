/*
 * Attaches a TopicDetailActivity to its layout. bind finds recyclerView and refreshLayout in
 * source and casts them into the target's fields, and gives ib_post a debounced listener that
 * calls OnPostClick. The InnerUnbinder keeps the ib_post view so unbind can remove its listener
 * and null both fields, and unbinding twice throws.
 */
package com.daldetia.app.display.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ib_post, "method 'OnPostClick'");
    // ib_post has no field on the target, so this stored reference is the only way unbind can
    // remove its listener.
    unbinder.view2131558538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPostClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TopicDetailActivity> implements Unbinder {
    private T target;

    View view2131558538;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target marks the bindings as released, so any later unbind call throws.
      target = null;
    }

    protected void unbind(final T target) {
      target.recyclerView = null;
      target.refreshLayout = null;
      view2131558538.setOnClickListener(null);
    }
  }
}
