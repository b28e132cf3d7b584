/*
 * Declares a one-method functional interface that resolves a host name to its addresses. The
 * companion provides a default instance backed by InetAddress.getAllByName.
 */
package okhttp3

import java.net.InetAddress
import java.net.UnknownHostException

fun interface Dns {

    fun a(hostname: String): List<InetAddress>

    companion object a_2 {
        @JvmField
        val b: Dns = a_3()

        private class a_3 : Dns {
            override fun a(hostname: String): List<InetAddress> =
                try {
                    InetAddress.getAllByName(hostname).toList()
                } catch (e: NullPointerException) {
                    throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                        initCause(e)
                    }
                }
        }
    }

}
