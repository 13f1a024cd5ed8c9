/*
 * Attaches a reply row holder to its layout. bind looks up five required text views by id, casts
 * each one to the type of its holder field, and puts a debouncing click listener on the row
 * container that calls the holder's item-click method. The container view is kept on the unbinder.
 * unbind later clears the five fields and removes that listener. It works once, then throws.
 */
package com.daldetia.app.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class UserReplyListAdapter$NormalViewHolder$$ViewBinder<T extends UserReplyListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_target_title, "field 'tvTargetTitle'");
    // castView checks the found view against the field's declared type, so a layout that uses an
    // unrelated widget class for this id fails here, at bind time.
    target.tvTargetTitle = finder.castView(view, R.id.tv_target_title, "field 'tvTargetTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_target_content, "field 'tvTargetContent'");
    target.tvTargetContent = finder.castView(view, R.id.tv_target_content, "field 'tvTargetContent'");
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor'");
    target.tvFloor = finder.castView(view, R.id.tv_floor, "field 'tvFloor'");
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'");
    target.tvDatetime = finder.castView(view, R.id.tv_datetime, "field 'tvDatetime'");
    view = finder.findRequiredView(source, R.id.container, "method 'onItemClick'");
    // The holder has no field for the container, so the unbinder keeps it in order to detach the
    // listener in unbind.
    unbinder.containerView = view;
    // The debouncing listener ignores taps that come right after a handled one, so quick repeated
    // taps open the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onItemClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserReplyListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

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
      target.tvTargetTitle = null;
      target.tvContent = null;
      target.tvTargetContent = null;
      target.tvFloor = null;
      target.tvDatetime = null;

      // containerView is always set in bind before the unbinder is returned, so it cannot be null
      // here.
      containerView.setOnClickListener(null);
    }
  }
}
