/*
 * Evaluates eight configurable formula conditions over the analysis values this class tracks, and
 * turns their results into flags, levels, a ByteProcessor snapshot and a text report. clearState
 * builds one DoubleParser table per condition, each with the same operators, the functions clamp,
 * h and ho, and the constants A and F. computeSnapshot and the two timeout methods bind the
 * current state as one- or two-letter variables and evaluate expressions taken from
 * AnalyzerOptions. Most private work is routed through the static dispatch switch by the sum of
 * two keys. loadMeasurements, setColorSource, setSlowLevel and setOffset feed inputs, and describe
 * only has text to show after computeSnapshot has stored a snapshot.
 */
package com.jallelor.sdk.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.jallelor.sdk.cameray.CameraConfig;
import com.jallelor.sdk.cameray.CameraController2;
import com.jallelor.sdk.core.Formatter;
import com.jallelor.sdk.utils.AppUtils;
import com.jallelor.sdk.analysis.ExponentialFilter;

import java.util.Locale;

/**
 * Package-private methods that read or change analysis state are synchronized on this instance, so
 * their field updates happen under one lock.
 */
public class UrlParser {
    private final Context context;
    private final CameraConfig config;
    private final AnalyzerOptions settings;
    /**
     * Condition tables, all built alike by buildFunctionTable; conditionA's result decides
     * conditionAMet in computeSnapshot.
     */
    private DoubleParser conditionA;
    /**
     * conditionB yields averageLevel, C lowFlag, D risingFlag, E the checked sample level, F the
     * reading fed to the fast filter, G the flagD timeout and H the flagF timeout.
     */
    private DoubleParser conditionB, conditionC, conditionD, conditionE, conditionF, conditionG, conditionH;
    /**
     * Fed only by updateHistory with conditionF readings; its value is bound as c and, through
     * log2Of, gives the default sample level.
     */
    private final ExponentialFilter fastFilter;
    /**
     * Fed only through setSlowLevel; its value is bound as s, gates readNormalised and is latched
     * into peakValue by resetPeaks.
     */
    private final ExponentialFilter slowFilter;
    /**
     * colorSource is whatever setColorSource last set; pendingColorSource is the copy latched by
     * resetPeaks, which readTargetLevel prefers, so ho keeps the latched source until the next
     * reset.
     */
    private PixelHistogram colorSource, pendingColorSource;
    /**
     * Null until resetPeaks copies the slow filter value into it; readTargetLevel uses it, when
     * present, in place of the live slow value as its gate.
     */
    private Double peakValue;
    /**
     * Bound as t; it is also the divisor in logRatio, and any value above 10 makes updateHistory
     * drop every reading.
     */
    private double threshold;
    /**
     * Bound as a; loadMeasurements sets it.
     */
    private double minimumValue;
    /**
     * When zero, computeSnapshot uses log2Of as the sample level instead.
     */
    private double targetValue;
    /**
     * Bound as n and squared in logRatio.
     */
    private double maxValue;
    /**
     * Bound as i.
     */
    private double upperLimit;
    /**
     * Bound as F in every table and at each evaluation.
     */
    private double offsetValue;
    /**
     * Last object given to loadMeasurements; while it is null, each peak slot of buildSnapshot is
     * null.
     */
    private CameraController2 measurements;
    /**
     * Each enabled flag is true when loadMeasurements got a non-null value for the matching field;
     * the flags are only copied into the snapshot.
     */
    private boolean upperEnabled;
    /**
     * Set by computeSnapshot; conditionAMet is true only when conditionA's expression gives
     * exactly 1.0.
     */
    private boolean lowerEnabled, highEnabled, conditionAMet;
    /**
     * lastSampleA is e (the logRatio result), sampleLevel is v, and averageLevel holds
     * conditionB's raw result, 1 until the first snapshot.
     */
    private double lastSampleA, sampleLevel, averageLevel;
    /**
     * Bound as vo: set to the raw level on each computeSnapshot and to the possibly checked
     * sampleLevel by resetPeaks.
     */
    private double sampleLevelCopy;
    /**
     * True when the last checkTimeout expression gave exactly 1.0.
     */
    private boolean flagD;
    /**
     * risingFlag and lowFlag come from conditionD and conditionC; flagF records the last
     * advanceTime result.
     */
    private boolean risingFlag, lowFlag, flagF;
    /**
     * Bound as p, only on the tables of conditionG and conditionH.
     */
    private double elapsedSeconds;
    /**
     * Null until computeSnapshot runs; describe returns empty text while it is null.
     */
    private ByteProcessor snapshot;

