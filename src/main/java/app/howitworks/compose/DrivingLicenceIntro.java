package app.howitworks.compose;

public final class DrivingLicenceIntro implements IntroState {
    public static final DrivingLicenceIntro instance = new DrivingLicenceIntro();
    private DrivingLicenceIntro() {
    }

    /**
     * Any DrivingLicenceIntro counts as equal, not only the shared instance.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof DrivingLicenceIntro)) {
                return false;
            }
            return true;
        }
    }

    /**
     * A fixed value keeps hashCode consistent with equals.
     */
    public int hashCode() {
        return -1245030682;
    }

    public String toString() {
        return "DrivingLicenceIntro";
    }
}
