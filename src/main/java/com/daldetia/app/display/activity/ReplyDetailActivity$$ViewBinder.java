/*
 * Connects the reply detail screen's layout views to the activity's fields and click handlers,
 * then returns an object that undoes this. bind finds each required view in source, casts it to
 * the field's type and stores it on target. The nickname, avatar and input views also get a
 * debounced click listener that calls back into target. Those three views are kept on the returned
 * unbinder, which must be called once, after bind, to detach the listeners and null every bound
 * field.
 */
package com.daldetia.app.display.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.daldetia.app.R;
import com.daldetia.app.display.widget.MyTextView;

public class ReplyDetailActivity$$ViewBinder<T extends ReplyDetailActivity>
        implements ViewBinder<T> {
        /**
         * Each lookup throws if the id is missing from source, and the quoted text names the field
         * and method in the error message, so a layout without one of these ids fails here rather
         * than later as a null field.
         */
        @Override
        public Unbinder bind(final Finder finder, final T target, Object source) {
                // The unbinder is created first so that each view with a listener can be recorded
                // on it as that view is bound.
                InnerUnbinder unbinder = createUnbinder(target);
                View view;
                view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onAvatarClick'");
                target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
                unbinder.nicknameView = view;
                // Nickname and avatar both go to onAvatarClick, so either tap runs the same
                // handler; the debouncing listener drops a second tap that arrives before the
                // first has been handled.
                view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override public void doClick(View p0) {
                    target.onAvatarClick();
                  }
                });
                view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClick'");
                target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
                unbinder.avatarView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override public void doClick(View p0) {
                    target.onAvatarClick();
                  }
                });
                view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor'");
                target.tvFloor = finder.castView(view, R.id.tv_floor, "field 'tvFloor'");
                view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'");
                target.tvDatetime = finder.castView(view, R.id.tv_datetime, "field 'tvDatetime'");
                view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
                target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
                view = finder.findRequiredView(source, R.id.reply_area, "field 'replyArea'");
                // replyArea is declared as a plain View, so it is stored without a cast.
                target.replyArea = view;
                view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
                target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
                view = finder.findRequiredView(source, R.id.tv_input, "field 'tvInput' and method 'onInputClick'");
                target.tvInput = finder.castView(view, R.id.tv_input, "field 'tvInput'");
                unbinder.inputView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override public void doClick(View p0) {
                    target.onInputClick();
                  }
                });
                view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
                target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
                return unbinder;
        }

        /**
         * Protected so that a subclass of this binder can return its own unbinder.
         */
        protected InnerUnbinder<T> createUnbinder(T target) {
                return new InnerUnbinder<>(target);
        }

        /**
         * Holds the target only until the first unbind, so a repeated call can be detected.
         */
        protected static class InnerUnbinder<T extends ReplyDetailActivity> implements Unbinder {
                private T target;

                /**
                 * Views that carry listeners are kept here because unbind must detach them in the
                 * same pass that clears the target's fields.
                 */
                View nicknameView;

                View avatarView;

                View inputView;

                protected InnerUnbinder(T target) {
                        this.target = target;
                }

                @Override
                public final void unbind() {
                        // target is nulled after the first unbind, so a second call fails at once
                        // instead of touching the views again.
                        if (target == null) throw new IllegalStateException("Bindings already cleared.");
                        unbind(target);
                        target = null;
                }

                /**
                 * Listeners are removed before the matching fields are nulled, so the target stops
                 * getting clicks and drops its view references.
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
                        target.recyclerView = null;
                        inputView.setOnClickListener(null);
                        target.tvInput = null;
                        target.progressWheel = null;
                }
        }
}