    /**
     * Starts from the same defaults that loadMeasurements pairs with each value: threshold 0.01,
     * maxValue 1.8, upperLimit 100, and zero for the minimum and target.
     */
    UrlParser(Context context, AnalyzerOptions settings, CameraConfig config) {
        fastFilter = new ExponentialFilter(0.4);
        slowFilter = new ExponentialFilter(0.4);
        peakValue = null;
        threshold = 0.01;
        minimumValue = 0;
        targetValue = 0;
        maxValue = 1.8;
        upperLimit = 100;
        offsetValue = 0;
        measurements = null;
        upperEnabled = false;
        lowerEnabled = false;
        highEnabled = false;
        lastSampleA = 0;
        sampleLevel = 0;
        sampleLevelCopy = 0;
        conditionAMet = false;
        lowFlag = false;
        risingFlag = false;
        averageLevel = 1;
        flagD = false;
        flagF = false;
        elapsedSeconds = 0;
        snapshot = null;
        this.context = context;
        this.config = config;
        this.settings = settings;
        // Must run after offsetValue is set, because each table binds "F" to offsetValue when it
        // is built. Each evaluation rebinds "F", so a later setOffset also reaches existing tables.
        clearState();
    }

    /**
     * Gives 1.0 when left >= right, else 0.0, the truth encoding that & and | test for. Example: 2
     * £ 2 gives 1.0, 1 £ 2 gives 0.0.
     */
    private static Object compareGreaterEqual(Object[] args) {
        double left = ((Number) args[0]).doubleValue();
        char operator = (Character) args[1];
        double right = ((Number) args[2]).doubleValue();
        return left >= right ? 1.0 : 0.0;
    }

    /**
     * Value bound as z: the config's sensor value as a double, or 1.0 when it reports none.
     */
    private static Object readCondition(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        Number value = parser.config.getSensorValue();
        if (value != null) {
            return value.doubleValue();
        }
        return 1.0;
    }

    /**
     * Evaluates conditionF with the expression read from the settings and feeds the result to the
     * fast filter when it is in range. Example: reading 250 with threshold 0.01 is fed; reading
     * -1, or any reading while threshold is 12, is dropped.
     */
    private static Object updateHistory(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        DoubleParser condition = parser.conditionF;
        AnalyzerOptions options = parser.settings;
        // Keys sum to 3, so this goes through evaluateExpression and sees the same variable
        // bindings as the other conditions.
        double reading = ((Double) dispatch(new Object[]{parser, condition,
                (String) AnalyzerOptions.dispatch(new Object[]{options}, -1278973425, 1278973440, System.identityHashCode(options))},
                -702252202, 702252205, System.identityHashCode(parser))).doubleValue();

        // Only readings inside the accepted range feed the fast filter.
        if (!(reading < 0.0) && !(reading > 100000.0) && !(parser.threshold > 10.0)) {
            // A NaN reading passes the range test, because both comparisons with NaN are false.
            ExponentialFilter filter = parser.fastFilter;
            ExponentialFilter.dispatch(new Object[]{filter, reading}, 281376115, -281376112, System.identityHashCode(filter));
            return null;
        }

        Locale.getDefault();
        return null;
    }

    /**
     * Builds a separate table for each of the eight conditions, so a variable bound on one table,
     * such as p on G or H, does not reach the others. The A constant inside each table is read
     * once here, at build time.
     */
    private static Object clearState(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        parser.conditionA = parser.buildFunctionTable();
        parser.conditionC = parser.buildFunctionTable();
        parser.conditionD = parser.buildFunctionTable();
        parser.conditionB = parser.buildFunctionTable();
        parser.conditionE = parser.buildFunctionTable();
        parser.conditionG = parser.buildFunctionTable();
        parser.conditionH = parser.buildFunctionTable();
        parser.conditionF = parser.buildFunctionTable();
        return null;
    }

    /**
     * Body of the | operator, reached from logicalOr by key sum 15: 1.0 when either side is
     * exactly 1.0. Example: 0.5 | 1 gives 1.0, but 0.5 | 0.9 gives 0.0.
     */
    private static Object compareNotEqual(Object[] args) {
        double left = ((Number) args[0]).doubleValue();
        char operator = (Character) args[1];
        double right = ((Number) args[2]).doubleValue();
        if (1.0 != left) {
            if (1.0 != right) {
                return 0.0;
            }
        }
        return 1.0;
    }

    /**
     * Function ho: reads the argument value and passes it to readScaled, which lands in
     * readTargetLevel by key sum 10.
     */
    private static Object evalVariable(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        String name = (String) args[1];
        DoubleParser.Variable variable = (DoubleParser.Variable) args[2];
        return parser.readScaled(((Double) DoubleParser.Variable.dispatch(new Object[]{variable}, -406194086, 406194086,
                System.identityHashCode(variable))).doubleValue());
    }

    /**
     * Function h: reads the argument value and passes it to readNormalised by key sum 12, which
     * looks it up in the live colour source.
     */
    private static Object evalVariableChecked(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        String name = (String) args[1];
        DoubleParser.Variable variable = (DoubleParser.Variable) args[2];
        return parser.readNormalised(((Double) DoubleParser.Variable.dispatch(new Object[]{variable}, -406194086, 406194086,
                System.identityHashCode(variable))).doubleValue());
    }

    /**
     * Base-2 log of the fast filter's value, or -1.0 while it holds none. Example: 8 gives 3.0; 0
     * gives negative infinity and a negative value gives NaN.
     */
    private static Object log2Of(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        ExponentialFilter filter = parser.fastFilter;
        Double average = (Double) ExponentialFilter.dispatch(new Object[]{filter}, 1580937657, -1580937657,
                System.identityHashCode(filter));
        if (average == null) {
            return -1.0;
        }
        return Math.log(average) / Math.log(2.0);
    }

