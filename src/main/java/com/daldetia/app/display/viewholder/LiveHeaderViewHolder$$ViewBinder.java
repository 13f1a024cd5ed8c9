/*
 * Binds a LiveHeaderViewHolder to its layout. The avatar, nickname, content text and image list
 * are looked up by id and cast into the holder's fields, and the avatar and the nickname both get
 * click listeners that call onAvatarClick. The returned Unbinder keeps the two clickable views, so
 * unbind can detach their listeners before nulling all four fields; unbinding twice throws
 * IllegalStateException.
 */
package com.daldetia.app.display.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;
import com.daldetia.app.display.widget.MyTextView;

public class LiveHeaderViewHolder$$ViewBinder<T extends LiveHeaderViewHolder> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // Kept on the unbinder so the listener can be removed from this view through the unbinder's
    // own reference rather than through the holder's field, which unbind nulls.
    unbinder.ivAvatarView = view;
    // The debouncing listener drops taps that follow too quickly after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    // The nickname shares onAvatarClick with the avatar, so tapping either view does the same
    // thing.
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onAvatarClick'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    unbinder.tvNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages'");
    target.rvImages = finder.castView(view, R.id.rv_images, "field 'rvImages'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveHeaderViewHolder> implements Unbinder {
    View ivAvatarView;
    View tvNicknameView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(this.target);
      // Clearing target makes a second unbind fail fast instead of detaching everything twice.
      this.target = null;
    }

    protected void unbind(T target) {
      this.ivAvatarView.setOnClickListener(null);
      target.ivAvatar = null;
      this.tvNicknameView.setOnClickListener(null);
      target.tvNickname = null;
      target.tvContent = null;
      target.rvImages = null;
    }
  }
}
