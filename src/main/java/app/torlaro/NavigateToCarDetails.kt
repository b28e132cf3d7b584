/*
 * Navigation event carrying a car's id and model name for details.
 */
package app.torlaro

data class NavigateToCarDetails(val carId: Int, val carModel: String) : TorroNoEvent
