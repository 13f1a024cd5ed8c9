/*
 * Attaches a topic-post row holder to its layout. bind looks up seven required views by id and
 * casts each one to the type of its holder field. It puts debouncing click listeners on the
 * avatar, nickname, topic title and row container, and a long-press listener on the container. The
 * avatar and the nickname both call the same avatar-click method. Each view that has a listener is
 * kept on the unbinder so that unbind can detach it after clearing the fields. unbind works once;
 * after that the held reference is null and a second call throws.
 */
package com.daldetia.app.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class UserTopicContentListAdapter$NormalViewHolder$$ViewBinder<T extends UserTopicContentListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'OnAvatarClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // This view is both a holder field and a listener host. It is kept here too, so the listener
    // can be removed even after the holder field has been cleared.
    unbinder.avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnAvatarClick();
      }
    });
    // This sets a second listener that calls the same handler as the avatar, so tapping either the
    // picture or the name opens the author.
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'OnAvatarClick'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    unbinder.nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_reply_count, "field 'tvReplyCount'");
    target.tvReplyCount = finder.castView(view, R.id.tv_reply_count, "field 'tvReplyCount'");
    view = finder.findRequiredView(source, R.id.tv_topic_title, "field 'tvTopicTitle' and method 'onTopicTitleClick'");
    target.tvTopicTitle = finder.castView(view, R.id.tv_topic_title, "field 'tvTopicTitle'");
    unbinder.topicTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTopicTitleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages'");
    target.rvImages = finder.castView(view, R.id.rv_images, "field 'rvImages'");
    // The container has no holder field. Its only reference is kept on the unbinder and used to
    // clear both of its listeners.
    view = finder.findRequiredView(source, R.id.container, "method 'onItemClick' and method 'onItemLongClick'");
    unbinder.containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onItemClick();
      }
    });
    // This long-press listener is not debounced. It passes on the holder's boolean result, so
    // returning false leaves the press unconsumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return target.onItemLongClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserTopicContentListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    View avatarView;

    View nicknameView;

    View topicTitleView;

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

    /**
     * All seven fields are cleared first. After that, the four kept views lose their listeners,
     * which releases the closures that hold the target.
     */
    protected void unbind(T target) {
      target.tvContent = null;
      target.ivAvatar = null;
      target.tvNickname = null;
      target.tvTime = null;
      target.tvReplyCount = null;
      target.tvTopicTitle = null;
      target.rvImages = null;

      avatarView.setOnClickListener(null);
      nicknameView.setOnClickListener(null);
      topicTitleView.setOnClickListener(null);
      containerView.setOnClickListener(null);
      // Bind sets both a click listener and a long-click listener on the container, so both are
      // cleared here.
      containerView.setOnLongClickListener(null);
    }
  }
}
