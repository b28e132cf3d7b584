package ixrerex.defaultui

/** The states of the face help animation's motion layout, in the order it runs them. */
enum class CardOnlyRoute {
    START,
    APPEAR,
    ALIGN,
    SUCCESS,
    PHOTINUS_COLOR_1,
    PHOTINUS_COLOR_2,
    PHOTINUS_COLOR_3,
}
