package util

object BooleanUtils {

    /**
     * Null counts as false.
     */
    fun isTrue(value: Boolean?): Boolean = value == true
}
