/*
 * Animation state for a fallback scan of one credential part, added to the parent bundle.
 */
package ixrerex.defaultui

import com.ixrerex.sdk.enums.IxrerexCredentialPart

internal data class FallbackScanState(
    val credentialPart: IxrerexCredentialPart,
) : AnimationState() {

    /**
     * Extends the parent's bundle, so its base entries are kept.
     */
    override fun toBundle() = super.toBundle().apply {
        putSerializable("scanStateCredentialPart", credentialPart)
    }

    override fun toString() = "Fallback(credentialPart=$credentialPart)"
}