    /**
     * Body of the < operator, reached from less by key sum 21.
     */
    private static Object compareLess(Object[] args) {
        double left = ((Number) args[0]).doubleValue();
        char operator = (Character) args[1];
        double right = ((Number) args[2]).doubleValue();
        return left < right ? 1.0 : 0.0;
    }

    /**
     * Registers clamp, six operators, the functions h and ho bound to this parser, the constant A
     * and then F. Each registration returns the table that the next one extends, and the result of
     * the last one is returned.
     */
    private static Object buildFunctionTable(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        DoubleParser table = new DoubleParser();
        table = (DoubleParser) DoubleParser.dispatch(new Object[]{table, "clamp", (DoubleParser.Function) (name, variable) -> clampWithNoise(name, variable)}, -23581354, 23581361, System.identityHashCode(table));
        table = (DoubleParser) DoubleParser.dispatch(new Object[]{table, new DoubleParser.Operator('>', 10, 10, 66, false, (left, operator, right) -> greater(left, operator, right))}, -1412263366, 1412263369, System.identityHashCode(table));
        table = (DoubleParser) DoubleParser.dispatch(new Object[]{table, new DoubleParser.Operator('<', 10, 10, 66, false, (left, operator, right) -> less(left, operator, right))}, -1412263366, 1412263369, System.identityHashCode(table));
        // & and | count only an operand of exactly 1.0 as true, so conditions should combine
        // comparison results rather than arbitrary numbers.
        table = (DoubleParser) DoubleParser.dispatch(new Object[]{table, new DoubleParser.Operator('&', 5, 5, 66, false, (left, operator, right) -> logicalAnd(left, operator, right))}, -1412263366, 1412263369, System.identityHashCode(table));
        table = (DoubleParser) DoubleParser.dispatch(new Object[]{table, new DoubleParser.Operator('|', 5, 5, 66, false, (left, operator, right) -> logicalOr(left, operator, right))}, -1412263366, 1412263369, System.identityHashCode(table));
        // '£' stands for >= (via greaterOrEqual, key sum 13) and '€' for <= (via lessOrEqual, key
        // sum 6) in the condition expressions.
        table = (DoubleParser) DoubleParser.dispatch(new Object[]{table, new DoubleParser.Operator('£', 10, 10, 66, false, (left, operator, right) -> greaterOrEqual(left, operator, right))}, -1412263366, 1412263369, System.identityHashCode(table));
        table = (DoubleParser) DoubleParser.dispatch(new Object[]{table, new DoubleParser.Operator('€', 10, 10, 66, false, (left, operator, right) -> lessOrEqual(left, operator, right))}, -1412263366, 1412263369, System.identityHashCode(table));
        table = (DoubleParser) DoubleParser.dispatch(new Object[]{table, "h", (DoubleParser.Function) (name, variable) -> parser.evalVariableChecked(name, variable)}, -23581354, 23581361, System.identityHashCode(table));
        table = (DoubleParser) DoubleParser.dispatch(new Object[]{table, "ho", (DoubleParser.Function) (name, variable) -> parser.evalVariable(name, variable)}, -23581354, 23581361, System.identityHashCode(table));
        // A keeps the value read here until clearState builds new tables.
        table = (DoubleParser) DoubleParser.dispatch(new Object[]{table, "A", ((Double) GrayscaleCropper.dispatch(new Object[0], -1826294848, 1826294849, (int) System.currentTimeMillis())).doubleValue()}, 466642163, -466642151, System.identityHashCode(table));
        return (DoubleParser) DoubleParser.dispatch(new Object[]{table, "F", parser.offsetValue}, 93459818, -93459818, System.identityHashCode(table));
    }

    /**
     * Body of the > operator, reached from greater by key sum 2.
     */
    private static Object compareGreater(Object[] args) {
        double left = ((Number) args[0]).doubleValue();
        char operator = (Character) args[1];
        double right = ((Number) args[2]).doubleValue();
        return left > right ? 1.0 : 0.0;
    }

