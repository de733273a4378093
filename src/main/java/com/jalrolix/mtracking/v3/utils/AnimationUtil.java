/*
 * Plays a one-shot fade or slide animation on a view and reports its end through an optional
 * ShowHideListener. Both methods follow the same sequence: wrap a single animation in a fill-after
 * AnimationSet, make the view visible, cancel any animation already running on it, then start the
 * set.
 */
package com.jalrolix.mtracking.v3.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.jalrolix.mtracking.v3.listener.ShowHideListener;

public class AnimationUtil {
    /**
     * Fades v from fully transparent to opaque when up is true, otherwise from opaque to
     * transparent, over duration milliseconds.
     */
    public static void setAlphaAnimation(final View v, final boolean up, int duration,
                                         final ShowHideListener showHideListener) {
        AlphaAnimation alphaAnimation = null;
        final AnimationSet animationSet = new AnimationSet(true);
        if (up) {
            alphaAnimation = new AlphaAnimation(0, 1);
        } else {
            alphaAnimation = new AlphaAnimation(1, 0);
        }
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is optional; with null the animation still runs and simply notifies
                // no one when it ends.
                if (showHideListener != null) {
                    showHideListener.doAfter();
                }
            }
        });

        alphaAnimation.setDuration(duration);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillEnabled(true);
        // Fill-after keeps the last frame once the animation ends, so a fade-out leaves the view
        // transparent even though its visibility stays VISIBLE.
        animationSet.setFillAfter(true);
        // Forcing VISIBLE first lets a view that was hidden or gone be faded or slid into sight.
        v.setVisibility(View.VISIBLE);
        v.clearAnimation();
        v.startAnimation(animationSet);
    }

    public static void setTranslateAnimation(final View v, final boolean up, int duration,
                                             final ShowHideListener showHideListener) {
        final AnimationSet animationSet = new AnimationSet(true);
        // Moves v from its laid-out position to 100 pixels above it, with no horizontal change.
        final TranslateAnimation alphaAnimation = new TranslateAnimation(0, 0, 0, -100);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (showHideListener != null) {
                    showHideListener.doAfter();
                }
            }
        });

        alphaAnimation.setDuration(duration);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        v.setVisibility(View.VISIBLE);
        v.clearAnimation();
        v.startAnimation(animationSet);
    }
}
