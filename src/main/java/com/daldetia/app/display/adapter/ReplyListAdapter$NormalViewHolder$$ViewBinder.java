/*
 * Binds the reply list's normal row: it stores eight views in the holder's fields and wires the
 * avatar, nickname, image list and container to the holder's handlers. The nickname and avatar
 * both call onAvatarClick, the container carries a click and a long-click listener, and the image
 * list gets a touch listener. The unbinder keeps its own reference to every view that got a
 * listener, so its unbind can clear those listeners as well as the fields. Unbind works once and
 * throws on a second call.
 */
package com.daldetia.app.display.adapter;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class ReplyListAdapter$NormalViewHolder$$ViewBinder<T extends ReplyListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onAvatarClick'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    unbinder.nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    // Avatar and nickname share one handler, so a tap on either opens the same user.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    unbinder.avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor'");
    target.tvFloor = finder.castView(view, R.id.tv_floor, "field 'tvFloor'");
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'");
    target.tvDatetime = finder.castView(view, R.id.tv_datetime, "field 'tvDatetime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // replyArea is stored as a plain View, with no cast.
    view = finder.findRequiredView(source, R.id.reply_area, "field 'replyArea'");
    target.replyArea = view;
    view = finder.findRequiredView(source, R.id.rv_reply_children, "field 'rvReplyChildren'");
    target.rvReplyChildren = finder.castView(view, R.id.rv_reply_children, "field 'rvReplyChildren'");
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages' and method 'onImagesTouch'");
    target.rvImages = finder.castView(view, R.id.rv_images, "field 'rvImages'");
    unbinder.imagesView = view;
    // This touch listener is a plain one, not debounced, and its boolean result comes from
    // onImagesTouch. Because that method returns false, the event is left to the image list
    // itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onImagesTouch(p1);
      }
    });
    // The container has no field; it is found only to carry the click and long-click handlers.
    view = finder.findRequiredView(source, R.id.container, "method 'onItemClick' and method 'onItemLongClick'");
    unbinder.containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    // The long-click result tells the view whether the press was consumed; onItemLongClick returns
    // true only when it shows the menu.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onItemLongClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReplyListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    View nicknameView;

    View avatarView;

    View imagesView;

    View containerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Listeners are removed through the unbinder's own references, because containerView has no
     * holder field to reach it by.
     */
    protected void unbind(T target) {
      nicknameView.setOnClickListener(null);
      target.tvNickname = null;
      avatarView.setOnClickListener(null);
      target.ivAvatar = null;
      target.tvFloor = null;
      target.tvDatetime = null;
      target.tvContent = null;
      target.replyArea = null;
      target.rvReplyChildren = null;
      imagesView.setOnTouchListener(null);
      target.rvImages = null;
      containerView.setOnClickListener(null);
      containerView.setOnLongClickListener(null);
    }
  }
}
