package app.util;

/**
 * Process-wide display settings.
 */
public class AppConfig {
    /** Avatar shape: 0 a circle, otherwise rounded corners of avatarRadius. */
    public static int avatarStyle = 0;
    public static float avatarRadius = 8f;
    /** 0 the light theme, otherwise the dark one. */
    public static int themeMode = 0;
    /** The chat text size (sp) of the middle font-size step. */
    public static int baseFontSize = 16;
    /** Set once a login reply carried login details. */
    public static boolean hasLoginInfo;
    /** Messages in one page of a chat's history. */
    public static final int PAGE_SIZE = 20;
}
