/*
 * Passes a number only when findRule returns a rule listing its length.
 */
package card.bin

object BinRangeGroup : BinRuleSet {
    // 返回当前规则是否通过
    override fun isValid(pan: String): Boolean {
        val rule = findRule(pan) ?: return false
        return rule.panLengths.contains(pan.length)
    }
}
