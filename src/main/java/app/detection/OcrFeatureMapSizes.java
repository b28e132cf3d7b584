/*
 * Immutable holder for the widths and heights of two feature map layers. Equality, hashing and the
 * text form all derive from the same four ints, so two instances built with equal sizes behave as
 * one value in maps and sets.
 */
package app.detection;

/**
 * OCR feature map sizes.
 *
 * @property layerOneWidth Width of first feature map layer.
 * @property layerOneHeight Height of first feature map layer.
 * @property layerTwoWidth Width of second feature map layer.
 * @property layerTwoHeight Height of second feature map layer.
 */
public final class OcrFeatureMapSizes {
    private final int layerOneWidth;
    private final int layerOneHeight;
    private final int layerTwoWidth;
    private final int layerTwoHeight;

    /**
     * No range checks are done, so zero or negative sizes are stored as given.
     */
    public OcrFeatureMapSizes(int layerOneWidth, int layerOneHeight, int layerTwoWidth, int layerTwoHeight) {
        this.layerOneWidth = layerOneWidth;
        this.layerOneHeight = layerOneHeight;
        this.layerTwoWidth = layerTwoWidth;
        this.layerTwoHeight = layerTwoHeight;
    }

    public final int getLayerOneHeight() {
        return layerOneHeight;
    }

    public final int getLayerOneWidth() {
        return layerOneWidth;
    }

    public final int getLayerTwoHeight() {
        return layerTwoHeight;
    }

    public final int getLayerTwoWidth() {
        return layerTwoWidth;
    }

    /**
     * The instanceof test rejects null and other types, and the class is final, so the comparison
     * is symmetric.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OcrFeatureMapSizes)) return false;
        OcrFeatureMapSizes other = (OcrFeatureMapSizes)obj;
        if (layerOneWidth != other.layerOneWidth) return false;
        if (layerOneHeight != other.layerOneHeight) return false;
        if (layerTwoWidth != other.layerTwoWidth) return false;
        return layerTwoHeight == other.layerTwoHeight;
    }

    /**
     * Folds the fields in the order equals compares them. For sizes 2, 3, 4, 5: 2*31+3=65,
     * 65*31+4=2019, 2019*31+5=62594.
     */
    public int hashCode() {
        int result = layerOneWidth;
        result = 31 * result + layerOneHeight;
        result = 31 * result + layerTwoWidth;
        result = 31 * result + layerTwoHeight;
        return result;
    }

    public String toString() {
        return "OcrFeatureMapSizes(layerOneWidth=" + layerOneWidth + ", layerOneHeight=" + layerOneHeight + ", layerTwoWidth=" + layerTwoWidth + ", layerTwoHeight=" + layerTwoHeight + ")";
    }

}
