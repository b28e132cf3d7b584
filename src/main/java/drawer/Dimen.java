/*
 * Int id constants for compat button and notification dimensions plus a default drawer elevation,
 * read by name; the class holds no logic.
 */
package drawer;

/**
 * Every field is a compile-time constant inlined into callers at build time, so edits here reach
 * callers only once they are recompiled; the class is abstract and has no methods, so it serves
 * only as a namespace.
 */
public abstract class Dimen {
    /**
     * The compat values run consecutively from here through def_drawer_elevation, and the
     * notification values form a second consecutive run; no two fields share a value.
     */
    public static final int compat_button_inset_horizontal_material = 2131099762;
    public static final int compat_button_inset_vertical_material = 2131099763;
    public static final int compat_button_padding_horizontal_material = 2131099764;
    public static final int compat_button_padding_vertical_material = 2131099765;
    public static final int compat_control_corner_material = 2131099766;
    public static final int compat_notification_large_icon_max_height = 2131099767;
    public static final int compat_notification_large_icon_max_width = 2131099768;
    public static final int def_drawer_elevation = 2131099769;
    public static final int notification_action_icon_size = 2131100531;
    public static final int notification_action_text_size = 2131100532;
    public static final int notification_big_circle_margin = 2131100533;
    public static final int notification_content_margin_start = 2131100534;
    public static final int notification_large_icon_height = 2131100535;
    public static final int notification_large_icon_width = 2131100536;
    public static final int notification_main_column_padding_top = 2131100537;
    public static final int notification_media_narrow_margin = 2131100538;
    public static final int notification_right_icon_size = 2131100539;
    public static final int notification_right_side_padding_top = 2131100540;
    public static final int notification_small_icon_background_padding = 2131100541;
    public static final int notification_small_icon_size_as_large = 2131100542;
    public static final int notification_subtext_size = 2131100543;
    public static final int notification_top_pad = 2131100544;
    public static final int notification_top_pad_large_text = 2131100545;
}
