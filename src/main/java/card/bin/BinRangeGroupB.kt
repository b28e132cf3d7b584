/*
 * Luhn checksum: every second digit left of the check digit is doubled, and the sum must end in 0.
 */
package card.bin

object BinRangeGroupB : BinRuleSet {
    private fun luhnDouble(
        i: Int
    ): Int = if (i * 2 > 9) i * 2 - 9 else i * 2
    // 返回检查结果
    override fun isValid(pan: String): Boolean {
        if (pan.isEmpty()) return false
        // For "59", 5 doubles to 10, minus 9 gives 1; adding the check digit 9 makes 10, so it
        // passes.
        val sum = (pan.takeLast(1).toInt() + pan.indices.filter { it < (pan.length - 1) }
            .sumOf { if (it % 2 == pan.length % 2) luhnDouble(Character.getNumericValue(pan[it])) else Character.getNumericValue(pan[it])})
        return sum % 10 == 0
    }
}
