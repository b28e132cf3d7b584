/*
 * Interface whose method may return a follow-up Request for a route and response; the companion's
 * b instance always returns null.
 */
package okhttp3

interface b_2 {

    fun a(route: Route?, response: Response): Request?

    companion object a_2 {
        @JvmField
        val b: b_2 = a_3()

        @JvmField
        val c: b_2 = vh.a_2()

        private class a_3 : b_2 {
            override fun a(route: Route?, response: Response): Request? = null
        }
    }

}
