package app.ixrebex

/** One-shot navigation requests of the become-a-host intro (BecomeIxreBexScreen handles each). */
sealed interface BecomeIxreBexAction

object HowItWorksAction : BecomeIxreBexAction

object SysaLiaAction : BecomeIxreBexAction

object NecessaryDocumentsAction : BecomeIxreBexAction

object CarDetailsIntroAction : BecomeIxreBexAction

object MenuAction : BecomeIxreBexAction
