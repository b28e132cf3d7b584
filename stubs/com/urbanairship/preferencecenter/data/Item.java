// Stand-in for Urban Airship's preference center Item (com.urbanairship:urbanairship-preference-
// center), which the Maven registry does not serve. The kinds and members carry the app's call
// site names: a_2 is an alert (a() its conditions), c_2 a contact subscription (j() the list id,
// b() the display, i() the scopes).
package com.urbanairship.preferencecenter.data;

import com.urbanairship.contacts.Scope;

import java.util.List;
import java.util.Set;

public abstract class Item {

    public static final class a_2 extends Item {

        private final List<Condition> conditions;

        public a_2(List<Condition> conditions) {
            this.conditions = conditions;
        }

        public List<Condition> a() {
            return conditions;
        }
    }

    public static final class c_2 extends Item {

        private final String subscriptionId;
        private final CommonDisplay display;
        private final Set<Scope> scopes;

        public c_2(String subscriptionId, CommonDisplay display, Set<Scope> scopes) {
            this.subscriptionId = subscriptionId;
            this.display = display;
            this.scopes = scopes;
        }

        public String j() {
            return subscriptionId;
        }

        public CommonDisplay b() {
            return display;
        }

        public Set<Scope> i() {
            return scopes;
        }
    }
}
