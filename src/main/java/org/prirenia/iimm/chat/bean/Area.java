package org.prirenia.iimm.chat.bean;

import app.prefs.LocationInfoPrefs;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.db.dao.AreasDao;

/**
 * A region of the area list (country, province, city or district).
 */
public class Area {
    private Integer id;
    private String name;
    /** The area it lies in; 0 for a country. */
    private int parentId;
    /** 1 country, 2 province, 3 city. */
    private int type;

    /** The city the last location named, or null while none is known. */
    public static Area getDefaultCity() {
        return AreasDao.getInstance().searchByName(LocationInfoPrefs.getInstance(MyApplication.instance).prefs.getString("city_name", ""));
    }

    /** The country new groups are placed in: the area list's country. */
    public static int getDefaultCountyId() {
        return AreasDao.CHINA;
    }

    /** The province of the default city, or null. */
    public static Area getDefaultProvince() {
        Area city = getDefaultCity();
        if (city != null) {
            for (Area area : AreasDao.getInstance().areas) {
                if (area.getId() == city.getParentId()) {
                    return area;
                }
            }
        }
        return null;
    }

    /** The district of cityId that the last location named, or null. */
    public static Area getDefaultDistrict(int cityId) {
        String name = LocationInfoPrefs.getInstance(MyApplication.instance).prefs.getString("district_name", "");
        for (Area area : AreasDao.getInstance().getChildren(cityId)) {
            if (area.getName().equals(name)) {
                return area;
            }
        }
        return null;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
