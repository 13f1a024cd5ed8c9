/*
 * Binds the collect list screen's three views to the activity's fields by id and returns an
 * unbinder that clears those fields. The unbinder can run once: its stored target is nulled after
 * the first call, and a second call throws.
 */
package com.daldetia.app.display.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.daldetia.app.R;

public class CollectListActivity$$ViewBinder<T extends CollectListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from the layout. The description string
        // names the field so that failure says which binding broke.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
        target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
        view = finder.findRequiredView(source, R.id.iv_no_data, "field 'ivNoData'");
        target.ivNoData = finder.castView(view, R.id.iv_no_data, "field 'ivNoData'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own unbinder type while reusing bind.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends CollectListActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // The null target marks bindings already cleared, so unbinding twice is reported
            // instead of silently ignored.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls every field set in bind, so the activity holds no view references after unbinding.
         */
        protected void unbind(T target) {
            target.recyclerView = null;
            target.progressWheel = null;
            target.ivNoData = null;
        }
    }
}
