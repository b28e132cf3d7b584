/*
 * Lists credential capability kinds and parses text names into them, with a fallback value.
 */
package com.ixrerex.core.credentials

enum class CredentialCapabilityType {
    LIVENESS,
    AUTHENTICATION,
    STORAGE,
    FRAUD_LOOKUPS,
    EXTRACTION,
    SIMILARITY,
    UNKNOWN;

    companion object {
        /**
         * Matching is exact and case-sensitive; null, lowercase or unknown names all give UNKNOWN,
         * so parsing never throws.
         */
        @JvmStatic
        fun fromString(name: String?): CredentialCapabilityType = when (name) {
            "LIVENESS" -> LIVENESS
            "AUTHENTICATION" -> AUTHENTICATION
            "STORAGE" -> STORAGE
            "FRAUD_LOOKUPS" -> FRAUD_LOOKUPS
            "EXTRACTION" -> EXTRACTION
            "SIMILARITY" -> SIMILARITY
            else -> UNKNOWN
        }
    }
}
