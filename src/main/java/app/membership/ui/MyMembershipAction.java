package app.membership.ui;

/** Actions for the My Membership screen. */
public interface MyMembershipAction {
}
