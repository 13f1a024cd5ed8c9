/*
 * Connects a message row holder to its layout. Six views are looked up by id, each is checked
 * against its field type with castView, and each is stored on the holder. The row container gets a
 * debounced click listener that calls the holder's onItemClick. The returned unbinder keeps the
 * container, so unbind can null the six fields and detach that listener; like the others, it can
 * run only once.
 */
package com.daldetia.app.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class MessageListAdapter$NormalViewHolder$$ViewBinder<T extends MessageListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'");
    target.tvDatetime = finder.castView(view, R.id.tv_datetime, "field 'tvDatetime'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_target_content, "field 'tvTargetContent'");
    target.tvTargetContent = finder.castView(view, R.id.tv_target_content, "field 'tvTargetContent'");
    // The container is not stored on the holder. Only the unbinder keeps it, because unbind needs
    // it to remove the listener.
    view = finder.findRequiredView(source, R.id.container, "method 'onItemClick'");
    unbinder.container = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a fast
    // double tap runs onItemClick once.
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

  protected static class InnerUnbinder<T extends MessageListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    View container;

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
      target.tvNickname = null;
      target.ivAvatar = null;
      target.tvDatetime = null;
      target.tvHint = null;
      target.tvContent = null;
      target.tvTargetContent = null;
      // Only the listener is removed; the container view itself is left as it is.
      container.setOnClickListener(null);
    }
  }
}
