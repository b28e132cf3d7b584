/*
 * Holds one membership plan as read from the API, with nested types that back its benefits, prices
 * and style fields; only id is non-null, so every other value may be absent and callers must
 * handle null.
 */
package lt.selnenex.spark.shared.data.api.model

data class MembershipPlanResponse(
    val id: Long,
    val type: String?,
    val title: String?,
    val termsUrl: String?,
    val currency: String?,
    val exclusiveCar: Boolean?,
    val benefits: List<PlanBenefitResponse>?,
    val prices: List<PlanPriceResponse>?,
    val style: PlanStyleResponse?,
    val exceptionsApply: Boolean?
) {
    data class PlanBenefitResponse(
        val icon: String?,
        val description: String?
    )

    data class PlanPriceResponse(
        val price: Double?,
        val paymentPlan: String?,
        val discount: Int?
    )

    data class PlanStyleResponse(
        val primary: String?,
        val secondary: String?,
        val gradient: GradientResponse?
    ) {
        /**
         * The two gradient ends are plain strings, and no format is checked here.
         */
        data class GradientResponse(
            val from: String?,
            val to: String?
        )
    }
}
