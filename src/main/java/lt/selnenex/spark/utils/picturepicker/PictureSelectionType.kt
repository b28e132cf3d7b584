/*
 * Sets whether the picker returns one picture or several.
 */
package lt.selnenex.spark.utils.picturepicker

enum class PictureSelectionType {
    Single,
    Multiple
}
