/*
 * Gives a file's size in bytes, KB or MB, with 0 for missing files.
 */
package app.util

import java.io.File

fun File.fileSizeBytes() = if (!exists()) 0.0 else length().toDouble()
fun File.fileSizeKb() = fileSizeBytes() / 1024
fun File.fileSizeMb() = fileSizeKb() / 1024
