/*
 * Gathers the generated R.styleable arrays under the custom views' names, and the private
 * constructor prevents instances.
 */
package app.di;

import lt.selnenex.spark.R;

/**
 * The styleable arrays the custom views pass to obtainStyledAttributes, taken from the generated R.
 */
public final class StyleableResources {
    /**
     * Each field holds the same array object as R.styleable, not a copy, so its positions still
     * match R's index constants for that view.
     */
    public static final int[] SparkEditText = R.styleable.SparkEditText;
    public static final int[] SparkButton = R.styleable.SparkButton;
    public static final int[] ExtendableFloatingActionButton = R.styleable.ExtendableFloatingActionButton;
    public static final int[] CarBenefitView = R.styleable.CarBenefitView;
    public static final int[] GradientTextView = R.styleable.GradientTextView;
    public static final int[] MyAccountActionItemView = R.styleable.MyAccountActionItemView;
    public static final int[] LongTermTripHeaderView = R.styleable.LongTermTripHeaderView;
    public static final int[] BulletTextView = R.styleable.BulletTextView;
    public static final int[] MenuButton = R.styleable.MenuButton;

    private StyleableResources() {
    }
}
