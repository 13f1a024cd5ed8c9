/*
 * Wires a reply row to its holder through ButterKnife. bind finds the date, content and image
 * views and casts each to its field type. It also attaches a touch listener to the image grid and
 * a debounced click listener to the container, both forwarding to the holder. The two views with
 * listeners are kept on the unbinder so unbind can detach them, and unbind works only once.
 */
package com.daldetia.app.display.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;
import com.daldetia.app.display.widget.MyTextView;

public class LiveReplyListAdapter$NormalViewHolder$$ViewBinder<T extends LiveReplyListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'");
    target.tvDatetime = finder.castView(view, R.id.tv_datetime, "field 'tvDatetime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // One lookup serves both the rvImages field and the touch handler, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages' and method 'onImagesTouch'");
    target.rvImages = finder.castView(view, R.id.rv_images, "field 'rvImages'");
    unbinder.rvImagesView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onImagesTouch(p1);
      }
    });
    // container has no holder field; it is kept only on the unbinder so its click listener can be
    // removed.
    view = finder.findRequiredView(source, R.id.container, "method 'onItemClick'");
    unbinder.containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveReplyListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    View rvImagesView;

    View containerView;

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
      // The listener is removed through the saved view, since target.rvImages is nulled on the
      // next line.
      rvImagesView.setOnTouchListener(null);
      target.rvImages = null;
      containerView.setOnClickListener(null);
    }
  }
}
