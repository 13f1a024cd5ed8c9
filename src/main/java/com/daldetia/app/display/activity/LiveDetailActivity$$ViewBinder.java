/*
 * Binds the live detail screen's views and click handlers to the activity. It fills three fields
 * and forwards clicks on the like button and the input view to the activity's handler methods. The
 * like button is both a field and a click source; the input view has a listener only. The returned
 * unbinder keeps both clicked views so it can remove their listeners, because neither is reachable
 * through a field once that field is cleared.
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

public class LiveDetailActivity$$ViewBinder<T extends LiveDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
        target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
        // The message names both the field and the method, so a missing view reports every use of
        // this id.
        view = finder.findRequiredView(source, R.id.ib_like, "field 'ibLike' and method 'onLikeClick'");
        target.ibLike = finder.castView(view, R.id.ib_like, "field 'ibLike'");
        // Kept on the unbinder because target.ibLike is nulled during unbind, and the listener
        // still has to be removed from this view.
        unbinder.likeView = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one
        // tap triggers onLikeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLikeClick();
            }
        });
        // No field exists for this view; it is looked up only to attach its click handler.
        view = finder.findRequiredView(source, R.id.tv_input, "method 'onInputClick'");
        unbinder.inputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onInputClick();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends LiveDetailActivity> implements Unbinder {
        private T target;

        View likeView;

        View inputView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing the target makes any second unbind fail the check above.
            target = null;
        }

        protected void unbind(T target) {
            target.recyclerView = null;
            target.progressWheel = null;
            // Listeners are detached so the views stop calling into an activity that has released
            // its bindings.
            likeView.setOnClickListener(null);
            target.ibLike = null;
            inputView.setOnClickListener(null);
        }

    }
}
