/*
 * Pairs a payout date, stored as a Long, with a bank account number.
 */
package app.payout

data class HostPayoutInfo(
    val nextPayoutDate: Long,
    val bankAccountNumber: String
)
