/*
 * Binds the user profile fragment's widgets to its fields and wires its click handlers, then
 * returns an object that undoes that wiring. bind looks up each required view by id in the source,
 * casts it and stores it on the target. Each clickable view gets a debouncing listener that calls
 * the matching fragment method, and is also recorded on the unbinder. Calling unbind on the
 * returned object later nulls the fields and removes the listeners; it may run only once.
 */
package com.daldetia.app.display.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class UserFragment$$ViewBinder<T extends com.daldetia.app.display.fragment.UserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T > unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source; the description string names
    // the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // The avatar is both a field and a click target, so it is kept here; unbind needs it to remove
    // the listener after ivAvatar has been nulled.
    unbinder.avatarView = view;
    // The debouncing listener folds rapid repeated taps into one doClick, so the fragment method
    // runs once per burst.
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
    view = finder.findRequiredView(source, R.id.message_count, "field 'tvMessageCount'");
    target.tvMessageCount = finder.castView(view, R.id.message_count, "field 'tvMessageCount'");
    view = finder.findRequiredView(source, R.id.my_messaget_point, "field 'my_messaget_point'");
    // my_messaget_point is declared as a plain View, so it is stored without a cast.
    target.my_messaget_point = view;
    // The settings row has only a click handler and no field; the chained assignment keeps it on
    // the unbinder and in view in one step.
    unbinder.settingView = view = finder.findRequiredView(source, R.id.tv_setting, "method 'onSettingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    unbinder.userInfoAreaView = view = finder.findRequiredView(source, R.id.ll_user_info_area, "method 'onUserInfoAreaClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoAreaClick();
      }
    });
    unbinder.myTopicView = view = finder.findRequiredView(source, R.id.ll_my_topic, "method 'onMyTopicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyTopicClick();
      }
    });
    unbinder.myReplyView = view = finder.findRequiredView(source, R.id.ll_my_reply, "method 'onMyReplyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyReplyClick();
      }
    });
    unbinder.myCollectView = view = finder.findRequiredView(source, R.id.ll_my_collect, "method 'onMyCollectClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCollectClick();
      }
    });
    unbinder.myMessageView = view = finder.findRequiredView(source, R.id.ll_my_messaget, "method 'onMyMessageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyMessageClick();
      }
    });
    return unbinder;
  }

  /**
   * A protected hook, so a subclass can return a subclass of InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment plus every view that got a click listener, so unbind can detach the
   * listeners even though the fragment has no fields for most of them.
   */
  protected static class InnerUnbinder<T extends com.daldetia.app.display.fragment.UserFragment> implements Unbinder {
    private T target;

    View avatarView;

    View settingView;

    View userInfoAreaView;

    View myTopicView;

    View myReplyView;

    View myCollectView;

    View myMessageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after cleanup stops this unbinder from keeping the fragment alive.
      target = null;
    }

    /**
     * Nulls every field bind set and clears all seven listeners; the view references held on this
     * unbinder are left as they are.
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
      target.tvMessageCount = null;
      target.my_messaget_point = null;
      settingView.setOnClickListener(null);
      userInfoAreaView.setOnClickListener(null);
      myTopicView.setOnClickListener(null);
      myReplyView.setOnClickListener(null);
      myCollectView.setOnClickListener(null);
      myMessageView.setOnClickListener(null);
    }
  }
}
