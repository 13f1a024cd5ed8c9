/*
 * Connects the load-more footer holder's two indicator views to its fields, and clears them again
 * on unbind. bind looks up each view by id in the source through the Finder, stores it on the
 * target and returns an unbinder that holds the target. A later unbind nulls both fields and drops
 * the target, so the unbinder works once only.
 */
package com.daldetia.app.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class TopicDetailAdapter$LoadMoreViewHolder$$ViewBinder<T extends TopicDetailAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made through an overridable factory method, so a subclass can return its
        // own InnerUnbinder that clears extra fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string only names the field in the error that ButterKnife raises when
        // the layout lacks this id.
        view = finder.findRequiredView(source, R.id.icon_loading, "field 'iconLoading'");
        target.iconLoading = view;
        view = finder.findRequiredView(source, R.id.icon_finish, "field 'iconFinish'");
        target.iconFinish = view;
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends TopicDetailAdapter.LoadMoreViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call fails here instead of
            // touching a cleared holder.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.iconLoading = null;
            target.iconFinish = null;
        }
    }
}
