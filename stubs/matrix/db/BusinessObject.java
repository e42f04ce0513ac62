/*
 * Stand-in for the host: a business object of a Context's in-memory database, and the host's
 * selects on it, which may follow connections one hop at a time.
 */
package matrix.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.util.StringList;

public class BusinessObject {

    // from[R].to.X, from[R].to[T].X, to[R].from.X or to[R].from[T].X
    private static final Pattern HOP = Pattern.compile("(from|to)\\[([^\\]]+)\\]\\.(?:to|from)(?:\\[([^\\]]+)\\])?\\.(.+)");

    private String id;

    public BusinessObject() {
    }

    public BusinessObject(String id) {
        this.id = id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectId() {
        return id;
    }

    public BusinessObjectWithSelect select(Context ctx, StringList selects) {
        Map<String, StringList> data = new HashMap<String, StringList>();
        for (String select : selects) {
            data.put(select, values(ctx, id, select));
        }
        return new BusinessObjectWithSelect(data);
    }

    public static List<BusinessObjectWithSelect> getSelectBusinessObjectData(Context ctx, String[] ids, StringList selects) {
        List<BusinessObjectWithSelect> list = new ArrayList<BusinessObjectWithSelect>();
        for (String objectId : ids) {
            list.add(new BusinessObject(objectId).select(ctx, selects));
        }
        return list;
    }

    /** The values of a select on an object: one per connected object behind a hop, else one. */
    protected static StringList values(Context ctx, String objectId, String select) {
        StringList values = new StringList();
        Matcher hop = HOP.matcher(select);
        if (hop.matches()) {
            boolean from = hop.group(1).equals("from");
            for (String[] connection : ctx.getConnections()) {
                String other = connection[from ? 3 : 2];
                if (connection[1].equals(hop.group(2)) && connection[from ? 2 : 3].equals(objectId)
                        && (hop.group(3) == null || hop.group(3).equals(object(ctx, other).get("type")))) {
                    values.addAll(values(ctx, other, hop.group(4)));
                }
            }
            return values;
        }
        String value = object(ctx, objectId).get(select.endsWith("].value") ? select.substring(0, select.length() - 6) : select);
        values.add(value != null ? value : select.startsWith("interface[") ? "FALSE" : "");
        return values;
    }

    /** An object's values by select name; an unknown id fails. */
    protected static Map<String, String> object(Context ctx, String objectId) {
        Map<String, String> object = ctx.getObjects().get(objectId);
        if (object == null) {
            throw new IllegalArgumentException("No object " + objectId);
        }
        return object;
    }
}
