package com.jallelor.sdk.public_

object UrlParser {

    // Counters that are updated on every call but never affect the result
    private var mixState = 1
    private var mixSeed = 0

    fun extractHost(url: String): String = dispatchHost(arrayOf(url), 2101618212, -2101618212, System.currentTimeMillis().toInt()) as String

    /**
     * The key, keyInverse and timestamp arguments are ignored, and only args[0] is read.
     */
    fun dispatchHost(args: Array<Any?>, key: Int, keyInverse: Int, timestamp: Int): Any? = hostFromUrl(args)

    // strips https:// and wss://, returns segment up to first /
    private fun hostFromUrl(args: Array<Any?>): Any? {
        val url = args[0] as String
        val seed = mixSeed
        val masked = seed and 0x59
        mixState = (((seed xor 0x59 or masked) shl 1) - (-((seed or 0x59) and masked.inv())).inv() - 1) % 128
        val cleaned = url
            .replace("https://", "")
            .replace("wss://", "")
            .split("/")[0]
        val nextSeed = mixSeed
        val mixed = (nextSeed xor 0x6d) + ((nextSeed and 0x6d) shl 1)
        mixState = mixed % 128
        if (mixed % 2 == 0) {
            val unused = 92 / 0
        }
        return cleaned
    }
}
