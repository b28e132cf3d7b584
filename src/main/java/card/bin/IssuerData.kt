package card.bin

/**
 * Lengths are listed one by one, not as a min/max pair, so every accepted length must appear.
 */
data class IssuerData(
    val iinRange: IntRange,         // IIN 范围
    val issuer: CardBrand,          // 发卡机构
    val panLengths: List<Int>,      // 合法卡号长度列表
    val cvcLengths: List<Int>,      // 合法 CVC/CVV 长度列表
    val panValidator: BinRuleSet   // 卡号校验逻辑（如 Luhn）
)
