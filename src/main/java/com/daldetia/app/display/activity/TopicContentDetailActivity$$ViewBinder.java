/*
 * Attaches a TopicContentDetailActivity to its layout. bind finds each required view in source,
 * casts the ones with fields into the target, and gives ib_like and tv_input debounced click
 * listeners that call onLikeClick and onInputClick. The returned InnerUnbinder keeps both
 * clickable views, so unbind can detach their listeners and null the target's fields, and a second
 * unbind throws.
 */
package com.daldetia.app.display.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class TopicContentDetailActivity$$ViewBinder<T extends TopicContentDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.ib_like, "field 'ibLike' and method 'onLikeClick'");
    target.ibLike = finder.castView(view, R.id.ib_like, "field 'ibLike'");
    // The like button is also stored on the unbinder, because unbind clears its listener through
    // this reference after the target field has been nulled.
    unbinder.view2131558513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    // tv_input has no field on the target and only its click handler is bound, so the unbinder's
    // reference is the only way to reach it later.
    view = finder.findRequiredView(source, R.id.tv_input, "method 'onInputClick'");
    unbinder.view2131558512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TopicContentDetailActivity> implements Unbinder {
    private T target;

    View view2131558513;

    View view2131558512;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a repeat call fails here instead of touching
      // fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.recyclerView = null;
      target.progressWheel = null;
      // Listeners are removed through the unbinder's own view references, which stay valid even
      // though the target fields are set to null.
      view2131558513.setOnClickListener(null);
      target.ibLike = null;
      view2131558512.setOnClickListener(null);
    }
  }
}
