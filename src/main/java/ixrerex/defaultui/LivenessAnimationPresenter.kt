/*
 * Turns liveness detail states and scan states into on-screen prompts and animations. Detail
 * states each map to one prompt string. Scan states may also play the processing animation or
 * delay a prompt. Each handler calls the base presenter first, then adds the liveness-specific
 * behaviour through showPrompt and animationInterface.
 */
package ixrerex.defaultui

import androidx.lifecycle.lifecycleScope
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.scan.animationhandler.LivenessAnimationHandler
import com.ixrerex.defaultui.view.scan.animationhandler.animations.ShowProcessingAnimation
import com.ixrerex.sdk.enums.IxrerexScanMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LivenessAnimationPresenter : BaseAnimationPresenter(LivenessAnimationHandler()) {

    override fun onDetailState(detailState: DetailState) {
        // The base handling runs before the log reads previousState and currentState.
        super.onDetailState(detailState)
        Log.v("Animations", "Positioning $previousState -> $currentState")
        when (detailState) {
            NoTargetDetailState -> {
                showPrompt(R.string.ixrerex_liveness_prompt_no_target)
            }

            CenteredDetailState -> {
                showPrompt(R.string.ixrerex_liveness_prompt_keep_centered)
            }

            StillDetailState -> {
                // This is the only detail state that stops running animations before its prompt,
                // so nothing keeps moving while the user is told to hold still.
                animationInterface.cancelCurrentAnimations()
                showPrompt(R.string.ixrerex_liveness_prompt_keep_still)
            }

            UprightDetailState -> {
                showPrompt(R.string.ixrerex_liveness_prompt_keep_upright)
            }

            TiltUpDetailState -> {
                showPrompt(R.string.ixrerex_liveness_prompt_tilt_up)
            }

            TiltDownDetailState -> {
                showPrompt(R.string.ixrerex_liveness_prompt_tilt_down)
            }

            TiltLeftDetailState -> {
                showPrompt(R.string.ixrerex_liveness_prompt_tilt_left)
            }

            TiltRightDetailState -> {
                showPrompt(R.string.ixrerex_liveness_prompt_tilt_right)
            }

            MoveAwayDetailState -> {
                showPrompt(R.string.ixrerex_liveness_prompt_move_away)
            }

            TooFarDetailState -> {
                showPrompt(R.string.ixrerex_liveness_prompt_too_far)
            }

            AnotherScanDetailState -> {
                showPrompt(R.string.ixrerex_liveness_prompt_success_another_scan)
            }

            else -> Unit
        }
    }

    override fun onScanState(scanState: AnimationState) {
        super.onScanState(scanState)
        when {
            scanState == ScanCompletedState -> {
                // In FACE_MANUAL mode the completion prompt is skipped. If scanPartHost or
                // scanPart is null, the comparison is null != FACE_MANUAL, which is true, so the
                // prompt is shown.
                if (scanPartHost?.scanPart?.scanMode != IxrerexScanMode.FACE_MANUAL) {
                    showPrompt(R.string.ixrerex_liveness_scanning_completed)
                }
            }

            scanState == ProcessingScanState -> {
                animationInterface.playAnimation(ShowProcessingAnimation::class.java)

                // Runs in the owner's lifecycleScope, so it is cancelled when that lifecycle is
                // destroyed. If lifecycleOwner is null, no prompt is scheduled.
                lifecycleOwner?.lifecycleScope?.launch {
                    // A wait of 1500 ms lets the processing animation start before the analyzing
                    // prompt replaces the current one.
                    delay(1500)
                    showPrompt(R.string.ixrerex_analyzing_biometric)
                }
            }

            // Matched by type rather than equality, because each fallback state carries its own
            // credential part.
            scanState is FallbackScanState -> {
                showPrompt(R.string.ixrerex_identity_scan_prompt_initial)
            }
        }
    }
}
