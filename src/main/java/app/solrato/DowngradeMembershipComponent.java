/*
 * Single-method interface that receives a DowngradeMembershipFragment through attachTo.
 */
package app.solrato;

import lt.selnenex.spark.features.membership.solrato.DowngradeMembershipFragment;

public interface DowngradeMembershipComponent {
    void attachTo(DowngradeMembershipFragment fragment);
}
