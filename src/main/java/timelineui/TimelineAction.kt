package timelineui

/** Where the host registration timeline goes when closed. */
sealed interface TimelineAction

object NavigateToMain : TimelineAction

object NavigateBack : TimelineAction
