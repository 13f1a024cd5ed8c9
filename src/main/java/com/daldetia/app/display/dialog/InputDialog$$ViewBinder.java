/*
 * Binds InputDialog's view fields from the inflated layout and wires its touch and click handlers,
 * then returns an unbinder that undoes both. bind looks up each required view by id and casts it
 * into the target's field. Views that get a handler are also kept in the unbinder, so their
 * listeners can be removed later. The returned unbinder works once: after the first unbind its
 * target is null, and a second call throws.
 */
package com.daldetia.app.display.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class InputDialog$$ViewBinder<T extends InputDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the layout, and this description names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_recycler_view_container, "field 'llRvContainer'");
    target.llRvContainer = finder.castView(view, R.id.ll_recycler_view_container, "field 'llRvContainer'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContetn' and method 'onContentClick'");
    target.etContetn = finder.castView(view, R.id.et_content, "field 'etContetn'");
    unbinder.contentView = view;
    // The touch result is whatever onContentClick returns. Since that is false, the touch is not
    // consumed and the EditText still handles it normally.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onContentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select_images, "field 'rlSelectImages' and method 'onSelectImagesBtnClick'");
    target.rlSelectImages = finder.castView(view, R.id.rl_select_images, "field 'rlSelectImages'");
    unbinder.selectImagesView = view;
    // The debouncing listener drops repeated clicks in quick succession before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImagesBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOK' and method 'onOKBtnClick'");
    target.btnOK = finder.castView(view, R.id.btn_ok, "field 'btnOK'");
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOKBtnClick();
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InputDialog> implements Unbinder {
    private T target;

    View contentView;

    View selectImagesView;

    View okView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling the target after the first call makes unbinding one-shot.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed as well as fields being nulled, so the views keep no handlers that
     * call into the dialog.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.llRvContainer = null;
      contentView.setOnTouchListener(null);
      target.etContetn = null;
      selectImagesView.setOnClickListener(null);
      target.rlSelectImages = null;
      okView.setOnClickListener(null);
      target.btnOK = null;
    }
  }
}
