/*
 * Binds the normal row of the child-reply list: tv_content goes into the holder's tvContent field,
 * and clicks on the container view call onBtnItemClick. The unbinder holds the container view
 * itself, since the holder has no field for it. Its unbind clears the field and the listener once;
 * calling it again throws IllegalStateException.
 */
package com.daldetia.app.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class ReplyChildrenSimpleListAdapter$NormalViewHolder$$ViewBinder<T extends ReplyChildrenSimpleListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // The container is looked up only to attach the click listener, so its description names the
    // method, because no field receives it.
    view = finder.findRequiredView(source, R.id.container, "method 'onBtnItemClick'");
    unbinder.containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnItemClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReplyChildrenSimpleListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    View containerView;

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
      target.tvContent = null;
      containerView.setOnClickListener(null);
    }
  }
}
