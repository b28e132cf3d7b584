package app.checkup.eligible

/** Where the car-eligible screen goes next (NavigateToMainAction, HostRegistrationAction, NavigateToTimelineAction). */
interface CarEligibleAction
