/*
 * Wires MyLiveListFragment to its layout through ButterKnife: bind looks up each required view by
 * id in the source, stores four of them in the fragment's fields, and attaches a click listener to
 * both post buttons that calls onPostClick. The returned InnerUnbinder keeps the two clicked views
 * so unbind can detach their listeners and null the fields. It can be used once only.
 */
package com.daldetia.app.display.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class MyLiveListFragment$$ViewBinder<T extends MyLiveListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.no_post, "field 'llNoPost'");
    target.llNoPost = finder.castView(view, R.id.no_post, "field 'llNoPost'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // One lookup serves both the ibPost2 field and its click handler, so the description names
    // both uses in case the view is missing.
    view = finder.findRequiredView(source, R.id.ib_post_2, "field 'ibPost2' and method 'onPostClick'");
    target.ibPost2 = finder.castView(view, R.id.ib_post_2, "field 'ibPost2'");
    // Kept so unbind can later remove this view's listener.
    unbinder.ibPost2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
    // ib_post has no field on the fragment, so only the unbinder keeps a reference to this view.
    view = finder.findRequiredView(source, R.id.ib_post, "method 'onPostClick'");
    unbinder.ibPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyLiveListFragment> implements Unbinder {
    private T target;

    View ibPost2View;

    View ibPostView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call fails here instead of touching
      // the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.llNoPost = null;
      target.recyclerView = null;
      target.refreshLayout = null;
      // Listeners are removed through the views the unbinder kept, so the buttons no longer call
      // back into the fragment.
      ibPost2View.setOnClickListener(null);
      target.ibPost2 = null;
      ibPostView.setOnClickListener(null);
    }
  }
}
