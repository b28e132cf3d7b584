package com.ixrerex.core.models

import java.io.Serializable

/** A country as the backend names it (ISO 3166 alpha-3). */
data class Country(val isoCode: String) : Serializable
