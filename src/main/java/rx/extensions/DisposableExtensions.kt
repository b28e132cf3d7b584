package rx.extensions

import Qa.a_2
import Qa.b_2

/**
 * Returns the receiver so registration can be chained inline after creating it.
 */
fun b_2.addTo(compositeDisposable: a_2): b_2 {
    compositeDisposable.c(this)
    return this
}
