/*
 * Immutable value holding two ints, titleRes and descriptionRes, whose equality, hash and text
 * form all depend on both.
 */
package app.howitworks.compose;

public final class SectionItem {
    private final int titleRes;
    private final int descriptionRes;

    public SectionItem(int titleRes, int descriptionRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    public final int getDescriptionRes() {
        return this.descriptionRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SectionItem)) {
            return false;
        } else {
            SectionItem item = (SectionItem) other;
            if (this.titleRes != item.titleRes) {
                return false;
            } else {
                return this.descriptionRes == item.descriptionRes;
            }
        }
    }

    public int hashCode() {
        // Combines the two ints as titleRes * 31 + descriptionRes. For example, 2 and 5 give 67,
        // but 0 and 67 also give 67, so different items can collide while equal items always hash
        // alike. Overflow wraps silently.
        return this.titleRes * 31 + this.descriptionRes;
    }

    public String toString() {
        return "SectionItem(titleRes=" + this.titleRes + ", descriptionRes=" + this.descriptionRes + ")";
    }
}
