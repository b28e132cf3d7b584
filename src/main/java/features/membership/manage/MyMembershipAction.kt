package features.membership.manage

/** The manage screen's actions are the fragment's view actions. */
typealias MyMembershipAction = manage.ManageMembershipViewAction
