/*
 * One trial timeline entry: a text with its description.
 */
package app.giftvoucher2

data class Timeline(
    val text: String,
    val description: String,
)
