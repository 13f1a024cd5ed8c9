/*
 * Binds the header view holder's fields to views found in an inflated layout, wires click
 * handling, and returns an object that later undoes that binding. bind looks up each required view
 * by id, casts it to the field's type and stores it on the target. The avatar image and the
 * nickname text both route clicks to the same target method, and the debouncing listener filters
 * rapid repeat taps. Those two views are also kept on the unbinder so their listeners can be
 * removed later, and an unbinder can be used only once.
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

public class TopicContentHeaderViewHolder$$ViewBinder<T extends TopicContentHeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description when the id is missing from the source, so any
    // layout bound here must contain all six ids.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'OnAvatarClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // Holding the raw view here lets unbind detach the listener even after the target's field has
    // been nulled.
    unbinder.avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'OnAvatarClick'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    unbinder.nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_reply_count, "field 'tvReplyCount'");
    target.tvReplyCount = finder.castView(view, R.id.tv_reply_count, "field 'tvReplyCount'");
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages'");
    target.rvImages = finder.castView(view, R.id.rv_images, "field 'rvImages'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TopicContentHeaderViewHolder> implements Unbinder {
    private T target;

    View avatarView;

    View nicknameView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Rejects a second call, because the target reference is dropped just below after the first
      // successful unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvContent = null;
      // Removing the listener drops the anonymous listener's capture of target, so the holder is
      // no longer reachable through this view.
      avatarView.setOnClickListener(null);
      target.ivAvatar = null;
      nicknameView.setOnClickListener(null);
      target.tvNickname = null;
      target.tvTime = null;
      target.tvReplyCount = null;
      target.rvImages = null;
    }
  }
}
