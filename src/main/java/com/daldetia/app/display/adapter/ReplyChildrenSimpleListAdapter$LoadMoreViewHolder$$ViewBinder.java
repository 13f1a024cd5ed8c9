/*
 * Binds the load-more row of the child-reply list: it finds the required tv_text view, stores it
 * in the holder's tvText field and routes its clicks to onMoreBtnClick. The returned unbinder
 * keeps its own reference to that view, so its unbind can clear the click listener and then the
 * field. A second call to unbind throws.
 */
package com.daldetia.app.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class ReplyChildrenSimpleListAdapter$LoadMoreViewHolder$$ViewBinder<T extends ReplyChildrenSimpleListAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description text when the layout lacks tv_text. The same
    // view serves as both the field and the click target.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onMoreBtnClick'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    unbinder.moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreBtnClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReplyChildrenSimpleListAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    View moreBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      moreBtnView.setOnClickListener(null);
      target.tvText = null;
    }
  }
}
