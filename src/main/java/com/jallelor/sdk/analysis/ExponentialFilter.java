package com.jallelor.sdk.analysis;

/**
 * A running average in which each new value moves the average by the weight times its distance
 * from it; the first value starts the average. Called by number: case 0 gives the average (null
 * while empty), case 2 empties it, case 3 adds the value in args[1].
 */
final class ExponentialFilter {
    private final double weight;
    private Double average;

    ExponentialFilter(double weight) {
        this.weight = weight;
    }

    public static Object dispatch(Object[] args, int key1, int key2, int hash) {
        ExponentialFilter filter = (ExponentialFilter) args[0];
        switch (key1 + key2) {
            case 0:
                return filter.average;
            case 2:
                filter.average = null;
                return null;
            case 3: {
                double value = ((Number) args[1]).doubleValue();
                filter.average = filter.average == null ? value : filter.average + filter.weight * (value - filter.average);
                return null;
            }
            default:
                throw new IllegalArgumentException("ExponentialFilter has no case " + (key1 + key2));
        }
    }
}
