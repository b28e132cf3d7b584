/*
 * Closed set of card brands, each a singleton holding its display name, so a when over CardBrand
 * can be exhaustive without an else branch.
 */
package card.bin

sealed class CardBrand(open val name: String) {
    object Visa : CardBrand("Visa")
    object MasterCard : CardBrand("MasterCard")
    object Discover : CardBrand("Discover")
    object AmericanExpress : CardBrand("American Express")
    object JCB : CardBrand("JCB")
    object UnionPay : CardBrand("UnionPay")
    object DinersClub : CardBrand("Diners Club")
    object Unknown : CardBrand("Unknown")
}
