package org.prirenia.iimm.chat.bean;

/**
 * A region of the area list (country, province, city or district).
 */
public class Area {
    private Integer id;
    private String name;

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
}
