package app.howitworks.compose

/** A one-shot navigation request of the how-it-works screen (OpenCarDetailsIntro, DrivingLicenceIntro: back). */
interface IntroState
