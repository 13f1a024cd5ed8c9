/*
 * Wires a PostLiveActivity to its layout. It stores the back button, post button, image-picker
 * row, recycler view and content editor in the activity's fields. It also attaches listeners that
 * forward clicks and touches to activity methods. The unbinder keeps the three views that received
 * listeners so it can detach them, then nulls every bound field. It can be used only once.
 */
package com.daldetia.app.display.activity;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class PostLiveActivity$$ViewBinder<T extends PostLiveActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    // The quoted text names both the field and the method, so a missing id reports everything that
    // depends on it.
    view = finder.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onPostBtnClick'");
    target.tvPost = finder.castView(view, R.id.tv_post, "field 'tvPost'");
    // The raw view is kept on the unbinder, because the activity field is nulled during unbind
    // while its listener still has to be removed.
    unbinder.tvPostView = view;
    // A debouncing listener filters rapid repeat clicks, so one burst of taps reaches
    // onPostBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select_images, "field 'rlSelectImages' and method 'onSelectImagesBtnClick'");
    target.rlSelectImages = finder.castView(view, R.id.rl_select_images, "field 'rlSelectImages'");
    unbinder.rlSelectImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImagesBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContetn' and method 'onContentClick'");
    target.etContetn = finder.castView(view, R.id.et_content, "field 'etContetn'");
    unbinder.etContetnView = view;
    // The touch result is whatever onContentClick returns, and that decides whether the editor
    // still processes the touch itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onContentClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PostLiveActivity> implements Unbinder {
    private T target;

    /**
     * Holds the exact view given the click listener, so unbind can detach it without relying on
     * the activity field.
     */
    View tvPostView;

    View rlSelectImagesView;

    View etContetnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is null, any later call throws instead of touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ibBack = null;
      // Each listener is removed before its field is cleared, so a late event cannot reach the
      // activity.
      tvPostView.setOnClickListener(null);
      target.tvPost = null;
      rlSelectImagesView.setOnClickListener(null);
      target.rlSelectImages = null;
      target.recyclerView = null;
      etContetnView.setOnTouchListener(null);
      target.etContetn = null;
    }
  }
}
