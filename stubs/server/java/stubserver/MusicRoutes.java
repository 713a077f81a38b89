package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The short videos' background music: the track list (paged, searched by name or singer) and the
 * tracks themselves, each a tone of its own pitch written as a WAV file when first asked for, served
 * with byte ranges; covers are coloured squares.
 */
public class MusicRoutes {
    /** Name, singer, pitch (Hz) and length (s) of each track. */
    static final Object[][] TRACKS = {
            {"晨光", "林一", 440, 30}, {"海风", "周二", 523, 30}, {"夜曲", "林一", 330, 30},
            {"远行", "陈三", 392, 30}, {"春日", "王四", 587, 30}};
    final List<JSONObject> tracks = new ArrayList<>();
    final Map<Integer, byte[]> wavs = new ConcurrentHashMap<>();

    static void install(StubServer s) {
        MusicRoutes r = new MusicRoutes();
        for (int i = 0; i < TRACKS.length; i++) {
            int n = i;
            JSONObject t = new JSONObject(true);
            t.put("id", String.valueOf(i + 1));
            t.put("name", TRACKS[i][0]);
            t.put("nikeName", TRACKS[i][1]);
            t.put("cover", "music/cover?pack=music&i=" + (i + 1));
            t.put("path", "music/" + (i + 1) + ".wav");
            r.tracks.add(t);
            s.streams.put("music/" + (i + 1) + ".wav", (req, ex) -> serveRange(ex, r.wav(n), "audio/wav"));
        }
        s.images.put("music/cover", EmojiRoutes::draw);
        s.routes.put("musicList", r::list);
    }

    private Object list(StubServer.Req req) throws StubServer.Fail {
        req.caller();
        String keyword = req.get("keyword", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : tracks) {
            if (t.getString("name").contains(keyword) || t.getString("nikeName").contains(keyword)) {
                found.add(t);
            }
        }
        int size = req.getInt("pageSize", 20);
        int from = Math.min(found.size(), req.getInt("pageIndex", 0) * size);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
    }

    /** The track as 16-bit mono PCM at 22050 Hz in a WAV file. */
    byte[] wav(int i) {
        return wavs.computeIfAbsent(i, k -> {
            int rate = 22050, samples = rate * (Integer) TRACKS[k][3];
            double hz = (Integer) TRACKS[k][2];
            ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples * 2);
            out.writeBytes("RIFF".getBytes());
            le(out, 36 + samples * 2, 4);
            out.writeBytes("WAVEfmt ".getBytes());
            le(out, 16, 4);
            le(out, 1, 2);
            le(out, 1, 2);
            le(out, rate, 4);
            le(out, rate * 2, 4);
            le(out, 2, 2);
            le(out, 16, 2);
            out.writeBytes("data".getBytes());
            le(out, samples * 2, 4);
            for (int n = 0; n < samples; n++) {
                le(out, (int) (Math.sin(2 * Math.PI * hz * n / rate) * 8000), 2);
            }
            return out.toByteArray();
        });
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int b = 0; b < bytes; b++) {
            out.write(v >> (8 * b) & 0xff);
        }
    }

    /** Sends the bytes, or the part a "Range: bytes=from-to" header asks for (206). */
    static void serveRange(HttpExchange ex, byte[] data, String type) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0, to = data.length - 1, status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] fromTo = range.substring(6).split("-", -1);
            from = fromTo[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(fromTo[1])) : Integer.parseInt(fromTo[0]);
            if (!fromTo[0].isEmpty() && !fromTo[1].isEmpty()) {
                to = Math.min(to, Integer.parseInt(fromTo[1]));
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(status, to - from + 1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data, from, to - from + 1);
        }
    }
}
