/*
 * Binds the four views of one live entry (time, content, image grid, info block) to its holder,
 * and sends touches on the image grid to onImagesTouch. The unbinder keeps the grid view so unbind
 * can remove the touch listener before clearing the holder's fields. Each binding unbinds once; a
 * repeated call throws.
 */
package com.daldetia.app.display.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;
import com.daldetia.app.display.widget.MyTextView;

public class SimpleLiveListAdapter$NormalViewHolder$$ViewBinder<T extends SimpleLiveListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'");
    target.tvDatetime = finder.<TextView>castView(view, R.id.tv_datetime, "field 'tvDatetime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.<MyTextView>castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages' and method 'onImagesTouch'");
    target.rvImages = finder.<RecyclerView>castView(view, R.id.rv_images, "field 'rvImages'");
    unbinder.rvImagesView = view;
    // A touch listener is used rather than a click listener. The holder's return value decides
    // whether the event is consumed, and onImagesTouch returns false, so the nested grid still
    // receives the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Only the MotionEvent is passed on; the touched view is not needed by the holder.
        return target.onImagesTouch(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.llInfo = finder.<LinearLayout>castView(view, R.id.ll_info, "field 'llInfo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SimpleLiveListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    View rvImagesView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvDatetime = null;
      target.tvContent = null;
      // The touch listener is removed through the kept rvImagesView, because target.rvImages is
      // cleared on the next line.
      rvImagesView.setOnTouchListener(null);
      target.rvImages = null;
      target.llInfo = null;
    }
  }
}
