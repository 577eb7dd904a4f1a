/*
 * Runs a 300 ms integer animation from one x position to another, sending each frame's value and
 * the start and end events to a single callback. Only one animation runs at a time, because
 * starting a new one cancels the previous one first.
 */
package com.bridalix.android.library.kit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Animates a float window's x position between two values (hide to an edge, show again).
 */
public class FloatWindowShowHideAnimator {
    private static final long DURATION = 300L;

    public interface AnimationUpdateCallback {
        void onAnimationStart(int state);

        void onAnimationEnd(int state);

        void onAnimationUpdate(int x);
    }

    private final AnimationUpdateCallback callback;
    private ValueAnimator animator;

    public FloatWindowShowHideAnimator(AnimationUpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * @param state passed back to onAnimationStart/onAnimationEnd (the caller's show/hide code)
     */
    public void start(int from, int to, int state) {
        // If the old animation is still running, cancelling it fires its onAnimationEnd, so the
        // callback sees the previous state end before the new one starts.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        // ofInt produces Integer values, so the cast holds, and each frame reports the
        // interpolated x.
        animator.addUpdateListener(a -> callback.onAnimationUpdate((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onAnimationStart(state);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onAnimationEnd(state);
            }
        });
        animator.start();
    }
}
