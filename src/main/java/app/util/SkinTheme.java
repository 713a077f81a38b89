/*
 * Skin color themes and the lookup of the one currently chosen. getTheme reads the stored color
 * preference once and finds the first theme whose opaque color equals it. If none matches, it
 * falls back to the first theme, and it caches the result in currentTheme for later calls.
 */
package app.util;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import org.prirenia.iimm.chat.R;

public class SkinTheme {

    @Nullable
    public static ThemeColor currentTheme = null;

    /**
     * A theme's display-name resource together with a base color and an accent color, both forced
     * opaque.
     */
    public static class ThemeColor{
        public int resId;
        public int color;
        public int altColor;

        public ThemeColor(int resId, int color) {
            this.resId = resId;
            // ORing in 0xFF000000 sets full alpha, so 0x14A399 becomes 0xFF14A399; with no accent
            // given, altColor equals color.
            this.altColor = this.color = 0xFF000000 | color;
        }

        public ThemeColor(int resId, int color, int altColor) {
            this.resId = resId;
            this.color = 0xFF000000 | color;
            this.altColor = 0xFF000000 | altColor;
        }
    }

    // theme name string resource, base color, optional accent color
    public static List<SkinTheme.ThemeColor> themes = Arrays.asList(
            new SkinTheme.ThemeColor(R.string.skin_default, 0xFFFFFF, 0x0093FF),
            new SkinTheme.ThemeColor(R.string.skin_teal, 0x14A399),
            new SkinTheme.ThemeColor(R.string.skin_lime, 0xBAE019),
            new SkinTheme.ThemeColor(R.string.skin_sky, 0x7ED1FB),
            new SkinTheme.ThemeColor(R.string.skin_navy, 0x3C589B),
            new SkinTheme.ThemeColor(R.string.skin_ocean, 0x099FDE),
            new SkinTheme.ThemeColor(R.string.skin_pink, 0xFA99A0),
            new SkinTheme.ThemeColor(R.string.skin_red, 0xDE3031),
            new SkinTheme.ThemeColor(R.string.skin_amber, 0xFFC400),
            new SkinTheme.ThemeColor(R.string.skin_orange, 0xFE7B21),
            new SkinTheme.ThemeColor(R.string.skin_brown, 0xC17E61),
            new SkinTheme.ThemeColor(R.string.skin_slate, 0x547A8C),
            new SkinTheme.ThemeColor(R.string.skin_chocolate, 0x4E2505),
            new SkinTheme.ThemeColor(R.string.skin_turquoise, 0x00CEB3),
            new SkinTheme.ThemeColor(R.string.skin_coral, 0xFF6357),
            new SkinTheme.ThemeColor(R.string.skin_mint, 0xA7F0CD),
            new SkinTheme.ThemeColor(R.string.skin_rose, 0xF9569F)
    );
    /**
     * The first entry is both the fallback and the preference default: base 0xFFFFFFFF with accent
     * 0xFF0093FF. themes comes from Arrays.asList and is fixed size, so adding or removing entries
     * at run time throws.
     */
    public static final ThemeColor defaultTheme = themes.get( 0);

    public static SkinTheme.ThemeColor getTheme(Context context) {
        // Once set, currentTheme is returned without rereading the preference, so a new choice
        // takes effect only after currentTheme is set or cleared.
        if (currentTheme == null) {
            synchronized (SkinTheme.class) {
                if (currentTheme == null) {
                    // The preference must hold the full ARGB value; a color saved without its
                    // alpha byte matches no theme and yields the default.
                    int color = UiUtils.getIntPrefOrDefault(context, "KEY_SKIN_COLOR", defaultTheme.color);
                    for (SkinTheme.ThemeColor theme: themes) { // find current theme
                        if (theme.color == color) {
                            currentTheme = theme;
                            break;
                        }
                    }
                    currentTheme = currentTheme != null ? currentTheme : defaultTheme;
                }
            }
        }
        return currentTheme;
    }
}
