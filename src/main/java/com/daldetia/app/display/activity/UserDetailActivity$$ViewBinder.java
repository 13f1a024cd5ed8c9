/*
 * Wires the user detail screen's views into UserDetailActivity, attaches its click handlers, and
 * returns an object that later undoes both. bind looks up each id in source, casts it and stores
 * it on the matching target field. For the five clickable views it also keeps the view in the
 * unbinder, so that unbind can detach the listener. bind must run after the layout is in place,
 * because every lookup is required, and unbind may run only once.
 */
package com.daldetia.app.display.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.daldetia.app.R;

public class UserDetailActivity$$ViewBinder<T extends UserDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that clickable views can be recorded on it while binding
    // proceeds. createUnbinder is the hook a subclass can override to supply its own unbinder
    // type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when source lacks the id, and the description string names the field
    // or method so the failure points to it. castView then checks the found view against the
    // field's type.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    // The avatar is both a bound field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    unbinder.avatarView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_register_time, "field 'tvRegsiterTime'");
    target.tvRegsiterTime = finder.castView(view, R.id.tv_register_time, "field 'tvRegsiterTime'");
    view = finder.findRequiredView(source, R.id.post_count, "field 'tvPostCount'");
    target.tvPostCount = finder.castView(view, R.id.post_count, "field 'tvPostCount'");
    view = finder.findRequiredView(source, R.id.reply_count, "field 'tvReplyCount'");
    target.tvReplyCount = finder.castView(view, R.id.reply_count, "field 'tvReplyCount'");
    view = finder.findRequiredView(source, R.id.collect_count, "field 'tvCollectCount'");
    target.tvCollectCount = finder.castView(view, R.id.collect_count, "field 'tvCollectCount'");
    view = finder.findRequiredView(source, R.id.live_count, "field 'tvLiveCount'");
    target.tvLiveCount = finder.castView(view, R.id.live_count, "field 'tvLiveCount'");
    // The four row containers are not stored on target. Only the unbinder keeps them, so their
    // listeners can be removed later.
    view = finder.findRequiredView(source, R.id.ll_my_topic, "method 'onTopicClick'");
    unbinder.topicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_reply, "method 'onReplyClick'");
    unbinder.replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_collect, "method 'onCollectClick'");
    unbinder.collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_live, "method 'onLiveClick'");
    unbinder.liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbinding, plus the clickable views whose listeners must be cleared.
   * Setting target to null also serves as the flag that bindings are gone.
   */
  protected static class InnerUnbinder<T extends UserDetailActivity> implements Unbinder {
    private T target;

    View avatarView;

    View topicView;

    View replyView;

    View collectView;

    View liveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, instead of touching fields of an activity
      // that has already been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field so the activity no longer references its views. It also removes every
     * stored listener, so the views stop holding the anonymous listeners, which capture target.
     */
    protected void unbind(T target) {
      target.progressWheel = null;

      avatarView.setOnClickListener(null);
      target.ivAvatar = null;

      target.tvNickname = null;
      target.tvRegsiterTime = null;
      target.tvPostCount = null;
      target.tvReplyCount = null;
      target.tvCollectCount = null;
      target.tvLiveCount = null;

      topicView.setOnClickListener(null);
      replyView.setOnClickListener(null);
      collectView.setOnClickListener(null);
      liveView.setOnClickListener(null);
    }
  }
}
