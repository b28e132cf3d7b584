/*
 * Defines the values a MenuScreen can take. Two classes carry a carId and compare by value. Every
 * other class is a stateless singleton with a private constructor and a public INSTANCE, so
 * holders can test for it with == or instanceof. The interface declares no methods, so code
 * receiving a MenuScreen tells cases apart only by runtime type or identity.
 */
package lt.selnenex.spark.features.menu.main.presentation;

import androidx.annotation.NonNull;

import lombok.Getter;

/**
 * Nested classes of an interface are implicitly public and static, so each is used as MenuScreen.X
 * without any enclosing instance.
 */
public interface MenuScreen {

    /**
     * Value case: new OpenCarEligibleScreen(5).equals(new OpenCarEligibleScreen(5)) is true and
     * both hash to 5. It carries only carId, with no gotMainOnClose flag.
     */
    final class OpenCarEligibleScreen implements MenuScreen {
        @Getter
        private final int carId;

        public OpenCarEligibleScreen(int carId) {
            this.carId = carId;
        }

        // Written out: the build runs no annotation processing (javac -proc:none), and Kotlin callers read it.
        public int getCarId() {
            return carId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // instanceof rejects null and other cases, including an OpenSelnoNorScreen with the
            // same carId.
            if (!(obj instanceof OpenCarEligibleScreen)) return false;
            OpenCarEligibleScreen other = (OpenCarEligibleScreen) obj;
            return carId == other.carId;
        }

        @Override
        public int hashCode() {
            // Uses the id itself as the hash, which agrees with equals comparing only carId.
            return carId;
        }

        @NonNull
        @Override
        public String toString() {
            // Example: carId 5 prints as OpenCarEligibleScreen(carId=5).
            return "OpenCarEligibleScreen(carId=" + carId + ")";
        }
    }

    /**
     * Same shape as OpenCarEligibleScreen but a separate type, so equal ids across the two classes
     * never compare equal. Unlike ActionToSelnoNorFragment, it holds no gotMainOnClose value.
     */
    final class OpenSelnoNorScreen implements MenuScreen {
        @Getter
        private final int carId;

        public OpenSelnoNorScreen(int carId) {
            this.carId = carId;
        }

