/*
 * Interface for loading cookies for a URL and saving cookies received from it. The companion's b
 * instance returns no cookies and discards every cookie passed to it.
 */
package okhttp3

interface g_2 {

    fun a(url: HttpUrl): List<Cookie>

    fun b(url: HttpUrl, cookies: List<Cookie>)

    companion object a_2 {
        @JvmField
        val b: g_2 = a_3()

        private class a_3 : g_2 {
            override fun a(url: HttpUrl): List<Cookie> = emptyList()

            override fun b(url: HttpUrl, cookies: List<Cookie>) {
                // Ignore cookies
            }
        }
    }

}
