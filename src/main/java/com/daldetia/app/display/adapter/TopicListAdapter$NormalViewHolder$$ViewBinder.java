/*
 * Connects a TopicListAdapter.NormalViewHolder to its inflated row. bind finds each required view
 * by id, casts it to the type of the holder field and assigns it, then attaches a debounced click
 * listener to the container that calls the holder's onItemClick. The InnerUnbinder keeps the
 * container view so that unbind can detach that listener after it nulls the thirteen view fields.
 * Unbinding works once; after it the target reference is dropped.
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

public class TopicListAdapter$NormalViewHolder$$ViewBinder<T extends TopicListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView converts the found View to the field's declared type; the quoted description names
    // the field in the failure message if the id is missing or the view is of the wrong type.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content_count, "field 'tvContentCount'");
    target.tvContentCount = finder.castView(view, R.id.tv_content_count, "field 'tvContentCount'");
    view = finder.findRequiredView(source, R.id.ll_image, "field 'llImage'");
    target.llImage = finder.castView(view, R.id.ll_image, "field 'llImage'");
    view = finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
    target.llText = finder.castView(view, R.id.ll_text, "field 'llText'");
    view = finder.findRequiredView(source, R.id.iv_image_1, "field 'ivImage1'");
    target.ivImage1 = finder.castView(view, R.id.iv_image_1, "field 'ivImage1'");
    view = finder.findRequiredView(source, R.id.iv_image_2, "field 'ivImage2'");
    target.ivImage2 = finder.castView(view, R.id.iv_image_2, "field 'ivImage2'");
    view = finder.findRequiredView(source, R.id.iv_image_3, "field 'ivImage3'");
    target.ivImage3 = finder.castView(view, R.id.iv_image_3, "field 'ivImage3'");
    view = finder.findRequiredView(source, R.id.iv_avatar_1, "field 'ivAvatar1'");
    target.ivAvatar1 = finder.castView(view, R.id.iv_avatar_1, "field 'ivAvatar1'");
    view = finder.findRequiredView(source, R.id.iv_avatar_2, "field 'ivAvatar2'");
    target.ivAvatar2 = finder.castView(view, R.id.iv_avatar_2, "field 'ivAvatar2'");
    view = finder.findRequiredView(source, R.id.tv_content_1, "field 'tvContent1'");
    target.tvContent1 = finder.castView(view, R.id.tv_content_1, "field 'tvContent1'");
    view = finder.findRequiredView(source, R.id.tv_content_2, "field 'tvContent2'");
    target.tvContent2 = finder.castView(view, R.id.tv_content_2, "field 'tvContent2'");
    view = finder.findRequiredView(source, R.id.ll_text_item_1, "field 'llTextItem1'");
    target.llTextItem1 = finder.castView(view, R.id.ll_text_item_1, "field 'llTextItem1'");
    view = finder.findRequiredView(source, R.id.ll_text_item_2, "field 'llTextItem2'");
    target.llTextItem2 = finder.castView(view, R.id.ll_text_item_2, "field 'llTextItem2'");
    // The container has no field on the holder, so it is kept only on the unbinder, where unbind
    // needs it to remove the click listener.
    view = finder.findRequiredView(source, R.id.container, "method 'onItemClick'");
    unbinder.containerView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TopicListAdapter.NormalViewHolder> implements Unbinder {
    View containerView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, since the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Nulls every view field so the holder no longer references the row's views.
      target.tvTitle = null;
      target.tvContentCount = null;
      target.llImage = null;
      target.llText = null;
      target.ivImage1 = null;
      target.ivImage2 = null;
      target.ivImage3 = null;
      target.ivAvatar1 = null;
      target.ivAvatar2 = null;
      target.tvContent1 = null;
      target.tvContent2 = null;
      target.llTextItem1 = null;
      target.llTextItem2 = null;
      // Removing the listener also drops the anonymous listener's reference to the holder.
      containerView.setOnClickListener(null);
    }
  }
}
