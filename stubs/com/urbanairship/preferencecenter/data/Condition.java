// Stand-in for Urban Airship's preference center Condition (com.urbanairship:urbanairship-
// preference-center), which the Maven registry does not serve. The status is the opt-in status a
// condition asks for.
package com.urbanairship.preferencecenter.data;

public abstract class Condition {

    public static final class OptInStatus extends Condition {

        public enum Status {
            OPT_IN,
            OPT_OUT
        }

        private final Status status;

        public OptInStatus(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }
}
