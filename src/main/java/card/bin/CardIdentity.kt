package card.bin

interface CardIdentity {
    val brand: CardBrand?
    val panTail: String?

    fun match(raw: String?): MatchResult2 {
        // Null or empty input is reported as Blank before any brand lookup runs.
        if (raw.isNullOrEmpty()) return MatchResult2.Blank
        if (panTail == null && brand == null) return MatchResult2.Unknown

        val tailMatch = panTail == null || raw.panTail() == panTail
        val brandMatch = brand == null || findBrand(raw) == brand

        // An unset brand or panTail is not checked; Full requires every set check to pass.
        return if (tailMatch && brandMatch) MatchResult2.Full else MatchResult2.NoMatch
    }
}
