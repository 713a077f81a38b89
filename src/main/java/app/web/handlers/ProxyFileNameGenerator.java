package app.web.handlers;

import android.net.Uri;
import android.text.TextUtils;

import com.danikula.videocache.file.FileNameGenerator;

import app.chat.util.ChatUtils;

/**
 * 视频缓存文件名: 去掉查询参数后的地址的 MD5, 加上原文件的扩展名
 */
public class ProxyFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        // The query is left out, so a signed URL whose token changes still maps to one file.
        int queryStart = url.indexOf('?');
        String path = queryStart >= 0 ? url.substring(0, queryStart) : url;
        String name = ChatUtils.md5Hex(path);
        String segment = Uri.parse(path).getLastPathSegment();
        int dot = segment == null ? -1 : segment.lastIndexOf('.');
        if (dot >= 0) {
            String extension = segment.substring(dot + 1);
            // Only a short plain extension is kept, e.g. "mp4" or "m3u8".
            if (!TextUtils.isEmpty(extension) && extension.length() <= 4 && extension.matches("[A-Za-z0-9]+")) {
                name = name + "." + extension;
            }
        }
        return name;
    }
}
