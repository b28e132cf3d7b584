package card.bin

/**
 * One BIN range: numbers whose first six digits fall in [range] belong to [brand], may be one of
 * the [pan] lengths long, take a code of one of the [cvv] lengths, and pass [ruleSet].
 */
data class BinRangeRule(
    val range: IntRange,
    val brand: CardBrand,
    val pan: List<Int>,
    val cvv: List<Int>,
    val ruleSet: BinRuleSet,
) {
    val panLengths: List<Int> get() = pan
}

/** How a typed card number compares with a saved card's identity. */
enum class MatchResult2 { Blank, Unknown, Full, NoMatch }

/** The Luhn check. */
val BinRangeGroupB.Standard: BinRuleSet get() = this

/** The length check of the number's rule. */
val BinRangeGroup.Default: BinRangeGroup get() = this

/** The length check, then [check]. */
fun BinRangeGroup.ruleSetFor(check: BinRuleSet): BinRuleSet = and(check)
