/*
 * Binds the add-images button in the last item of the select-images list to its view holder, sends
 * clicks on it to onAddImagesClick, and undoes both on unbind. bind looks up the required view,
 * stores it on the holder and keeps it in the unbinder, so unbind can later detach the click
 * listener. Each binding can be unbound only once.
 */
package com.daldetia.app.display.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class SelectImagesListAdapter$LoadMoreViewHolder$$ViewBinder<T extends SelectImagesListAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method, so a failed lookup can report which
    // binding needed the view.
    view = finder.findRequiredView(source, R.id.ib_add_images, "field 'ivAddImage' and method 'onAddImagesClick'");
    target.ivAddImage = finder.castView(view, R.id.ib_add_images, "field 'ivAddImage'");
    unbinder.addImagesView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeated taps that come in quick succession,
    // so a fast double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImagesClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectImagesListAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    View addImagesView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here and does not touch
      // fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      addImagesView.setOnClickListener(null);
      target.ivAddImage = null;
    }
  }
}
