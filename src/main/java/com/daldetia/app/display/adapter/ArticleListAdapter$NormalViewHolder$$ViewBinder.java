/*
 * Sets up a normal article row by finding the title, thumbnail, image strip and three image views
 * and casting each into the holder's typed field. It then attaches a debounced click listener to
 * the row container that calls the holder's item-click method. The returned unbinder remembers the
 * container, so unbind can clear the typed fields and detach that listener. unbind works once and
 * throws on a second call.
 */
package com.daldetia.app.display.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class ArticleListAdapter$NormalViewHolder$$ViewBinder<T extends ArticleListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView converts the found View to the field's declared type, so a layout view of the wrong
    // type fails here at bind time rather than at first use.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_thumbnail, "field 'ivThumbnail'");
    target.ivThumbnail = finder.castView(view, R.id.iv_thumbnail, "field 'ivThumbnail'");
    view = finder.findRequiredView(source, R.id.ll_images, "field 'llImages'");
    target.llImages = finder.castView(view, R.id.ll_images, "field 'llImages'");
    view = finder.findRequiredView(source, R.id.iv_image_1, "field 'ivImage1'");
    target.ivImage1 = finder.castView(view, R.id.iv_image_1, "field 'ivImage1'");
    view = finder.findRequiredView(source, R.id.iv_image_2, "field 'ivImage2'");
    target.ivImage2 = finder.castView(view, R.id.iv_image_2, "field 'ivImage2'");
    view = finder.findRequiredView(source, R.id.iv_image_3, "field 'ivImage3'");
    target.ivImage3 = finder.castView(view, R.id.iv_image_3, "field 'ivImage3'");
    view = finder.findRequiredView(source, R.id.container, "method 'onBtnItemClick'");
    // The container is kept on the unbinder because the holder has no field for it, and unbind
    // needs it to remove the listener.
    unbinder.container = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onBtnItemClick once.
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

  protected static class InnerUnbinder<T extends ArticleListAdapter.NormalViewHolder> implements Unbinder {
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
      target.ivThumbnail = null;
      target.llImages = null;
      target.ivImage1 = null;
      target.ivImage2 = null;
      target.ivImage3 = null;

      // Detaching the listener stops the row from calling back into a holder whose fields were
      // just nulled.
      container.setOnClickListener(null);
    }
  }
}
