package com.ixrerex.core.handler

import android.graphics.Bitmap
import android.widget.ImageView
import com.ixrerex.core.interfaces.MessageDialogState
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep

/**
 * Serves a check step (confirmation or reject): the parts whose captures it shows, and the step's
 * actions, which go to [checkInterface].
 */
abstract class CheckHandler<T : MessageDialogState> {
    var checkInterface: T? = null

    var parts: List<IxrerexCredentialPart>? = null

    /** The captures shown, by part. */
    val images = HashMap<IxrerexCredentialPart, Bitmap>()

    /** Shows the part's capture in the view. */
    open fun renderPart(credentialPart: IxrerexCredentialPart, view: ImageView) {
        view.setImageBitmap(images[credentialPart])
    }

    abstract fun isValidForScanStep(scanStep: IxrerexScanStep?): Boolean
}
