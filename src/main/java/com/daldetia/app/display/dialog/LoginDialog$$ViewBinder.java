/*
 * Connects LoginDialog's login button to onQQLoginClick through a debounced click listener.
 * Nothing is assigned on the target itself. The button view is kept in the unbinder, which removes
 * its listener exactly once; a second unbind throws.
 */
package com.daldetia.app.display.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class LoginDialog$$ViewBinder<T extends LoginDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The view is required, so if the id is missing from the layout this throws with a message
        // naming onQQLoginClick.
        view = finder.findRequiredView(source, R.id.ib_qq_login, "method 'onQQLoginClick'");
        unbinder.qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQQLoginClick();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends LoginDialog> implements Unbinder {
        private T target;

        View qqLoginView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Only the listener is cleared, because the binder set no target fields.
            qqLoginView.setOnClickListener(null);
        }
    }
}
