/*
 * Holds the screen's pending one-shot action, null when none waits.
 */
package cardetails.intro

data class CarDetailsIntroViewState(val action: CarDetailsIntroAction? = null)