    /**
     * Value bound as so: pairs peakValue with the current slow average in the same helper call
     * that loadMeasurements uses to pair each value with its constructor default.
     */
    private static Object readPeak(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        return ((Double) AppUtils.dispatch(new Object[]{parser.peakValue, parser.readAverageSlow()}, -1446073653,
                1446073653, (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Value bound as c: the fast filter's value paired with -1.0 in that helper, the same -1.0
     * that log2Of returns for an empty filter.
     */
    private static Object readAverage(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        ExponentialFilter filter = parser.fastFilter;
        return ((Double) AppUtils.dispatch(new Object[]{(Double) ExponentialFilter.dispatch(new Object[]{filter},
                1580937657, -1580937657, System.identityHashCode(filter)), -1.0}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Body of the <= ('€') operator, reached by key sum 6.
     */
    private static Object compareLessEqual(Object[] args) {
        double left = ((Number) args[0]).doubleValue();
        char operator = (Character) args[1];
        double right = ((Number) args[2]).doubleValue();
        return left <= right ? 1.0 : 0.0;
    }

    /**
     * Value bound as s: the slow filter's value paired with -1.0, reached from readAverageSlow by
     * key sum 5.
     */
    private static Object readFilteredLevel(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        ExponentialFilter filter = parser.slowFilter;
        return ((Double) AppUtils.dispatch(new Object[]{(Double) ExponentialFilter.dispatch(new Object[]{filter},
                1580937657, -1580937657, System.identityHashCode(filter)), -1.0}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Binds the current state as a, c, e, i, n, s, so, t, v, vo, z and F, then evaluates the
     * expression. c, s, so and z are computed at each call, so a condition sees the values as they
     * stand at that point in computeSnapshot.
     */
    private static Object evaluateExpression(Object[] args) {
        try {
            UrlParser parser = (UrlParser) args[0];
            DoubleParser condition = (DoubleParser) args[1];
            String expression = (String) args[2];
            try {
                DoubleParser step1 = (DoubleParser) DoubleParser.dispatch(new Object[]{condition, "a", parser.minimumValue}, 93459818, -93459818, System.identityHashCode(condition));
                DoubleParser step2 = (DoubleParser) DoubleParser.dispatch(new Object[]{step1, "c", parser.readAverage()}, 93459818, -93459818, System.identityHashCode(step1));
                DoubleParser step3 = (DoubleParser) DoubleParser.dispatch(new Object[]{step2, "e", parser.lastSampleA}, 93459818, -93459818, System.identityHashCode(step2));
                DoubleParser step4 = (DoubleParser) DoubleParser.dispatch(new Object[]{step3, "i", parser.upperLimit}, 93459818, -93459818, System.identityHashCode(step3));
                DoubleParser step5 = (DoubleParser) DoubleParser.dispatch(new Object[]{step4, "n", parser.maxValue}, 93459818, -93459818, System.identityHashCode(step4));
                DoubleParser step6 = (DoubleParser) DoubleParser.dispatch(new Object[]{step5, "s", parser.readAverageSlow()}, 93459818, -93459818, System.identityHashCode(step5));
                DoubleParser step7 = (DoubleParser) DoubleParser.dispatch(new Object[]{step6, "so", parser.readPeak()}, 93459818, -93459818, System.identityHashCode(step6));
                DoubleParser step8 = (DoubleParser) DoubleParser.dispatch(new Object[]{step7, "t", parser.threshold}, 93459818, -93459818, System.identityHashCode(step7));
                DoubleParser step9 = (DoubleParser) DoubleParser.dispatch(new Object[]{step8, "v", parser.sampleLevel}, 93459818, -93459818, System.identityHashCode(step8));
                DoubleParser step10 = (DoubleParser) DoubleParser.dispatch(new Object[]{step9, "vo", parser.sampleLevelCopy}, 93459818, -93459818, System.identityHashCode(step9));
                DoubleParser step11 = (DoubleParser) DoubleParser.dispatch(new Object[]{step10, "z", parser.readLight()}, 93459818, -93459818, System.identityHashCode(step10));
                DoubleParser step12 = (DoubleParser) DoubleParser.dispatch(new Object[]{step11, "F", parser.offsetValue}, 93459818, -93459818, System.identityHashCode(step11));
                return ((Double) DoubleParser.dispatch(new Object[]{step12, expression}, 1715876084, -1715876079, System.identityHashCode(step12))).doubleValue();
            } catch (ParseFailure failure) {
                throw new ParseWrapper(failure);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Text report: the condition expressions from the settings marked with <-, then the snapshot's
     * input values, then the results marked with ->.
     */
    private static Object describe(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        ByteProcessor snapshot = parser.snapshot;
        if (snapshot == null) {
            return "";
        }

        AnalyzerOptions options = parser.settings;
        // Lines are joined with newlines; ld prints 2 when the snapshot's usesCamera2 is set, else
        // 1, and the sd result goes through a different formatter call than the numeric lines.
        return TextUtils.join("\n", new String[] {
                "<- tc: " + (String) AnalyzerOptions.dispatch(new Object[]{options}, -929915542, 929915558, System.identityHashCode(options)),
                "<- tf: " + (String) AnalyzerOptions.dispatch(new Object[]{options}, 707922378, -707922376, System.identityHashCode(options)),
                "<- tb: " + (String) AnalyzerOptions.dispatch(new Object[]{options}, 2008655999, -2008655980, System.identityHashCode(options)),
                "<- sd: " + (String) AnalyzerOptions.dispatch(new Object[]{options}, 902023417, -902023403, System.identityHashCode(options)),
                "<- ev: " + (String) AnalyzerOptions.dispatch(new Object[]{options}, -130044800, 130044811, System.identityHashCode(options)),
                "<- su: " + (String) AnalyzerOptions.dispatch(new Object[]{options}, -1193294472, 1193294478, System.identityHashCode(options)),
                "<- sl: " + (String) AnalyzerOptions.dispatch(new Object[]{options}, 39051124, -39051119, System.identityHashCode(options)),
                "<- cl: " + (String) AnalyzerOptions.dispatch(new Object[]{options}, -1550396841, 1550396848, System.identityHashCode(options)),
                "A = " + (String) Formatter.dispatch(new Object[]{snapshot.payloadValue}, 1174858091, -1174858090, (int) System.currentTimeMillis()),
                "F = " + (String) Formatter.dispatch(new Object[]{snapshot.offsetValue}, 1174858091, -1174858090, (int) System.currentTimeMillis())
                        + " z = " + (String) Formatter.dispatch(new Object[]{snapshot.sensorValue}, 1174858091, -1174858090, (int) System.currentTimeMillis()),
                "a = " + (String) Formatter.dispatch(new Object[]{snapshot.minimumValue}, 1174858091, -1174858090, (int) System.currentTimeMillis()),
                "c = " + (String) Formatter.dispatch(new Object[]{snapshot.fastAverage}, 1174858091, -1174858090, (int) System.currentTimeMillis()),
                "e = " + (String) Formatter.dispatch(new Object[]{snapshot.lastSample}, 1174858091, -1174858090, (int) System.currentTimeMillis()),
                "h[o](0.5) = " + (String) Formatter.dispatch(new Object[]{snapshot.normalisedLevel}, 1174858091, -1174858090, (int) System.currentTimeMillis())
                        + " [" + (String) Formatter.dispatch(new Object[]{snapshot.scaledLevel}, 1174858091, -1174858090, (int) System.currentTimeMillis()) + "]",
                "i = " + (String) Formatter.dispatch(new Object[]{snapshot.upperLimit}, 1174858091, -1174858090, (int) System.currentTimeMillis()),
                "n = " + (String) Formatter.dispatch(new Object[]{snapshot.maxValue}, 1174858091, -1174858090, (int) System.currentTimeMillis()),
                "s[o] = " + (String) Formatter.dispatch(new Object[]{snapshot.slowAverage}, 1174858091, -1174858090, (int) System.currentTimeMillis())
                        + " [" + (String) Formatter.dispatch(new Object[]{snapshot.peakAverage}, 1174858091, -1174858090, (int) System.currentTimeMillis()) + "]",
                "t = " + (String) Formatter.dispatch(new Object[]{snapshot.threshold}, 1174858091, -1174858090, (int) System.currentTimeMillis()),
                "v[o] = " + (String) Formatter.dispatch(new Object[]{snapshot.sampleLevel}, 1174858091, -1174858090, (int) System.currentTimeMillis())
                        + " [" + (String) Formatter.dispatch(new Object[]{snapshot.sampleLevelCopy}, 1174858091, -1174858090, (int) System.currentTimeMillis()) + "]",
                "p = " + (String) Formatter.dispatch(new Object[]{snapshot.elapsedSeconds}, 1174858091, -1174858090, (int) System.currentTimeMillis()),
                "ld = " + (snapshot.usesCamera2 ? 2 : 1),
                "-> tc = " + snapshot.tcResult +
                        " tf = " + snapshot.tfResult +
                        " tb = " + snapshot.tbResult +
                        " sd = " + (String) Formatter.dispatch(new Object[]{snapshot.sdResult}, 1481272754, -1481272754, (int) System.currentTimeMillis()) +
                        " su = " + snapshot.suResult +
                        " sl = " + snapshot.slResult,
        });
    }

    /**
     * Looks the level up in colorSource and divides the integer by 255; for example 128 gives
     * about 0.502. Gives -1.0 while the slow filter has no value or no source is set.
     */
    private static Object readNormalised(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        double level = ((Number) args[1]).doubleValue();
        ExponentialFilter filter = parser.slowFilter;
        if ((Double) ExponentialFilter.dispatch(new Object[]{filter}, 1580937657, -1580937657, System.identityHashCode(filter)) != null) {
            PixelHistogram source = parser.colorSource;
            if (source != null) {
                return ((Integer) PixelHistogram.dispatch(new Object[]{source, level}, -1562949360, 1562949360,
                        System.identityHashCode(source))).intValue() / 255.0;
            }
        }
        return -1.0;
    }

    /**
     * Like readNormalised, but gated on peakValue (falling back to the live slow value), and it
     * reads the latched pendingColorSource first, falling back to colorSource. The reference only
     * decides whether the lookup happens; its value does not enter the result.
     */
    private static Object readTargetLevel(Object[] args) {
        UrlParser parser = (UrlParser) args[0];
        double level = ((Number) args[1]).doubleValue();
        Double reference;
        if (parser.peakValue != null) {
            reference = parser.peakValue;
        } else {
            ExponentialFilter filter = parser.slowFilter;
            reference = (Double) ExponentialFilter.dispatch(new Object[]{filter}, 1580937657, -1580937657, System.identityHashCode(filter));
        }
        PixelHistogram source = parser.pendingColorSource;
        if (source == null) {
            source = parser.colorSource;
        }
        if (reference != null && source != null) {
            return ((Integer) PixelHistogram.dispatch(new Object[]{source, level}, -1562949360, 1562949360,
                    System.identityHashCode(source))).intValue() / 255.0;
        }
        return -1.0;
    }

    /**
     * Operator callback for '>'; keys sum to 2, so compareGreater runs.
     */
    private static double greater(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, 2065291813, -2065291811, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Operator callback for '&'; keys sum to 16: 1.0 only when both sides are exactly 1.0, so 1 &
     * 0.99 gives 0.0.
     */
    private static double logicalAnd(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -1450033745, 1450033761, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    // Routes a call by the sum of the two keys; the last argument does not affect the route.
    public static Object dispatch(Object[] args, int key1, int key2, int hash) {
        // Example: clearState passes -365392834 and 365392851, which sum to 17;
        // buildFunctionTable's keys sum to 0, which falls to the default branch.
        Object result;
        switch (key1 + key2) {
            // Body of clamp: reads three values from the variable as value, lower and upper, and
            // passes them to the helper in that order.
            case 1: {
                String name = (String) args[0];
                DoubleParser.Variable variable = (DoubleParser.Variable) args[1];
                double value = ((Double) DoubleParser.Variable.dispatch(new Object[]{variable}, -406194086, 406194086,
                        System.identityHashCode(variable))).doubleValue();
                double lower = ((Double) DoubleParser.Variable.dispatch(new Object[]{variable}, -406194086, 406194086,
                        System.identityHashCode(variable))).doubleValue();
                double upper = ((Double) DoubleParser.Variable.dispatch(new Object[]{variable}, -406194086, 406194086,
                        System.identityHashCode(variable))).doubleValue();
                result = ((Double) AppUtils.dispatch(new Object[]{value, lower, upper}, 2106342576, -2106342575,
                        (int) System.currentTimeMillis())).doubleValue();
                break;
            }
            case 2:
                result = compareGreater(args);
                break;
            case 3:
                result = evaluateExpression(args);
                break;
            // Body of logRatio, bound as e: log2(n*n/t). With the defaults n=1.8 and t=0.01,
            // 3.24/0.01 = 324 and log2 gives about 8.34; if either value is zero or below, the
            // result is 0.
            case 4: {
                UrlParser parser = (UrlParser) args[0];
                double ratio = 0.0;
                if (parser.threshold > 0.0 && parser.maxValue > 0.0) {
                    ratio = Math.log(parser.maxValue * parser.maxValue / parser.threshold) / Math.log(2.0);
                }
                result = ratio;
                break;
            }
            case 5:
                result = readFilteredLevel(args);
                break;
            case 6:
                result = compareLessEqual(args);
                break;
            case 7:
                result = readAverage(args);
                break;
            case 8:
                result = readPeak(args);
                break;
            case 9:
                result = describe(args);
                break;
            case 10:
                result = readTargetLevel(args);
                break;
            case 11:
                result = readCondition(args);
                break;
            case 12:
                result = readNormalised(args);
                break;
            case 13:
                result = compareGreaterEqual(args);
                break;
            case 14:
                result = evalVariableChecked(args);
                break;
            case 15:
                result = compareNotEqual(args);
                break;
            // Body of the & operator.
            case 16: {
                double left = ((Number) args[0]).doubleValue();
                char operator = (Character) args[1];
                double right = ((Number) args[2]).doubleValue();
                result = (1.0 == left && 1.0 == right) ? 1.0 : 0.0;
                break;
            }
            case 17:
                result = clearState(args);
                break;
            case 18:
                result = updateHistory(args);
                break;
            case 19:
                result = evalVariable(args);
                break;
            case 20:
                result = log2Of(args);
                break;
            case 21:
                result = compareLess(args);
                break;
            // Any sum not listed, including 0, builds a table, so the default branch also expects
            // args[0] to be a UrlParser.
            default:
                result = buildFunctionTable(args);
                break;
        }
        return result;
    }

    /**
     * Operator callback for '|'; keys sum to 15, so compareNotEqual supplies the OR result.
     */
    private static double logicalOr(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, 607117087, -607117072, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * z, through readCondition by key sum 11.
     */
    private double readLight() {
        return ((Double) dispatch(new Object[]{this}, 1607518932, -1607518921, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Keys sum to 0, so the default branch builds the table.
     */
    private DoubleParser buildFunctionTable() {
        return (DoubleParser) dispatch(new Object[]{this}, -2015234401, 2015234401, System.identityHashCode(this));
    }

    /**
     * s, through readFilteredLevel by key sum 5.
     */
    private double readAverageSlow() {
        return ((Double) dispatch(new Object[]{this}, 1927174818, -1927174813, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Key sum 17.
     */
    private void clearState() {
        dispatch(new Object[]{this}, -365392834, 365392851, System.identityHashCode(this));
    }

    /**
     * Key sum 4, the inline log-ratio case.
     */
    private double logRatio() {
        return ((Double) dispatch(new Object[]{this}, 1324427350, -1324427346, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Key sum 20.
     */
    private double log2Of() {
        return ((Double) dispatch(new Object[]{this}, -1418296570, 1418296590, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * c, key sum 7.
     */
    private double readAverage() {
        return ((Double) dispatch(new Object[]{this}, 1993387991, -1993387984, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Key sum 18.
     */
    private void updateHistory() {
        dispatch(new Object[]{this}, -1989958662, 1989958680, System.identityHashCode(this));
    }

    /**
     * Collects values and flags into a ByteProcessor, probing h and ho at level 0.5; A is read
     * fresh here rather than from a table, so it can differ from the A a table holds.
     */
    private synchronized ByteProcessor buildSnapshot() {
        return new ByteProcessor(offsetValue,
                ((Double) GrayscaleCropper.dispatch(new Object[0], -1826294848, 1826294849, (int) System.currentTimeMillis())).doubleValue(),
                minimumValue, readAverage(), lastSampleA,
                readNormalised(0.5), readScaled(0.5), upperLimit, upperEnabled, maxValue,
                lowerEnabled, readAverageSlow(), readPeak(), threshold, highEnabled,
                sampleLevel, readLight(), sampleLevelCopy, risingFlag,
                lowFlag, conditionAMet, averageLevel, flagD, flagF, elapsedSeconds,
                measurements != null ? measurements.getPeakA() : null,
                measurements != null ? measurements.getPeakB() : null,
                measurements != null ? measurements.getPeakC() : null,
                measurements != null ? measurements.getPeakD() : null,
                measurements != null ? measurements.getPeakE() : null,
                measurements != null ? measurements.getPeakF() : null,
                measurements != null ? measurements.getPeakG() : null,
                measurements != null ? measurements.getPeakH() : null,
                measurements != null ? measurements.getPeakI() : null,
                measurements != null ? measurements.getPeakJ() : null,
                measurements != null ? measurements.getPeakK() : null,
                measurements != null ? measurements.getPeakL() : null,
                measurements != null ? measurements.getPeakM() : null,
                measurements != null ? measurements.getPeakN() : null
        );
    }

    /**
     * so, key sum 8.
     */
    private double readPeak() {
        return ((Double) dispatch(new Object[]{this}, 1270319586, -1270319578, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Order matters: e and v are set first so later conditions see them, then updateHistory moves
     * the fast filter, and the flags are evaluated against that updated c. With targetValue 0 the
     * level is log2 of the fast value before this call's update; otherwise targetValue is used as
     * it is.
     */
    final synchronized ByteProcessor computeSnapshot(boolean checkNoise) {
        lastSampleA = logRatio();
        double level;
        if (targetValue == 0.0) {
            level = log2Of();
        } else {
            level = targetValue;
        }
        sampleLevel = level;
        sampleLevelCopy = level;
        // checkNoise replaces v with conditionE's result, while vo keeps the raw level until
        // resetPeaks.
        if (checkNoise) {
            sampleLevel = evalCondition(conditionE, (String) AnalyzerOptions.dispatch(new Object[]{settings}, -1114041044, 1114041044, System.identityHashCode(settings)));
        }

        updateHistory();

        // Each flag is true only for an exact 1.0 result.
        lowFlag = evalCondition(conditionC, (String) AnalyzerOptions.dispatch(new Object[]{settings}, 1861743445, -1861743442, System.identityHashCode(settings))) == 1.0;
        conditionAMet = evalCondition(conditionA, (String) AnalyzerOptions.dispatch(new Object[]{settings}, -593037731, 593037740, System.identityHashCode(settings))) == 1.0;
        risingFlag = evalCondition(conditionD, (String) AnalyzerOptions.dispatch(new Object[]{settings}, 1233800180, -1233800170, System.identityHashCode(settings))) == 1.0;
        // averageLevel keeps conditionB's raw number rather than a flag.
        averageLevel = evalCondition(conditionB, (String) AnalyzerOptions.dispatch(new Object[]{settings}, 1150874198, -1150874197, System.identityHashCode(settings)));

        // Stored so describe reports the latest snapshot.
        snapshot = buildSnapshot();
        return snapshot;
    }

    /**
     * Converts milliseconds to seconds (2500 gives 2.5), binds the result as p on conditionH and
     * records in flagF whether the expression gave exactly 1.0.
     */
    final synchronized boolean advanceTime(long elapsedMillis) {
        elapsedSeconds = elapsedMillis / 1000.0;

        DoubleParser parser = conditionH;
        parser = (DoubleParser) DoubleParser.dispatch(new Object[]{parser, "p", elapsedSeconds}, 93459818, -93459818, System.identityHashCode(parser));
        boolean timeout = evalCondition(parser, (String) AnalyzerOptions.dispatch(new Object[]{settings}, -352773719, 352773727, System.identityHashCode(settings))) == 1.0;
        flagF = timeout;

        return timeout;
    }

    /**
     * Takes effect for h at once; ho keeps the source latched by resetPeaks while one is latched.
     */
    final synchronized void setColorSource(PixelHistogram cs) {
        colorSource = cs;
    }

    final synchronized boolean isConditionAMet() {
        return conditionAMet;
    }

    final synchronized boolean isLowFlag() {
        return lowFlag;
    }

    final synchronized double getAverageLevel() {
        return averageLevel;
    }

    /**
     * Latches the current colour source and slow value as the references used by ho and so, and
     * brings vo up to the possibly checked v.
     */
    final synchronized void resetPeaks() {
        pendingColorSource = colorSource;
        ExponentialFilter filter = slowFilter;
        peakValue = (Double) ExponentialFilter.dispatch(new Object[]{filter}, 1580937657, -1580937657, System.identityHashCode(filter));
        sampleLevelCopy = sampleLevel;
    }

    /**
     * Key sum 9.
     */
    final String describe() {
        return (String) dispatch(new Object[]{this}, 975485971, -975485962, System.identityHashCode(this));
    }

    final synchronized boolean isRisingFlag() {
        return risingFlag;
    }

    /**
     * Pairs each measurement with the default the constructor set, and the enabled flags record
     * which values were non-null. The object itself is kept for buildSnapshot's peak slots.
     */
    final synchronized void loadMeasurements(CameraController2 measurements) {
        minimumValue = ((Double) AppUtils.dispatch(new Object[]{(Double) CameraController2.dispatch(new Object[]{measurements},
                1876919787, -1876919787, System.identityHashCode(measurements)), 0.0}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();

        Double limit = (Double) CameraController2.dispatch(new Object[]{measurements}, -1248693879, 1248693897, System.identityHashCode(measurements));
        upperEnabled = limit != null;
        upperLimit = ((Double) AppUtils.dispatch(new Object[]{limit, 100.0}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();

        Double max = (Double) CameraController2.dispatch(new Object[]{measurements}, 2077711823, -2077711813, System.identityHashCode(measurements));
        lowerEnabled = max != null;
        maxValue = ((Double) AppUtils.dispatch(new Object[]{max, 1.8}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();

        targetValue = ((Double) AppUtils.dispatch(new Object[]{(Double) CameraController2.dispatch(new Object[]{measurements}, 356689096,
                -356689084, System.identityHashCode(measurements)), 0.0}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();

        Double thresholdValue = (Double) CameraController2.dispatch(new Object[]{measurements}, 110962945, -110962928, System.identityHashCode(measurements));
        highEnabled = thresholdValue != null;
        threshold = ((Double) AppUtils.dispatch(new Object[]{thresholdValue, 0.01}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();

        // The offset is paired with its current value rather than a fixed default.
        offsetValue = ((Double) AppUtils.dispatch(new Object[]{(Double) CameraController2.dispatch(new Object[]{measurements},
                1314425607, -1314425602, System.identityHashCode(measurements)), offsetValue}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();
        this.measurements = measurements;
    }

    /**
     * Same pattern as advanceTime, but on conditionG, with the result recorded in flagD.
     */
    final synchronized boolean checkTimeout(long elapsedMillis) {
        elapsedSeconds = elapsedMillis / 1000.0;

        DoubleParser parser = conditionG;
        parser = (DoubleParser) DoubleParser.dispatch(new Object[]{parser, "p", elapsedSeconds}, 93459818, -93459818, System.identityHashCode(parser));
        boolean timeout = evalCondition(parser, (String) AnalyzerOptions.dispatch(new Object[]{settings}, 49265341, -49265329, System.identityHashCode(settings))) == 1.0;
        flagD = timeout;

        return timeout;
    }

    /**
     * Key sum 14.
     */
    private double evalVariableChecked(String name, DoubleParser.Variable variable) {
        return ((Double) dispatch(new Object[]{this, name, variable}, 216285321, -216285307, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Key sum 12.
     */
    private double readNormalised(double level) {
        return ((Double) dispatch(new Object[]{this, level}, 1512271832, -1512271820, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Key sum 1; static because clamp uses no parser state.
     */
    private static double clampWithNoise(String name, DoubleParser.Variable variable) {
        return ((Double) dispatch(new Object[]{name, variable}, 1328869958, -1328869957, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Key sum 13.
     */
    private static double greaterOrEqual(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -295773956, 295773969, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * A null argument keeps the previous offset. The new value is used from the next evaluation,
     * because "F" is rebound before each one.
     */
    final synchronized void setOffset(Float f) {
        if (f != null) {
            offsetValue = f;
        }
    }

    /**
     * Key sum 21.
     */
    private static double less(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -1751380682, 1751380703, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Key sum 3; propagates whatever the evaluation throws, including ParseWrapper.
     */
    private double evalCondition(DoubleParser condition, String expression) {
        return ((Double) dispatch(new Object[]{this, condition, expression}, -702252202, 702252205, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * A value goes to the slow filter through the same call updateHistory uses to feed the fast
     * one; null triggers a different filter call instead.
     */
    final synchronized void setSlowLevel(Double value) {
        ExponentialFilter filter = slowFilter;
        if (value != null) {
            ExponentialFilter.dispatch(new Object[]{filter, value}, 281376115, -281376112, System.identityHashCode(filter));
            return;
        }
        ExponentialFilter.dispatch(new Object[]{filter}, 1609387017, -1609387015, System.identityHashCode(filter));
    }

    /**
     * Key sum 6.
     */
    private static double lessOrEqual(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -1779438611, 1779438617, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Key sum 19.
     */
    private double evalVariable(String name, DoubleParser.Variable variable) {
        return ((Double) dispatch(new Object[]{this, name, variable}, 639683252, -639683233, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Key sum 10, which reaches readTargetLevel.
     */
    private double readScaled(double level) {
        return ((Double) dispatch(new Object[]{this, level}, 754255795, -754255785, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Rethrows its argument unchecked by casting it to an unchecked type parameter; the declared
     * RuntimeException return lets callers write throw sneakyThrow(th), so the compiler sees that
     * path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
