// Stand-in for Urban Airship's preference center Item (com.urbanairship:urbanairship-preference-
// center), which the Maven registry does not serve: the alert and contact subscription kinds.
package com.urbanairship.preferencecenter.data;

import com.urbanairship.contacts.Scope;

import java.util.List;
import java.util.Set;

public abstract class Item {

    public static final class Alert extends Item {

        private final List<Condition> conditions;

        public Alert(List<Condition> conditions) {
            this.conditions = conditions;
        }

        public List<Condition> getConditions() {
            return conditions;
        }
    }

    /**
     * Has no item id or display conditions, both of which Airship's ContactSubscription carries;
     * only the list id, display and scopes are kept here.
     */
    public static final class ContactSubscription extends Item {

        private final String subscriptionId;
        private final CommonDisplay display;
        private final Set<Scope> scopes;

        public ContactSubscription(String subscriptionId, CommonDisplay display, Set<Scope> scopes) {
            this.subscriptionId = subscriptionId;
            this.display = display;
            this.scopes = scopes;
        }

        public String getSubscriptionId() {
            return subscriptionId;
        }

        public CommonDisplay getDisplay() {
            return display;
        }

        public Set<Scope> getScopes() {
            return scopes;
        }
    }
}
