/*
 * Wires the post-topic screen's views to its activity. bind looks up each required view by id,
 * stores it in the activity's field, and attaches listeners that forward clicks on the post and
 * image-picker controls, and touches on the text field, to the activity's handlers. The views that
 * got listeners are kept on an InnerUnbinder, so unbind can detach those listeners and null every
 * bound field. unbind works once per bind and throws on a second call.
 */
package com.daldetia.app.display.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

// Generated code from Butterknife. Do not modify!
public class PostTopicActivity$$ViewBinder<T extends PostTopicActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if an id is missing from the layout, so each
   * quoted string names the field and handler that depend on that view.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onPostBtnClick'");
    target.tvPost = finder.castView(view, R.id.tv_post, "field 'tvPost'");
    unbinder.postView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the next frame, so rapid
    // taps on post reach onPostBtnClick once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select_images, "field 'rlSelectImages' and method 'onSelectImagesBtnClick'");
    target.rlSelectImages = finder.castView(view, R.id.rl_select_images, "field 'rlSelectImages'");
    unbinder.selectImagesView = view;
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
    unbinder.contentView = view;
    // The handler's boolean goes back to the view. onContentClick returns false, so the touch is
    // not consumed and the text field still handles it.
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

  protected static class InnerUnbinder<T extends PostTopicActivity> implements Unbinder {
    private T target;

    View postView;
    View selectImagesView;
    View contentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views stored at bind time rather than the target's fields,
     * which are nulled in this same pass.
     */
    protected void unbind(T target) {
      target.ibBack = null;
      postView.setOnClickListener(null);
      target.tvPost = null;
      selectImagesView.setOnClickListener(null);
      target.rlSelectImages = null;
      target.recyclerView = null;
      contentView.setOnTouchListener(null);
      target.etContetn = null;
    }
  }
}
