/*
 * Binds an ArticleDetailActivity's views. It looks up each required view by id, casts four of them
 * into the activity's fields, and attaches debounced click listeners that forward to the
 * activity's handler methods. The returned unbinder keeps the four clickable views so it can later
 * detach their listeners and clear the fields. Unbinding a second time throws. The description
 * strings only name the field or method in the error Butter Knife raises when a view is missing.
 */
package com.daldetia.app.display.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.daldetia.app.R;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
        target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
        view = finder.findRequiredView(source, R.id.ib_like, "field 'ibLike' and method 'onLikeClick'");
        target.ibLike = finder.castView(view, R.id.ib_like, "field 'ibLike'");
        // Kept so unbind can remove this listener later, since the listener is set on the raw view
        // rather than through the field.
        unbinder.likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLikeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ib_collect, "field 'ibCollect' and method 'onCollectClick'");
        target.ibCollect = finder.castView(view, R.id.ib_collect, "field 'ibCollect'");
        unbinder.collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCollectClick();
            }
        });
        // tv_input has a click handler but no field, so it is looked up without a cast and is
        // reachable only through the unbinder.
        view = finder.findRequiredView(source, R.id.tv_input, "method 'onInputClick'");
        unbinder.inputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInputClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ib_share, "method 'onShareClick'");
        unbinder.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShareClick();
            }
        });
        return unbinder;
    }

    /**
     * Factory hook; a subclass can override it to return an unbinder that clears extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ArticleDetailActivity> implements Unbinder {
        private T target;
        View likeView;
        View collectView;
        View inputView;
        View shareView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // unbind clears target after the first call, so a repeated call fails here instead of
            // touching released views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * Mirrors bind: each cast field is set to null and each stored clickable view loses its
         * listener.
         */
        protected void unbind(T target) {
            target.recyclerView = null;
            target.progressWheel = null;
            likeView.setOnClickListener(null);
            target.ibLike = null;
            collectView.setOnClickListener(null);
            target.ibCollect = null;
            inputView.setOnClickListener(null);
            shareView.setOnClickListener(null);
        }
    }
}
