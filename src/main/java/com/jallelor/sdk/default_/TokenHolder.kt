/*
 * Holds a token string together with a ProofMode value.
 */
package com.jallelor.sdk.default_

import com.jallelor.sdk.floating.BlurOptions.ProofMode

class TokenHolder(val token: String, private val type: ProofMode)
