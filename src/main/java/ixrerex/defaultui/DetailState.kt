package ixrerex.defaultui

/** What the face check sees of the face now, for the prompt shown. */
internal sealed class DetailState {
    override fun toString(): String = javaClass.simpleName
}

internal object NoTargetDetailState : DetailState()
internal object CenteredDetailState : DetailState()
internal object StillDetailState : DetailState()
internal object UprightDetailState : DetailState()
internal object TiltUpDetailState : DetailState()
internal object TiltDownDetailState : DetailState()
internal object TiltLeftDetailState : DetailState()
internal object TiltRightDetailState : DetailState()
internal object MoveAwayDetailState : DetailState()
internal object TooFarDetailState : DetailState()

/** This scan passed; another one follows. */
internal object AnotherScanDetailState : DetailState()