        // Written out: the build runs no annotation processing (javac -proc:none), and Kotlin callers read it.
        public int getCarId() {
            return carId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof OpenSelnoNorScreen)) return false;
            OpenSelnoNorScreen other = (OpenSelnoNorScreen) obj;
            // Compares only the id; two instances built with the same carId are interchangeable.
            return carId == other.carId;
        }

        @Override
        public int hashCode() {
            return carId;
        }

        @NonNull
        @Override
        public String toString() {
            // Example: carId 8 prints as OpenSelnoNorScreen(carId=8).
            return "OpenSelnoNorScreen(carId=" + carId + ")";
        }
    }

    final class OpenProfileScreen implements MenuScreen {
        /**
         * Sole value of this case. Object's identity equals and hashCode are correct here because
         * no second instance can exist.
         */
        public static final OpenProfileScreen INSTANCE = new OpenProfileScreen();

        /**
         * Private, so INSTANCE stays the only value, and code outside the class cannot create
         * another.
         */
        private OpenProfileScreen() {
        }
    }

    final class OpenMyMembershipScreen implements MenuScreen {
        public static final OpenMyMembershipScreen INSTANCE = new OpenMyMembershipScreen();

        private OpenMyMembershipScreen() {
        }
    }

    final class OpenManageMembershipScreen implements MenuScreen {
        public static final OpenManageMembershipScreen INSTANCE = new OpenManageMembershipScreen();

        private OpenManageMembershipScreen() {
        }
    }

    final class OpenMembershipPaymentScreen implements MenuScreen {
        public static final OpenMembershipPaymentScreen INSTANCE = new OpenMembershipPaymentScreen();

        private OpenMembershipPaymentScreen() {
        }
    }

    final class OpenEgoPointsScreen implements MenuScreen {
        public static final OpenEgoPointsScreen INSTANCE = new OpenEgoPointsScreen();

        private OpenEgoPointsScreen() {
        }
    }

    final class OpenCyleZoScreen implements MenuScreen {
        public static final OpenCyleZoScreen INSTANCE = new OpenCyleZoScreen();

        private OpenCyleZoScreen() {
        }
    }

    final class OpenCheckUpInProgressScreen implements MenuScreen {
        /**
         * Carries no flag, so whatever gotMainOnClose value navigation passes to
         * ActionToCheckUpInProgressFragment is not held here.
         */
        public static final OpenCheckUpInProgressScreen INSTANCE = new OpenCheckUpInProgressScreen();

        private OpenCheckUpInProgressScreen() {
        }
    }

    final class OpenPaymentMethodsScreen implements MenuScreen {
        public static final OpenPaymentMethodsScreen INSTANCE = new OpenPaymentMethodsScreen();

        private OpenPaymentMethodsScreen() {
        }
    }

    final class OpenRideHistoryScreen implements MenuScreen {
        public static final OpenRideHistoryScreen INSTANCE = new OpenRideHistoryScreen();

        private OpenRideHistoryScreen() {
        }
    }

    final class OpenSettingsScreen implements MenuScreen {
        public static final OpenSettingsScreen INSTANCE = new OpenSettingsScreen();

        private OpenSettingsScreen() {
        }
    }

    final class OpenHelpScreen implements MenuScreen {
        public static final OpenHelpScreen INSTANCE = new OpenHelpScreen();

        private OpenHelpScreen() {
        }
    }

    final class OpenInviteFriendsScreen implements MenuScreen {
        public static final OpenInviteFriendsScreen INSTANCE = new OpenInviteFriendsScreen();

        private OpenInviteFriendsScreen() {
        }
    }

    final class OpenTermsScreen implements MenuScreen {
        public static final OpenTermsScreen INSTANCE = new OpenTermsScreen();

        private OpenTermsScreen() {
        }
    }

    final class OpenMapScreen implements MenuScreen {
        public static final OpenMapScreen INSTANCE = new OpenMapScreen();

        private OpenMapScreen() {
        }
    }

    final class OpenMyAccountScreen implements MenuScreen {
        public static final OpenMyAccountScreen INSTANCE = new OpenMyAccountScreen();

        private OpenMyAccountScreen() {
        }
    }

    final class OpenElvoTorScreen implements MenuScreen {
        public static final OpenElvoTorScreen INSTANCE = new OpenElvoTorScreen();

        private OpenElvoTorScreen() {
        }
    }

    final class OpenEvServiceScreen implements MenuScreen {
        public static final OpenEvServiceScreen INSTANCE = new OpenEvServiceScreen();

        private OpenEvServiceScreen() {
        }
    }

    final class EvServiceAlreadyOpen implements MenuScreen {
        /**
         * Like every stateless case, this has no toString override, so logging it prints Object's
         * default form of class name and hash.
         */
        public static final EvServiceAlreadyOpen INSTANCE = new EvServiceAlreadyOpen();

        private EvServiceAlreadyOpen() {
        }
    }

    final class OpenLoginScreen implements MenuScreen {
        public static final OpenLoginScreen INSTANCE = new OpenLoginScreen();

        private OpenLoginScreen() {
        }
    }

    final class OpenLanguageScreen implements MenuScreen {
        public static final OpenLanguageScreen INSTANCE = new OpenLanguageScreen();

        private OpenLanguageScreen() {
        }
    }

    final class OpenBecomeHostScreen implements MenuScreen {
        public static final OpenBecomeHostScreen INSTANCE = new OpenBecomeHostScreen();

        private OpenBecomeHostScreen() {
        }
    }

    final class OpenHostingScreen implements MenuScreen {
        public static final OpenHostingScreen INSTANCE = new OpenHostingScreen();

        private OpenHostingScreen() {
        }
    }

    final class NavigateBack implements MenuScreen {
        /**
         * Same singleton pattern; compare with == against INSTANCE or use instanceof, both of
         * which hold for the only instance.
         */
        public static final NavigateBack INSTANCE = new NavigateBack();

        private NavigateBack() {
        }
    }

    final class Logout implements MenuScreen {
        /**
         * Any class can implement MenuScreen, so code dispatching on these cases by type has to
         * cope with implementations not declared here.
         */
        public static final Logout INSTANCE = new Logout();

        private Logout() {
        }
    }
}
