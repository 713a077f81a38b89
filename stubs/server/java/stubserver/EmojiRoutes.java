package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The sticker shop: its packs (each sticker a plain coloured image drawn on request), the packs
 * each user has downloaded, paged lists of both.
 */
public class EmojiRoutes {
    static final String[] MEANS = {"你好", "谢谢", "晚安", "加油"};
    final StubServer s;
    /** The shop's packs, in shop order; image URLs are paths under the server's address. */
    public final List<JSONObject> packs = new ArrayList<>();
    /** userId → ids of the packs downloaded, oldest first. */
    public final Map<String, List<String>> downloaded = new ConcurrentHashMap<>();

    /** userId → the custom stickers added from chats: {emojiId, url, type}, oldest first. */
    public final Map<String, List<JSONObject>> custom = new ConcurrentHashMap<>();

    EmojiRoutes(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        EmojiRoutes r = new EmojiRoutes(s);
        s.emoji = r;
        for (int i = 1; i <= 16; i++) {
            r.addPack("表情包" + i);
        }
        s.images.put("emoji/sticker", EmojiRoutes::draw);
        s.routes.put("emojiShopList", req -> r.shop(req.caller().userId, req.getInt("pageIndex", 0), req.getInt("pageSize", 15)));
        s.routes.put("emojiDownload", req -> r.download(req.caller().userId, req.need("customEmoId")));
        s.routes.put("emojiPackList", req -> r.mine(req.caller().userId, req.getInt("pageIndex", 0), req.getInt("pageSize", 15)));
        s.routes.put("deleteEmojiPack", req -> r.remove(req.caller().userId, req.need("customEmoId")));
        s.routes.put("emojiAdd", req -> r.addCustom(req.caller().userId, req.need("emoji")));
        s.routes.put("emojiList", req -> r.listCustom(req.caller().userId));
        // custom stickers and collected items share one id range, and one delete
        s.routes.put("emojiDelete", req -> {
            r.deleteCustom(req.caller().userId, req.need("emojiId"));
            return s.web.collectionDelete(req.caller().userId, req.need("emojiId"));
        });
    }

    synchronized void addPack(String name) {
        String id = "pack" + (packs.size() + 1);
        JSONArray stickers = new JSONArray();
        for (int i = 0; i < MEANS.length; i++) {
            JSONObject sticker = new JSONObject(true);
            String url = "emoji/sticker?pack=" + id + "&i=" + i;
            sticker.put("fileUrl", url);
            sticker.put("thumbnailUrl", url + "&thumb=1");
            sticker.put("emoMean", MEANS[i]);
            stickers.add(sticker);
        }
        JSONObject pack = new JSONObject(true);
        pack.put("emoPackId", id);
        pack.put("emoPackName", name);
        pack.put("emoPackProfile", name + "：" + String.join("、", MEANS));
        pack.put("emoPackThumbnailUrl", stickers.getJSONObject(0).getString("thumbnailUrl"));
        pack.put("imEmojiStoreListInfo", stickers);
        packs.add(pack);
    }

    synchronized JSONObject pack(String id) throws StubServer.Fail {
        for (JSONObject pack : packs) {
            if (pack.getString("emoPackId").equals(id)) {
                return pack;
            }
        }
        throw new StubServer.Fail("表情包不存在");
    }

    /** A copy of the pack, its images with the server's address. */
    JSONObject view(JSONObject pack) {
        JSONObject out = JSON.parseObject(pack.toJSONString());
        out.put("emoPackThumbnailUrl", s.baseUrl() + pack.getString("emoPackThumbnailUrl"));
        for (Object o : out.getJSONArray("imEmojiStoreListInfo")) {
            JSONObject sticker = (JSONObject) o;
            sticker.put("fileUrl", s.baseUrl() + sticker.getString("fileUrl"));
            sticker.put("thumbnailUrl", s.baseUrl() + sticker.getString("thumbnailUrl"));
        }
        return out;
    }

    /** A page of the shop, each pack marked downloaded (1) or not (0) for the caller. */
    synchronized JSONArray shop(String userId, int pageIndex, int pageSize) {
        List<String> mine = downloaded.getOrDefault(userId, new ArrayList<>());
        JSONArray page = new JSONArray();
        for (int i = pageIndex * pageSize; i < Math.min(packs.size(), (pageIndex + 1) * pageSize); i++) {
            JSONObject pack = view(packs.get(i));
            pack.put("emoDownStatus", mine.contains(pack.getString("emoPackId")) ? 1 : 0);
            page.add(pack);
        }
        return page;
    }

    public synchronized Object download(String userId, String packId) throws StubServer.Fail {
        pack(packId);
        List<String> mine = downloaded.computeIfAbsent(userId, k -> new ArrayList<>());
        if (!mine.contains(packId)) {
            mine.add(packId);
        }
        return packId;
    }

    /** The caller's packs, a page of them in one list: [{id, userId, imEmojiStore: [pack]}]. */
    synchronized JSONArray mine(String userId, int pageIndex, int pageSize) throws StubServer.Fail {
        List<String> mine = downloaded.getOrDefault(userId, new ArrayList<>());
        JSONArray page = new JSONArray();
        for (int i = pageIndex * pageSize; i < Math.min(mine.size(), (pageIndex + 1) * pageSize); i++) {
            JSONObject pack = view(pack(mine.get(i)));
            pack.put("emoDownStatus", 1);
            page.add(pack);
        }
        JSONObject list = new JSONObject(true);
        list.put("id", "emo" + userId);
        list.put("userId", userId);
        list.put("imEmojiStore", page);
        JSONArray out = new JSONArray();
        out.add(list);
        return out;
    }

    synchronized Object remove(String userId, String packId) {
        downloaded.getOrDefault(userId, new ArrayList<>()).remove(packId);
        return null;
    }

    /** The images among the picked messages (items of type 1) become the user's stickers. */
    synchronized Object addCustom(String userId, String emoji) throws StubServer.Fail {
        List<JSONObject> mine = custom.computeIfAbsent(userId, k -> new ArrayList<>());
        int added = 0;
        for (Object o : JSON.parseArray(emoji)) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("type") == 1) {
                JSONObject sticker = new JSONObject(true);
                sticker.put("emojiId", String.valueOf(s.web.nextId.incrementAndGet()));
                sticker.put("url", item.getString("msg"));
                sticker.put("type", "1");
                mine.add(sticker);
                added++;
            }
        }
        if (added == 0) {
            throw new StubServer.Fail("只能添加图片");
        }
        return null;
    }

    synchronized JSONArray listCustom(String userId) {
        return new JSONArray(new ArrayList<>(custom.getOrDefault(userId, new ArrayList<>())));
    }

    /** Deletes the user's stickers whose ids are in the comma-separated list. */
    synchronized Object deleteCustom(String userId, String ids) {
        List<String> gone = java.util.Arrays.asList(ids.split(","));
        custom.getOrDefault(userId, new ArrayList<>()).removeIf(sticker -> gone.contains(sticker.getString("emojiId")));
        return null;
    }

    /** A sticker's image: a square of a colour that tells the pack and sticker apart. */
    static byte[] draw(Map<String, String> params) {
        int size = params.containsKey("thumb") ? 48 : 120;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((params.getOrDefault("pack", "") + params.getOrDefault("i", "")).hashCode() % 360 / 360f, 0.6f, 0.9f));
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
