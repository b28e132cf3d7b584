package com.jallelor.sdk.default_

import com.jallelor.sdk.model.Proof.ProofMode

/**
 * The proof mode is kept private and is never read inside this class.
 */
class TokenHolder(val label: String, private val type: ProofMode)
