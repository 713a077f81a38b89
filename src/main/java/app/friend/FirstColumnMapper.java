/*
 * ORMLite raw-row mapper that ignores column names and returns only the first column's string of
 * each row; callers share it through INSTANCE.
 */
package app.friend;

import com.j256.ormlite.dao.RawRowMapper;

public final class FirstColumnMapper implements RawRowMapper {

    public static final FirstColumnMapper INSTANCE = new FirstColumnMapper();

    @Override
    public final Object mapRow(String[] columnNames, String[] resultColumns) {
        // A row with no columns throws ArrayIndexOutOfBoundsException.
        return resultColumns[0];
    }
}
