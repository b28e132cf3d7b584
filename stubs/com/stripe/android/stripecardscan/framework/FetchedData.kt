// Stand-in for Stripe card scan's FetchedData (com.stripe:stripecardscan), which the Maven
// registry does not serve: the base of the app's fetched ML model descriptions (ml/model).
// Member names follow the app's overrides (a() model class, b() model version, c() whether the
// data is present, e() framework version).
package com.stripe.android.stripecardscan.framework

abstract class FetchedData @JvmOverloads constructor(
    modelClass: String?,
    modelFrameworkVersion: Int,
    modelVersion: String?,
    modelHash: String?,
    modelHashAlgorithm: String?,
    assetFileName: String? = null,
) {
    abstract fun a(): String

    abstract fun b(): String

    abstract fun c(): Boolean

    abstract fun e(): Int
}
