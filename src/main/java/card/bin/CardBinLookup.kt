/*
 * Identifies a card brand from the first six digits of a number and checks the number against that
 * brand's rule. Input is cut down to its digits by digitsOnly, made into a six-digit integer by
 * firstSix, and matched by findRule against cache entries and then the built-in rules list, taking
 * the first rule whose inclusive range holds it. findBrand and isSupported build on that match,
 * and lastFour and panTail give the trailing four characters used to compare numbers.
 */
package card.bin

/**
 * Keeps only digit characters, so "4111 1111-1111" becomes "411111111111"; null gives an empty
 * string.
 */
fun digitsOnly(raw: String?): String = raw?.filter { it.isDigit() }.orEmpty()

/**
 * Counts digits after stripping, so "12 34" passes while "12345" and null fail.
 */
fun isFourDigit(number: String?): Boolean =
    digitsOnly(number).length == 4

fun isSupported(raw: String?): Boolean {
    val digits = digitsOnly(raw)
    // With no matching rule this returns false without consulting any ruleSet; the rule's pan and
    // cvv lists are not checked here.
    val rule = findRule(digits) ?: return false
    return rule.ruleSet.isValid(digits)
}

fun findBrand(raw: String?): CardBrand {
    val digits = digitsOnly(raw)
    // With no rule for the prefix, e.g. "9" padded to 900000, the result is CardBrand.Unknown
    // rather than null.
    return findRule(digits)?.brand ?: CardBrand.Unknown
}

/**
 * Compares brand names case-insensitively over cache entries, then rules; a null keyWord equals no
 * name, so the result is null, as it is for a name that no rule carries.
 */
fun findBrandByName(keyWord: String?): CardBrand? =
    (cache + rules).firstOrNull { it.brand.name.lowercase() == keyWord?.lowercase() }?.brand

// Rules added to the cache are checked before the built-in ones.
fun findRule(cardNumber: String): BinRangeRule? {
    // cardNumber must be digits only, since a non-digit in the first six characters makes toInt
    // throw; an empty string pads to 000000 and matches no built-in rule.
    return (cache + rules).firstOrNull { rule ->
        firstSix(cardNumber).toInt() in rule.range
    }
}

/**
 * toList() gives [3, 4]; rules that call dropLast(1) on it get [3].
 */
private val cvvLengthRange = 3..4

/**
 * Ranges are inclusive six-digit prefixes and several overlap, so list order decides the brand:
 * 601100 hits the Discover entry before MasterCard's 560000..699999, and 622500 hits Discover's
 * 622126..622925 before UnionPay's 620000..629999.
 */
private val rules: List<BinRangeRule> = listOf(
    BinRangeRule(
        range = 340000..349999,
        brand = CardBrand.AmericanExpress,
        pan = listOf(15),
        cvv = cvvLengthRange.toList(),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 370000..379999,
        brand = CardBrand.AmericanExpress,
        pan = listOf(15),
        cvv = cvvLengthRange.toList(),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 300000..305999,
        brand = CardBrand.DinersClub,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 309500..309599,
        brand = CardBrand.DinersClub,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 360000..369999,
        brand = CardBrand.DinersClub,
        pan = (14..19).toList(),
        cvv = cvvLengthRange.toList().dropLast(1),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 380000..399999,
        brand = CardBrand.DinersClub,
        pan = (16..19).toList(),
        cvv = cvvLengthRange.toList().dropLast(1),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 601100..601199,
        brand = CardBrand.Discover,
        pan = (16..19).toList(),
        cvv = cvvLengthRange.toList().dropLast(1),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 622126..622925,
        brand = CardBrand.Discover,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 624000..626999,
        brand = CardBrand.Discover,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 628200..628899,
        brand = CardBrand.Discover,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 640000..659999,
        brand = CardBrand.Discover,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 352800..358999,
        brand = CardBrand.JCB,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 620000..629999,
        brand = CardBrand.UnionPay,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 810000..819999,
        brand = CardBrand.UnionPay,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 222100..272099,
        brand = CardBrand.MasterCard,
        pan = listOf(16),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 510000..559999,
        brand = CardBrand.MasterCard,
        pan = listOf(16),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 500000..509999,
        brand = CardBrand.MasterCard,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 560000..699999,
        brand = CardBrand.MasterCard,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 675900..675999,
        brand = CardBrand.MasterCard,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 676770..676770,
        brand = CardBrand.MasterCard,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 676774..676774,
        brand = CardBrand.MasterCard,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
    BinRangeRule(
        range = 400000..499999,
        brand = CardBrand.Visa,
        pan = (16..19).toList(),
        cvv = listOf(3),
        ruleSet = BinRangeGroupB.Standard.let(BinRangeGroup.Default::ruleSetFor),
    ),
)


// Short numbers are padded with zeros so that they still yield a six-digit prefix.
fun firstSix(pan: String): String {
    // For example "4111" becomes "411100", inside Visa's 400000..499999, while a 16-digit number
    // keeps only its first six digits.
    return if (pan.length < 6) pan.padEnd(6, '0') else pan.take(6)
}

/**
 * Read by both findRule and findBrandByName, so a brand held here is also found by name.
 */
private var cache: MutableList<BinRangeRule> = mutableListOf()

/**
 * Works on the raw text, not on digitsOnly, so separators inside the last four characters stay:
 * "12-34" gives "2-34".
 */
fun String.panTail() = lastFour(this)

/**
 * Strings shorter than four characters come back whole, e.g. "123", while "4111111111111111" gives
 * "1111".
 */
fun lastFour(pan: String) = if (pan.length >= 4) pan.takeLast(4) else pan
