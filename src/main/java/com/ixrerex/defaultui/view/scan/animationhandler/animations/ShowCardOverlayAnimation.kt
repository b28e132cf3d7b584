/*
 * Fades the card overlay in over 50 ms, showing the image for the credential side being scanned.
 * prepare turns extraction off and returns the alpha animator. start hides the processing
 * indicator and rotating group and picks the card image from credentialPart, and end turns
 * extraction back on. Unlike the other classes here, its overrides are not marked @CallSuper,
 * though each still calls super.
 */
package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.reset
import com.ixrerex.sdk.enums.IxrerexCredentialPart

internal class ShowCardOverlayAnimation(
    viewStore: IDViewStore, animationLifecycle: AnimationLifecycle?
) : AnimationBase<IDViewStore>(viewStore, animationLifecycle) {

    /**
     * Read in start, so it must be set before start runs; any value other than BACK shows the
     * front image.
     */
    var credentialPart: IxrerexCredentialPart = IxrerexCredentialPart.FRONT

    override fun end() {
        viewStore.enableExtraction(true)
        super.end()
    }

    override fun prepare(): Animator {
        super.prepare()

        viewStore.enableExtraction(false)

        return ObjectAnimator.ofFloat(viewStore.cardAnimationView, View.ALPHA, 0f, 1f).apply {
            duration = 50
        }
    }

    override fun start() {
        super.start()
        val backgroundResId = if (credentialPart == IxrerexCredentialPart.BACK) {
            R.drawable.ixrerex_ic_card_back
        } else {
            R.drawable.ixrerex_ic_card_front
        }

        // make sure to hide scan progress indicator
        viewStore.processingIndicator?.alpha = 0f

        // make sure the rotating drawable group is hidden
        viewStore.rotatingAnimationGroup?.fadeAndScaleTo(View.INVISIBLE)

        // reset element visibility
        viewStore.cardAnimationView?.reset(0f)
        // The image is set after the reset, so it matches credentialPart when the fade-in begins.
        viewStore.cardAnimationView?.setImageResource(backgroundResId)

        Log.v("Animations", "Showing Card Overlay...")
    }
}
