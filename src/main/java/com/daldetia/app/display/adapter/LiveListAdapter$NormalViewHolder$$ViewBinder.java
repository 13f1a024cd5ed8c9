/*
 * Wires a normal live-list row to its holder through ButterKnife. bind finds six views, casts each
 * to the holder's field type, and attaches touch, click and long-click listeners that forward to
 * the holder's handlers. The three views that carry listeners are kept on the unbinder, so unbind
 * can detach those listeners as well as clear the fields. unbind works once per binding.
 */
package com.daldetia.app.display.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;
import com.daldetia.app.display.widget.MyTextView;

public class LiveListAdapter$NormalViewHolder$$ViewBinder<T extends LiveListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'");
    // castView fails if the found view isn't the field's declared type, for example if tv_content
    // is not a MyTextView.
    target.tvDatetime = finder.castView(view, R.id.tv_datetime, "field 'tvDatetime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages' and method 'onImagesTouch'");
    target.rvImages = finder.castView(view, R.id.rv_images, "field 'rvImages'");
    // Stored so unbind can still remove the touch listener after it has nulled the holder's
    // rvImages field.
    unbinder.rvImagesView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The holder's return value decides whether the touch is consumed; it returns false, so
        // the image grid still receives the event.
        return target.onImagesTouch(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reply_count, "field 'tvReplyCount'");
    target.tvReplyCount = finder.castView(view, R.id.tv_reply_count, "field 'tvReplyCount'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.container, "method 'OnItemClick' and method 'onItemLongClick'");
    unbinder.containerView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick();
      }
    });
    // The same container carries both the click and the long-click listener; the holder's boolean
    // result decides whether the long press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onItemLongClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_like, "method 'onLikeClick'");
    unbinder.llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    View rvImagesView;

    View containerView;

    View llLikeView;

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
      
      target.tvDatetime = null;
      target.tvContent = null;
      // Listeners are removed through the stored views, because the holder has no field for
      // container or ll_like, and its rvImages field is nulled next.
      rvImagesView.setOnTouchListener(null);
      target.rvImages = null;
      target.tvReplyCount = null;
      target.ivLike = null;
      target.tvLikeCount = null;
      containerView.setOnClickListener(null);
      containerView.setOnLongClickListener(null);
      llLikeView.setOnClickListener(null);
    }
  }
}
