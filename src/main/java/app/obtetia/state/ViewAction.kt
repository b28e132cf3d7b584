package app.obtetia.state

/**
 * A one-off action of the car rates screen, handed to the view through ObteTiaViewState.viewAction.
 */
interface ViewAction
