/*
 * Sets up an image grid row by finding the image view, casting it into the holder's field, and
 * attaching a debounced click listener to the container that calls the holder's item-click method.
 * The unbinder keeps the container, so unbind can null the field and detach the listener, and it
 * refuses to run twice.
 */
package com.daldetia.app.display.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class ImagesListAdapter$NormalViewHolder$$ViewBinder<T extends ImagesListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.container, "method 'onBtnItemClick'");
    // The container is kept here because unbind must remove the listener and the holder has no
    // field for it.
    unbinder.container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnItemClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ImagesListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    View container;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivImage = null;

      container.setOnClickListener(null);
    }
  }
}
