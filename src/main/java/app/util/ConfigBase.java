/*
 * Empty configuration type; AvatarDrawer accepts one in its constructor but reads nothing from it.
 */
package app.util;

public class ConfigBase {
}
