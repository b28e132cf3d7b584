package util

object BooleanUtils {

    /**
     * Null counts as false.
     */
    fun isTrue(value: Boolean?): Boolean = value == true
}

/**
 * Null counts as false.
 */
fun Boolean?.isTrue(): Boolean = BooleanUtils.isTrue(this)
