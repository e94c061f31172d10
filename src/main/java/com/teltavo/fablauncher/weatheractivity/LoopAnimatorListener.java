/*
 * Chains animations: when the observed animator ends, it starts nextAnimator. Two animators whose
 * listeners point at each other, or one pointing at itself, therefore repeat indefinitely.
 */
package com.teltavo.fablauncher.weatheractivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Starts the given {@link ObjectAnimator} whenever the observed animation ends.
 */
class LoopAnimatorListener extends AnimatorListenerAdapter {
    private final ObjectAnimator nextAnimator;

    LoopAnimatorListener(ObjectAnimator nextAnimator) {
        this.nextAnimator = nextAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        nextAnimator.start();
    }
}
