/*
 * Int id constants for drawer-related attributes, read by name.
 */
package drawer;

/**
 * These static final ints with literal values are compile-time constants copied into callers, so a
 * changed value takes effect only after callers are recompiled.
 */
public abstract class Attr {
    public static final int alpha = 2130903098;
    public static final int drawerLayoutStyle = 2130903498;
    public static final int elevation = 2130903509;
    public static final int font = 2130903612;
    public static final int fontProviderAuthority = 2130903614;
    public static final int fontProviderCerts = 2130903615;
    public static final int fontProviderFetchStrategy = 2130903617;
    public static final int fontProviderFetchTimeout = 2130903618;
    public static final int fontProviderPackage = 2130903619;
    public static final int fontProviderQuery = 2130903620;
    public static final int fontStyle = 2130903622;
    public static final int fontVariationSettings = 2130903623;
    public static final int fontWeight = 2130903624;
    public static final int ttcIndex = 2130904539;
}
