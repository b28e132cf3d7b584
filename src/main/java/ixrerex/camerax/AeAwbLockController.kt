package ixrerex.camerax

/** Locks auto exposure and auto white balance of a camera together. */
interface AeAwbLockController {
    fun isAeAwbLockSupported(): Boolean

    fun isAeAwbLocked(): Boolean

    fun setAeAwbLock(locked: Boolean)
}
