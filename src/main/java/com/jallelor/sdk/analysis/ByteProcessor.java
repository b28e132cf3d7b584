/*
 * Every field except usesCamera2 is final and copied from the constructor argument of the same
 * name, so a snapshot does not change after it is built apart from that one flag.
 */
package com.jallelor.sdk.analysis;

/**
 * One frame's analysis snapshot, built by UrlParser.computeSnapshot: the bound expression
 * inputs, the expression results and the camera's capture values. usesCamera2 is stamped by
 * FaceAnalyzerImpl after the snapshot is built.
 */
public final class ByteProcessor {
    public final double offsetValue, payloadValue, minimumValue, fastAverage, lastSample;
    public final double normalisedLevel, scaledLevel, upperLimit, maxValue, slowAverage, peakAverage;
    public final double threshold, sampleLevel, sensorValue, sampleLevelCopy, sdResult, elapsedSeconds;
    public final boolean upperEnabled, lowerEnabled, highEnabled;
    /**
     * The results of the tb, tc, tf, su and sl expressions of AnalyzerOptions for this frame.
     */
    public final boolean tbResult, tcResult, tfResult, suResult, slResult;
    public final Double[] peaks;
    /**
     * This flag is not a constructor argument, so it stays false until it is set after
     * construction.
     */
    public boolean usesCamera2;

    /**
     * The parameter order differs from the field declarations, with upperEnabled after upperLimit
     * and the other flags interleaved, so callers must follow this list. The peaks parameter takes
     * any number of trailing values; passing none gives an empty array.
     */
    public ByteProcessor(double offsetValue, double payloadValue, double minimumValue, double fastAverage,
            double lastSample, double normalisedLevel, double scaledLevel, double upperLimit, boolean upperEnabled,
            double maxValue, boolean lowerEnabled, double slowAverage, double peakAverage, double threshold,
            boolean highEnabled, double sampleLevel, double sensorValue, double sampleLevelCopy, boolean tbResult,
            boolean tcResult, boolean tfResult, double sdResult, boolean suResult, boolean slResult,
            double elapsedSeconds, Double... peaks) {
        this.offsetValue = offsetValue;
        this.payloadValue = payloadValue;
        this.minimumValue = minimumValue;
        this.fastAverage = fastAverage;
        this.lastSample = lastSample;
        this.normalisedLevel = normalisedLevel;
        this.scaledLevel = scaledLevel;
        this.upperLimit = upperLimit;
        this.upperEnabled = upperEnabled;
        this.maxValue = maxValue;
        this.lowerEnabled = lowerEnabled;
        this.slowAverage = slowAverage;
        this.peakAverage = peakAverage;
        this.threshold = threshold;
        this.highEnabled = highEnabled;
        this.sampleLevel = sampleLevel;
        this.sensorValue = sensorValue;
        this.sampleLevelCopy = sampleLevelCopy;
        this.tbResult = tbResult;
        this.tcResult = tcResult;
        this.tfResult = tfResult;
        this.sdResult = sdResult;
        this.suResult = suResult;
        this.slResult = slResult;
        this.elapsedSeconds = elapsedSeconds;
        // Stores the passed array itself, so later changes to that array show in this snapshot.
        this.peaks = peaks;
    }
}
