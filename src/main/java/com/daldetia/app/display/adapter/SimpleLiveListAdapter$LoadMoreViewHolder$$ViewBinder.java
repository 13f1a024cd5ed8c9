/*
 * Binds the text view of the live list's "more" item to its holder and clears it again on unbind.
 * No listener is attached, so the unbinder holds only the target, and it throws if unbind is
 * called a second time.
 */
package com.daldetia.app.display.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class SimpleLiveListAdapter$LoadMoreViewHolder$$ViewBinder<T extends SimpleLiveListAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup and the cast share the id and a field description, which is used in any failure
    // message.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SimpleLiveListAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvText = null;
    }
  }
}
