/*
 * Gives subclasses an Animator.AnimatorListener whose five callbacks are already implemented, so a
 * subclass can override only the ones it needs. None of the callbacks uses the animator or reverse
 * flag it receives. Each one only reads one of the two static counters, mixes it with a constant,
 * and stores the result modulo 128 in the other counter.
 */
package com.jallelor.sdk.protected_;

import android.animation.Animator;

public abstract class AnimationListenerAdapter implements Animator.AnimatorListener {
    // Rolling counters updated on every call by the call-flow checks.
    private static int phaseState = 1;
    private static int phaseIndex;

    @Override
    public void onAnimationCancel(Animator animator) {
        int i = phaseState;
        int i2 = i & ~0x19 | ~i & 0x19;
        int i3 = -(-((i & 0x19) << 1));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        phaseIndex = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 43 / 0;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This is the only callback here that moves the value from phaseIndex into phaseState;
        // every other callback reads phaseState and writes phaseIndex.
        int i = phaseIndex + 27;
        phaseState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        int i = phaseState;
        int i2 = i & 0x11;
        int i3 = -(-(i ^ 0x11 | i2));
        int i4 = (i2 & i3) + (i3 | i2);
        phaseIndex = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void onAnimationStart(Animator animator, boolean z) {
        int i = phaseState;
        int i2 = i ^ 0x27;
        int i3 = (i & 0x27 | i2) << 1;
        int i4 = -i2;
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        phaseIndex = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int i = phaseState;
        int i2 = ((i | 5) << 1) - (i ^ 5);
        phaseIndex = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }
}
