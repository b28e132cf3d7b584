/*
 * Lists the two directions, Back and Forward, an arrow button can take.
 */
package lt.selnenex.spark.features.ixlato.view_images

enum class ArrowButtonDirection {
  Back,
  Forward,
}
