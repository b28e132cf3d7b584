/*
 * Declares one method that takes a MyMembershipFragment to inject.
 */
package app.membership.ui;

import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment;

public interface MyMembershipComponent {
  void injectMyMembershipFragment(MyMembershipFragment fragment);
}
