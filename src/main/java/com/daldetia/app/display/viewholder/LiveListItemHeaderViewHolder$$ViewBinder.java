/*
 * Binds the avatar and nickname views of a LiveListItemHeaderViewHolder by id into its fields, and
 * wires both to onAvatarClick through debouncing click listeners. The returned Unbinder remembers
 * the two views, so unbind can remove their listeners and then null the fields; a second unbind
 * throws IllegalStateException.
 */
package com.daldetia.app.display.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class LiveListItemHeaderViewHolder$$ViewBinder<T extends LiveListItemHeaderViewHolder> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, and appears in the failure raised
    // when the id is missing from source.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    unbinder.ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onAvatarClick'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    // Saved so that unbind can detach the listener from this exact view.
    unbinder.tvNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveListItemHeaderViewHolder> implements Unbinder {
    View ivAvatarView;
    View tvNicknameView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which is how a repeat call is detected.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      this.ivAvatarView.setOnClickListener(null);
      target.ivAvatar = null;
      this.tvNicknameView.setOnClickListener(null);
      target.tvNickname = null;
    }
  }
}
