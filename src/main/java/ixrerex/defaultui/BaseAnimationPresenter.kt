package ixrerex.defaultui

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart

/** What hosts a scan screen's presenter: the part being scanned. */
internal interface ScanPartHost {
    val scanPart: IxrerexScanPart?
}

/**
 * Turns a scan screen's states into its animations (through [animationInterface]) and prompts
 * (shown in [promptView]); remembers the last two detail states.
 */
internal abstract class BaseAnimationPresenter(val animationInterface: AnimationInterface) {

    var promptView: TextView? = null
    var lifecycleOwner: LifecycleOwner? = null
    var scanPartHost: ScanPartHost? = null

    var previousState: DetailState? = null
        private set
    var currentState: DetailState? = null
        private set
    var scanState: AnimationState? = null
        private set

    open fun onDetailState(detailState: DetailState) {
        previousState = currentState
        currentState = detailState
    }

    open fun onScanState(scanState: AnimationState) {
        this.scanState = scanState
    }

    fun showPrompt(@StringRes prompt: Int) {
        promptView?.setText(prompt)
    }
}
