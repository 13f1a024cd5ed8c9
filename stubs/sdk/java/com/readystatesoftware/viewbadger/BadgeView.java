/*
 * Stand-in for the BadgeView widget library, which is not served: a small count badge drawn
 * over the top-end corner of a target view.
 * Written from the app's callers (PostLiveActivity, PostTopicActivity, InputDialog,
 * UserFragment), not from the library's code.
 *
 * On construction the target is moved into a FrameLayout that takes its place in the parent
 * (same index, LayoutParams and id, so RelativeLayout rules naming the target still apply);
 * the badge sits in that frame above the target. The badge starts hidden; the text is set
 * with the inherited setText. A target without a parent ViewGroup gets no badge on screen.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    private static final int BADGE_COLOR = Color.parseColor("#E53935");

    public BadgeView(Context context, View target) {
        super(context);

        GradientDrawable background = new GradientDrawable();
        background.setColor(BADGE_COLOR);
        background.setCornerRadius(dp(9));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setMinWidth(dp(18));
        setPadding(dp(5), dp(1), dp(5), dp(1));
        setVisibility(GONE);

        if (target != null && target.getParent() instanceof ViewGroup && target.getLayoutParams() != null) {
            attachTo(context, target);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void attachTo(Context context, View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();

        FrameLayout frame = new TargetFrame(context, target);
        frame.setId(target.getId());
        parent.removeViewAt(index);
        parent.addView(frame, index, params);

        frame.addView(target, new FrameLayout.LayoutParams(
                fill(params.width), fill(params.height)));
        frame.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /** The target keeps wrap_content; any other size (fixed, match_parent, weighted 0) fills the frame. */
    private static int fill(int size) {
        return size == ViewGroup.LayoutParams.WRAP_CONTENT
                ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The frame takes no room while its target is GONE, as the target alone would. */
    private static class TargetFrame extends FrameLayout {

        private final View target;

        TargetFrame(Context context, View target) {
            super(context);
            this.target = target;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (target.getVisibility() == GONE) {
                setMeasuredDimension(0, 0);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
