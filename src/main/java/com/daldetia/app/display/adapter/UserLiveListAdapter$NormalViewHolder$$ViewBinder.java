/*
 * Connects a UserLiveListAdapter.NormalViewHolder to its row. bind assigns the avatar, nickname
 * and nested list fields, then attaches listeners: the avatar and nickname both call onAvatarClick
 * through debounced click listeners, the nested list passes raw touches to onRecyclerViewClick,
 * and the container calls onBtnItemClick. The InnerUnbinder keeps each view that got a listener so
 * unbind can detach them all and null the holder's fields, once only.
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

public class UserLiveListAdapter$NormalViewHolder$$ViewBinder<T extends UserLiveListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The same lookup serves both the field and the click method, so the description names both.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    unbinder.ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    // The nickname shares onAvatarClick with the avatar, so tapping either opens the same user.
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onAvatarClick'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    unbinder.tvNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView' and method 'onRecyclerViewClick'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    unbinder.recyclerViewView = view;
    // A touch listener is used instead of a click listener; the holder's return value decides
    // whether the touch is consumed before the list handles it, and false lets the list scroll.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onRecyclerViewClick(p1);
      }
    });
    // The container has no holder field; it is kept only on the unbinder so its listener can be
    // removed.
    view = finder.findRequiredView(source, R.id.container, "method 'onBtnItemClick'");
    unbinder.containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnItemClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserLiveListAdapter.NormalViewHolder> implements Unbinder {
    View ivAvatarView;

    View tvNicknameView;

    View recyclerViewView;

    View containerView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivAvatarView.setOnClickListener(null);
      target.ivAvatar = null;
      tvNicknameView.setOnClickListener(null);
      target.tvNickname = null;
      // Each view is released with the same kind of listener it got in bind.
      recyclerViewView.setOnTouchListener(null);
      target.recyclerView = null;
      containerView.setOnClickListener(null);
    }
  }
}
