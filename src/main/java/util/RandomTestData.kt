package util

/**
 * Made-up values for the debug "fill test data" actions.
 */
object RandomTestData {
    private val firstNames = listOf("Jonas", "Ona", "Petras", "Rūta", "Mia", "Lukas")
    private val lastNames = listOf("Kazlauskas", "Petraitė", "Jankauskas", "Stankevičiūtė")

    val randomCardHolderName: String
        get() = firstNames.random() + " " + lastNames.random()
}
