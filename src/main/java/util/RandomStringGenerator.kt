package util

import java.security.SecureRandom

/**
 * Random strings of the given length from lowercase letters and digits.
 */
class RandomStringGenerator(private val length: Int) {

    private val random = SecureRandom()

    fun nextString(): String = (1..length).map { SYMBOLS[random.nextInt(SYMBOLS.length)] }.joinToString("")

    private companion object {
        const val SYMBOLS = "abcdefghijklmnopqrstuvwxyz0123456789"
    }
}
