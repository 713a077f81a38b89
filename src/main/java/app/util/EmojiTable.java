package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.prirenia.iimm.chat.MyApplication;

/**
 * The built-in emoji: a message writes one as its name in brackets ("[微笑]", or the English
 * "[smile]"), and the face is the drawable h_0001, h_0002, … in the order below (h_0062 is the
 * delete key). Faces whose drawable is missing are left out.
 */
public class EmojiTable {
    public static volatile EmojiTable instance;

    public static final String NAMES_ZH = "微笑 大笑 开心 偷笑 憨笑 坏笑 害羞 调皮 得意 酷 可爱 亲亲 爱心 心碎 哭 大哭 流泪 委屈 难过 生气 发怒 抓狂 惊讶 惊恐 疑问 晕 困 睡 哈欠 流汗 尴尬 无语 鄙视 白眼 吐 闭嘴 嘘 再见 拥抱 握手 鼓掌 点赞 差劲 胜利 OK 加油 抱拳 拳头 玫瑰 凋谢 太阳 月亮 礼物 蛋糕 咖啡 啤酒 西瓜 红包 炸弹 便便 庆祝";
    public static final String NAMES_EN = "smile laugh happy giggle grin smirk shy tongue proud cool cute kiss heart broken_heart cry sob tears wronged sad angry furious crazy surprised scared question dizzy sleepy sleep yawn sweat awkward speechless despise eye_roll puke shut_up shh bye hug handshake clap like dislike victory ok cheer_up salute fist rose wilted sun moon gift cake coffee beer watermelon red_packet bomb poop party";

    public final Context context;
    /** Matches one bracketed name. */
    public final Pattern pattern = Pattern.compile("\\[[^\\[\\]\\s]{1,12}\\]");

    public EmojiTable(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Drawable of each face in name order; 0 where the app has none. */
    public static int[] resolveIds() {
        String[] zh = NAMES_ZH.split(" ");
        int[] ids = new int[zh.length];
        Context ctx = MyApplication.instance;
        for (int i = 0; ctx != null && i < zh.length; i++) {
            ids[i] = ctx.getResources().getIdentifier(String.format("h_%04d", i + 1), "drawable",
                    ctx.getPackageName());
        }
        return ids;
    }

    /**
     * The faces for the emoji panel, one row per panel, text and drawable at the same place.
     */
    public static class EmojiData {
        public static final int[][] emojiIds;
        public static final String[][] emojiTexts;

        static {
            String[] zh = NAMES_ZH.split(" ");
            int[] all = resolveIds();
            List<Integer> ids = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < all.length; i++) {
                if (all[i] != 0) {
                    ids.add(all[i]);
                    texts.add("[" + zh[i] + "]");
                }
            }
            emojiIds = new int[1][ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                emojiIds[0][i] = ids.get(i);
            }
            emojiTexts = new String[][]{texts.toArray(new String[0])};
        }
    }

    /**
     * Name in brackets → drawable: primary holds the Chinese names, secondary the English ones.
     */
    public static class Maps {
        public static final Map<String, Integer> primary = new HashMap<>();
        public static final Map<String, Integer> secondary = new HashMap<>();

        static {
            String[] zh = NAMES_ZH.split(" ");
            String[] en = NAMES_EN.split(" ");
            int[] ids = resolveIds();
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] != 0) {
                    primary.put("[" + zh[i] + "]", ids[i]);
                    secondary.put("[" + en[i] + "]", ids[i]);
                }
            }
        }
    }
}
