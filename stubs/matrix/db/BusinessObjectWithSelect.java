/*
 * Stand-in for the host: the values that a select gave for one object.
 */
package matrix.db;

import java.util.Map;

import matrix.util.StringList;

public class BusinessObjectWithSelect {

    private final Map<String, StringList> data;

    BusinessObjectWithSelect(Map<String, StringList> data) {
        this.data = data;
    }

    /** The first value, or "". */
    public String getSelectData(String select) {
        StringList values = getSelectDataList(select);
        return values == null ? "" : values.get(0);
    }

    /** All values, or null when there are none. */
    public StringList getSelectDataList(String select) {
        StringList values = data.get(select);
        return values == null || values.isEmpty() ? null : values;
    }
}
