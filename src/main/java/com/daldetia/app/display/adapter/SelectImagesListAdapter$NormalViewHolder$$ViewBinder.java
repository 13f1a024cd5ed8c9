/*
 * Binds the image view and the container of one selected-image item to its holder, and sends a
 * long press on the container to onBtnItemLongClick. The unbinder keeps its own reference to the
 * container view, so unbind can detach the long-press listener and then clear both holder fields.
 */
package com.daldetia.app.display.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class SelectImagesListAdapter$NormalViewHolder$$ViewBinder<T extends SelectImagesListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.container, "field 'container' and method 'onBtnItemLongClick'");
    target.container = view;
    unbinder.containerView = view;
    // The holder's boolean is returned unchanged, so its true result is what marks the long press
    // as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onBtnItemLongClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectImagesListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    View containerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so calling unbind again throws instead of
      // nulling fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivImage = null;
      // The listener is removed through the kept containerView, because target.container is
      // cleared on the next line.
      containerView.setOnLongClickListener(null);
      target.container = null;
    }
  }
}
