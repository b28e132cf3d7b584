/*
 * Converts an Android Uri to a java.net.URL through its string form.
 */
package app.timing

import android.net.Uri
import java.net.URL

fun Uri.toUrl() = URL(toString())
