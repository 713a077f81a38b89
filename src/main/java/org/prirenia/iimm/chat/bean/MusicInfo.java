package org.prirenia.iimm.chat.bean;

/**
 * A background music track of the short-video music list. state is the row's look in the picker:
 * 0 idle, 1 playing, 2 downloading.
 */
public class MusicInfo {
    public String id;
    public String name;
    public String nikeName;
    public String cover;
    public String path;
    public int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Puts the file server's address before the relative paths of the file and the cover. */
    public void appendDown(String prefix) {
        path = withPrefix(prefix, path);
        cover = withPrefix(prefix, cover);
    }

    private static String withPrefix(String prefix, String p) {
        if (p == null || p.isEmpty() || p.startsWith("http") || prefix == null) {
            return p;
        }
        return prefix.endsWith("/") || p.startsWith("/") ? prefix + p : prefix + "/" + p;
    }
}
