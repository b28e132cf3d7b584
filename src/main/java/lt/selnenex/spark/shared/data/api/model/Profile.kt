/*
 * Holds a user's profile as parsed from JSON by Moshi, with nested types for payments, membership
 * plan, host status and MFA grace period. Derived properties on top of the raw fields answer
 * questions such as which card is selected, whether exclusive cars may be leased, or which MFA
 * nudge applies. Timestamps arrive as epoch seconds and are multiplied by 1000 before becoming
 * milliseconds or Date values. String statuses are mapped to enums on every read.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo

@JsonClass(generateAdapter = true)
data class Profile(
  val firstName: String,
  val lastName: String,
  val email: String,
  val photoUrl: String?,
  val cards: List<Card>,
  val drivingLicence: DrivingLicence,
  val payments: Payments?,
  val cardId: String? = null,
  val phoneNumber: String,
  val city: String,
  val address: String,
  val ratingAverage: Double,
  val settings: ProfileSettings,
  val maintenance: Boolean,
  val currentCountry: String?,
  val agreementCountry: AgreementCountry?,
  val radar: RadarModel?,
  val mixpanelToken: String?,
  val membershipAvailable: Boolean = false,
  val userMembershipPlan: UserMembershipPlan? = null,
  val disabledUntil: Long? = null,
  val phoneCode: ProfilePhoneCode,
  val co2Statistic: EnvironmentImpactStatistics,
  val integrationId: String? = null,
  val referralCode: String? = null,
  val forceMfa: Boolean? = false,
  val hostStatus: HostStatus? = null,
  val hasCoupon: Boolean? = false,
  val hadMembership: Boolean? = false,
  val mfaGracePeriod: MfaGracePeriod?,
  val hideIxlaTo: Boolean? = false,
  val hasPendingAgreements: Boolean? = false,
) {
  val showBecomeHost: Boolean
    get() = hostStatus == HostStatus.Eligible || hostStatus == HostStatus.Pending

  val isHost: Boolean
    get() = hostStatus == HostStatus.Registered

  /**
   * Computed once on first access and then cached. Cards are ordered by the natural order of their
   * origin.
   */
  val sortedCards: List<Card> by lazy { cards.sortedBy { it.origin } }

  val personalCards: List<Card> by lazy { cards.filter { it.origin == CardOriginEnum.Card } }

  val allCards: List<Card>
    get() = cards

  /**
   * False when there is no membership plan. Otherwise both an active-like plan status and the
   * exclusiveCar flag are needed.
   */
  val canLeaseExclusiveCars: Boolean
    get() = userMembershipPlan?.let { it.isMembershipActive() && it.exclusiveCar } == true

  /**
   * The country code comes before the local number, so code 370 and number 61234567 give
   * +37061234567.
   */
  val formattedPhoneNumber: String
    get() = "+${phoneCode.code}$phoneNumber"

  /**
   * Null when cardId is null or when no card's id matches it.
   */
  val selectedCard: Card?
    get() = allCards.firstOrNull { it.id == this.cardId }

  fun isCompanyUser() = allCards.any { it.origin == CardOriginEnum.Bank }

  data class EnvironmentImpactStatistics(
    val kgSaved: Double,
    val treesSaved: Long
  )

  @JsonClass(generateAdapter = false)
  enum class HostStatus {
    Eligible,
    NotEligible,
    Pending,
    Registered
  }

  data class MfaGracePeriod(
    @Json(name = "mfaStatus") val mfaStatusString: String,
    val mfaGracePeriodEnd: Long,
  ) {
    /**
     * Converts seconds to milliseconds, so an end of 90 gives 90000.
     */
    val deadlineInMillis: Long
      get() = mfaGracePeriodEnd * 1000

    /**
     * Looked up again on each access, and a status string with no matching nudge yields null.
     */
    val mfaStatus: MfaGracePeriodStatus?
      get() = MfaGracePeriodStatus.fromValue(mfaStatusString)
  }

  @JsonClass(generateAdapter = false)
  enum class MfaGracePeriodStatus(val value: String) {
    FirstNudge("First"),
    SecondNudge("Second"),
    ThirdNudge("Third");

    companion object {
      /**
       * The match is exact and case-sensitive, so "first" finds nothing and returns null.
       */
      fun fromValue(value: String) = values().find { it.value == value }
    }
  }

  data class Payments(
    val state: State,
    val currencySymbol: String?,
    val total: Double
  ) {
    @JsonClass(generateAdapter = false)
    enum class State {
      Settled,
      PendingByUser,
      PendingBySystem,
      Unpaid
    }
  }

  data class RadarModel(
    val isActive: Boolean,
    val centerLatitude: Double,
    val centerLongitude: Double,
    val radiusMeters: Double,
    val startTime: Long
  )

  data class UserMembershipPlan(
    val id: Long,
    val title: String,
    val status: String,
    val paymentValidTo: Long? = null,
    val gracePeriodEndsAt: Long? = null,
    val lastPaymentRetryAt: Long? = null,
    val paymentPlan: String? = null,
    val hasPendingPayment: Boolean,
    val nextPlan: NexPlanData?,
    val exclusiveCar: Boolean,
    val hasA1: Boolean? = null,
    val trial: Trial? = null
  ) {
    /**
     * Unlike the getters below, this is set once when the object is constructed.
     */
    val nextPlanId: Long? = nextPlan?.id

    val gracePeriodEndDate: Date? get() = gracePeriodEndsAt?.let { Date(it * 1000) }
    val hasNextPlan: Boolean get() = nextPlan != null
    val lastPaymentRetryDate: Date? get() = lastPaymentRetryAt?.let { Date(it * 1000) }
    /**
     * A trial duration gives a Trial coupon that also records whether a payment plan is set. A
     * missing trial or duration falls back to Default.
     */
    val membershipCouponInfo: MembershipCouponInfo
      get() = trial?.duration?.let {
        MembershipCouponInfo.Trial(it, paymentPlan != null)
      } ?: MembershipCouponInfo.Default
    val membershipPaymentType: MembershipPaymentType get() = MembershipPaymentType.fromValue(paymentPlan)
    val validToDate: Date? get() = paymentValidTo?.let { Date(it * 1000) }

    val planStatus: PlanStatus get() = PlanStatus.fromValue(status)
    fun isActive(): Boolean = planStatus == PlanStatus.ACTIVE
    fun isFree(): Boolean = planStatus == PlanStatus.FREE
    /**
     * GRACE and CANCELLED plans still count as a running membership here, while isActive accepts
     * only ACTIVE.
     */
    fun isMembershipActive(): Boolean =
      planStatus == PlanStatus.ACTIVE || planStatus == PlanStatus.GRACE || planStatus == PlanStatus.CANCELLED

    data class NexPlanData(
      val id: Long?,
      val paymentPlan: String?,
    )
  }

  data class Trial(
    val duration: Int
  )
}
