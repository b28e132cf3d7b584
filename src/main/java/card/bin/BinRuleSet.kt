/*
 * Card-number rule contract; and() yields a rule requiring both rules to pass.
 */
package card.bin

interface BinRuleSet {
    // 返回当前规则是否通过
    fun isValid(pan: String): Boolean

    // 返回两个规则结果的组合
    fun and(other: BinRuleSet): BinRuleSet {
        return AllOfValidator(this, other)
    }
}
