/*
 * Passes only when both rules pass; validator2 is skipped once validator1 fails.
 */
package card.bin

internal class AllOfValidator(
    private val validator1: BinRuleSet,
    private val validator2: BinRuleSet
) : BinRuleSet {
    // 返回当前规则是否通过
    override fun isValid(pan: String): Boolean= validator1.isValid(pan) && validator2.isValid(pan)
}
