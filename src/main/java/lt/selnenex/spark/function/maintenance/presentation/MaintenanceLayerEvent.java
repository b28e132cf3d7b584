/*
 * Two stateless singleton events, one to show the availability layer and one to show the car
 * layer. Each has a private constructor and a shared instance, and equality depends only on the
 * type.
 */
package lt.selnenex.spark.function.maintenance.presentation;

public interface MaintenanceLayerEvent {
    final class OnShowAvailabilityLayer implements MaintenanceLayerEvent {
        /**
         * Use this shared object; no other instance can be built here.
         */
        public static final OnShowAvailabilityLayer instance = new OnShowAvailabilityLayer();
        private OnShowAvailabilityLayer() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OnShowAvailabilityLayer)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Fixed, so every equal object hashes the same.
            return 712824214;
        }

        @Override
        public String toString() {
            return "OnShowAvailabilityLayer";
        }
    }

    final class OnShowCarLayer implements MaintenanceLayerEvent {
        /**
         * The single instance of this event.
         */
        public static final OnShowCarLayer instance = new OnShowCarLayer();
        private OnShowCarLayer() {}

        @Override
        public boolean equals(Object o) {
            // Only the type matters, because the event carries no data.
            if (this == o) return true;
            if (!(o instanceof OnShowCarLayer)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A constant consistent with equals.
            return 752175357;
        }

        @Override
        public String toString() {
            return "OnShowCarLayer";
        }
    }
}
