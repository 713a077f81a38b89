package app.util;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public class SkinTheme {

    @Nullable
    public static ThemeColor currentTheme = null;

    public static class ThemeColor{
        public int resId;
        public int color;
        public int altColor;

        public ThemeColor(int resId, int color) {
            this.resId = resId;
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
            new SkinTheme.ThemeColor(2131822046, 0xFFFFFF, 0x0093FF),
            new SkinTheme.ThemeColor(2131822047, 0x14A399),
            new SkinTheme.ThemeColor(2131822034, 0xBAE019),
            new SkinTheme.ThemeColor(2131822043, 0x7ED1FB),
            new SkinTheme.ThemeColor(2131822030, 0x3C589B),
            new SkinTheme.ThemeColor(2131822044, 0x099FDE),
            new SkinTheme.ThemeColor(2131822042, 0xFA99A0),
            new SkinTheme.ThemeColor(2131822031, 0xDE3031),
            new SkinTheme.ThemeColor(2131822026, 0xFFC400),
            new SkinTheme.ThemeColor(2131822041, 0xFE7B21),
            new SkinTheme.ThemeColor(2131822035, 0xC17E61),
            new SkinTheme.ThemeColor(2131822028, 0x547A8C),
            new SkinTheme.ThemeColor(2131822029, 0x4E2505),
            new SkinTheme.ThemeColor(2131822037, 0x00CEB3),
            new SkinTheme.ThemeColor(2131822045, 0xFF6357),
            new SkinTheme.ThemeColor(2131822048, 0xA7F0CD),
            new SkinTheme.ThemeColor(2131822038, 0xF9569F)
    );
    public static final ThemeColor defaultTheme = themes.get( 0);

    public static SkinTheme.ThemeColor getTheme(Context context) {
        if (currentTheme == null) {
            synchronized (SkinTheme.class) {
                if (currentTheme == null) {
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
