/*
 * Binds the normal topic row's views to the holder's fields and routes their events to the
 * holder's handler methods. For each id, bind finds the required view and casts it to the field's
 * type. For views with a handler it also saves the view in the unbinder and sets a listener that
 * calls the target method. Clicks go through debouncing listeners, while the image-grid touch and
 * the container long press return the handler's boolean. unbind nulls the fields and removes every
 * listener that bind set, using the views saved in the unbinder; a second call throws.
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
import com.daldetia.app.display.widget.MyTextView;

public class TopicDetailAdapter$NormalViewHolder$$ViewBinder<T extends TopicDetailAdapter.NormalViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        // The description names both the field and the method, so an error for a missing avatar
        // view points at both uses.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'OnAvatarClick'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        unbinder.viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnAvatarClick();
            }
        });
        // The nickname shares the avatar's handler, so tapping either one opens the same user
        // detail.
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'OnAvatarClick'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        unbinder.viewNickname = view;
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
        view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
        target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
        view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
        target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
        view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages' and method 'onImagesTouch'");
        target.rvImages = finder.castView(view, R.id.rv_images, "field 'rvImages'");
        unbinder.viewImages = view;
        // The touch listener is not debounced: every event reaches onImagesTouch, and its return
        // value decides whether the event counts as consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onImagesTouch(p1);
            }
        });
        // The container has no field on the holder; the unbinder's saved view is the only
        // reference that can later remove its two listeners.
        view = finder.findRequiredView(source, R.id.container, "method 'onItemClick' and method 'onItemLongClick'");
        unbinder.viewContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick();
            }
        });
        // If onItemLongClick returns true, the long press counts as handled; if it returns false,
        // it does not.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onItemLongClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_like, "method 'onLikeClick'");
        unbinder.viewLikeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLikeClick();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends TopicDetailAdapter.NormalViewHolder> implements Unbinder {
        private T target;
        /**
         * The unbinder keeps each view that got a listener, because the target's fields are nulled
         * during unbind and two of these views have no target field at all.
         */
        View viewAvatar;
        View viewNickname;
        View viewImages;
        View viewContainer;
        View viewLikeLayout;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            unbind(target);
            target = null;
        }

        /**
         * Each listener is removed through the unbinder's saved view, so removal does not depend
         * on the target's fields being set.
         */
        protected void unbind(T target) {
            target.tvContent = null;
            viewAvatar.setOnClickListener(null);
            target.ivAvatar = null;
            viewNickname.setOnClickListener(null);
            target.tvNickname = null;
            target.tvTime = null;
            target.tvReplyCount = null;
            target.ivLike = null;
            target.tvLikeCount = null;
            viewImages.setOnTouchListener(null);
            target.rvImages = null;
            viewContainer.setOnClickListener(null);
            viewContainer.setOnLongClickListener(null);
            viewLikeLayout.setOnClickListener(null);
        }
    }
}
