/*
 * Pairs a dialing code string with its per-country numeric code id.
 */
package p2p.host

data class GetUserPhoneCodeIdUseCaseResult(
    val phoneCodeId: Long,
    val phoneCode: String,
)
