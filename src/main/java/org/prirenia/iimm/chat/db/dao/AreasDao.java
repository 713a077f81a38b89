/*
 * Loads a tab-separated area table from a raw resource into an in-memory list once, through
 * getInstance, and answers lookups by scanning that list: the children of a parent id, and a city
 * by name. Nothing is written back, and every lookup sees the areas in the file's order.
 */
package org.prirenia.iimm.chat.db.dao;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Area;

/**
 * The areas (country, provinces, cities) that the app ships in res/raw/areas.txt, read once.
 */
public class AreasDao {
    public static final int CHINA = 1;
    public static final int TYPE_CITY = 3;
    public static AreasDao instance;

    public final List<Area> areas = new ArrayList<>();

    public AreasDao() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                MyApplication.instance.getResources().openRawResource(R.raw.areas), StandardCharsets.UTF_8))) {
            // Each line holds id, parent id, type and name, separated by tabs; for example
            // "12\t1\t3\tName" gives id 12, parent 1, type 3 (a city).
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t");
                // Lines starting with # and lines with fewer than four fields are skipped. A
                // non-numeric id, parent or type throws NumberFormatException out of the
                // constructor instead.
                if (line.startsWith("#") || f.length < 4) {
                    continue;
                }
                Area area = new Area();
                area.setId(Integer.valueOf(f[0]));
                area.setParentId(Integer.parseInt(f[1]));
                area.setType(Integer.parseInt(f[2]));
                area.setName(f[3]);
                areas.add(area);
            }
        } catch (IOException e) {
            // Wrapping the exception keeps checked exceptions out of getInstance; instance then
            // stays null, so the next call reads the file again.
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized AreasDao getInstance() {
        if (instance == null) {
            instance = new AreasDao();
        }
        return instance;
    }

    /** The areas directly inside parentId, in the file's order. */
    public List<Area> getChildren(int parentId) {
        List<Area> children = new ArrayList<>();
        for (Area area : areas) {
            if (area.getParentId() == parentId) {
                children.add(area);
            }
        }
        return children;
    }

    /** The city of that name ("杭州" finds 杭州市), or null. */
    public Area searchByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (Area area : areas) {
            // The first city in file order wins; a full name such as 杭州市 also matches, through the
            // first test.
            if (area.getType() == TYPE_CITY && (area.getName().equals(name) || area.getName().equals(name + "市"))) {
                return area;
            }
        }
        return null;
    }
}
