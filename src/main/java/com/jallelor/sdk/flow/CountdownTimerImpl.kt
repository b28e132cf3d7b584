/*
 * Counts down two seconds in one-second ticks for a CountdownHost. On finish it cancels the host's
 * stored timer, reports completion and relaunches observeCountdown in the host's coroutine scope.
 */
package com.jallelor.sdk.flow

import android.os.CountDownTimer
import com.jallelor.sdk.color.Animations
import kotlinx.coroutines.launch

internal class CountdownTimerImpl(
    private val owner: CountdownHost
) : CountDownTimer(2000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Signal the owner once the last second of the countdown is reached
        if (millisUntilFinished <= 1000) owner.emitEvent(Animations.Event.CountdownEnding)
    }

    override fun onFinish() {
        cancelAndRestart(this)
    }

    companion object {
        private fun cancelAndRestart(instance: CountdownTimerImpl) {
            with(instance) {
                // This cancels whatever timer the host currently holds, which may be this one,
                // before notifying it.
                owner.countdownTimer?.cancel()
                owner.onCountdownFinished()
                owner.launch { owner.observeCountdown() }
            }
        }
    }
}
