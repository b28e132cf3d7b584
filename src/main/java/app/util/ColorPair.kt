package app.util

/** A plan's gradient colours as TripColorMapper resolves them. */
typealias ColorPair = theme.GradientColor
