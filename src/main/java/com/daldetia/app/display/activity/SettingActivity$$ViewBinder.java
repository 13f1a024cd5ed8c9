/*
 * Connects the settings screen's layout views to the activity. The back button, notification
 * switch and logout row become fields. The logout, notification, market, disclaimer and about rows
 * get debounced click listeners that call the matching handler. Four of those rows are bound only
 * for their clicks and never stored on the activity, so the returned unbinder keeps them, with the
 * logout row, and detaches their listeners when unbind is called once after bind.
 */
package com.daldetia.app.display.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldetia.app.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity>
        implements ViewBinder<T> {
        /**
         * Every id is looked up as required, so a layout missing any of them throws here, with the
         * quoted text naming the field or method in the message.
         */
        @Override
        public Unbinder bind(final Finder finder, final T target, Object source) {
                InnerUnbinder unbinder = createUnbinder(target);
                View view;
                // The back button and switch get fields only; the activity sets up their behaviour
                // in its own onCreate.
                view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
                target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
                view = finder.findRequiredView(source, R.id.sc_notification, "field 'scNotification'");
                target.scNotification = finder.castView(view, R.id.sc_notification, "field 'scNotification'");
                // The logout row is both a field, so the activity can hide it, and a click target.
                view = finder.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onLogoutClick'");
                target.llLogout = view;
                unbinder.logoutView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override public void doClick(View p0) {
                    target.onLogoutClick();
                  }
                });
                // The rows from here on are click-only: there is no target field, so the
                // unbinder's reference is the only one kept.
                view = finder.findRequiredView(source, R.id.ll_notification, "method 'onNotificationClick'");
                unbinder.notificationView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override public void doClick(View p0) {
                    target.onNotificationClick();
                  }
                });
                view = finder.findRequiredView(source, R.id.ll_market, "method 'onMarketClick'");
                unbinder.marketView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override public void doClick(View p0) {
                    target.onMarketClick();
                  }
                });
                view = finder.findRequiredView(source, R.id.ll_disclaimer, "method 'onDisclaimerClick'");
                unbinder.disclaimerView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override public void doClick(View p0) {
                    target.onDisclaimerClick();
                  }
                });
                view = finder.findRequiredView(source, R.id.ll_about, "method 'onAboutClick'");
                unbinder.aboutView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override public void doClick(View p0) {
                    target.onAboutClick();
                  }
                });
                return unbinder;
        }

        protected InnerUnbinder<T> createUnbinder(T target) {
                return new InnerUnbinder<>(target);
        }

        /**
         * The target is held until the first unbind, which nulls it so that a second call is
         * rejected.
         */
        protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
                private T target;

                View notificationView;

                View marketView;

                View disclaimerView;

                View aboutView;

                View logoutView;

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
                 * Clears the three target fields and detaches all five click listeners; the
                 * click-only rows have no field to clear.
                 */
                protected void unbind(T target) {
                        target.ibBack = null;
                        target.scNotification = null;
                        logoutView.setOnClickListener(null);
                        target.llLogout = null;
                        notificationView.setOnClickListener(null);
                        marketView.setOnClickListener(null);
                        disclaimerView.setOnClickListener(null);
                        aboutView.setOnClickListener(null);
                }
        }
}
