/*
 * Maps a country's local and English names to its dialling code, stored as rows of the ORMLite
 * table prefix.
 */
package org.prirenia.iimm.chat.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A country or region with its dialling prefix (86 for China).
 */
@DatabaseTable(tableName = "prefix")
public class Prefix {
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String country;
    @DatabaseField
    private String enName;
    /**
     * An int, so the code is stored without a plus sign or leading zeros: 86, not +86.
     */
    @DatabaseField
    private int prefix;

    /**
     * ORMLite needs this constructor to build objects when it reads rows.
     */
    public Prefix() {
    }

    /**
     * For filling the table; _id stays 0 until the row is created.
     */
    public Prefix(String country, String enName, int prefix) {
        this.country = country;
        this.enName = enName;
        this.prefix = prefix;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public int getPrefix() {
        return prefix;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }
}
