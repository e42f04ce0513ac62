/*
 * Stand-in for the host: the host's domain object over a Context's in-memory database, with the
 * calls that seed it and the expansion along connections.
 */
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.StringList;

public class DomainObject extends BusinessObject {

    public static final String SELECT_ID = "id";
    public static final String SELECT_CURRENT = "current";
    public static final String SELECT_POLICY = "policy";
    public static final String RELATIONSHIP_OBJECT_ROUTE = "Object Route";
    public static final String TYPE_ROUTE = "Route";

    public DomainObject() {
    }

    public DomainObject(String id) {
        super(id);
    }

    public static DomainObject newInstance(Context ctx, String id) {
        return new DomainObject(id);
    }

    /** Creates the object in the first state of its policy ("" when the schema has no states for it). */
    public void createObject(Context ctx, String type, String name, String revision, String policy, String vault) {
        String id = String.valueOf(ctx.getObjects().size() + 1);
        String states = PropertyUtil.getSchemaProperty(ctx, FrameworkUtil.getAliasForAdmin(ctx, "policy", policy, true) + ".states");
        Map<String, String> object = new HashMap<String, String>();
        object.put("id", id);
        object.put("physicalid", id);
        object.put("type", type);
        object.put("name", name);
        object.put("revision", revision);
        object.put("policy", policy);
        object.put("current", states == null ? "" : states.split(",")[0]);
        ctx.getObjects().put(id, object);
        setId(id);
    }

    public String getInfo(Context ctx, String select) {
        return select(ctx, new StringList(select)).getSelectData(select);
    }

    /** The stand-in has no type hierarchy: only the type itself is of its kind. */
    public boolean isKindOf(Context ctx, String type) {
        return type.equals(getInfo(ctx, "type"));
    }

    public void setAttributeValue(Context ctx, String attribute, String value) {
        object(ctx, getObjectId()).put("attribute[" + attribute + "]", value);
    }

    public void setDescription(Context ctx, String description) {
        object(ctx, getObjectId()).put("description", description);
    }

    public void setState(Context ctx, String state) {
        object(ctx, getObjectId()).put("current", state);
    }

    public void connectTo(Context ctx, String relationship, DomainObject toObject) {
        ctx.getConnections().add(new String[] {"c" + (ctx.getConnections().size() + 1), relationship, getObjectId(), toObject.getObjectId()});
    }

    /**
     * One map per object reached on the relationships, outward (getFrom) and/or inward (getTo),
     * down to level (0: all levels), holding each bus select: a String for one value, a StringList
     * for several. Where clauses, rel selects and limit are not read.
     */
    public MapList getRelatedObjects(Context ctx, String relPattern, String typePattern, StringList busSelects, StringList relSelects,
            boolean getTo, boolean getFrom, short level, String objWhere, String relWhere, int limit) {
        MapList related = new MapList();
        Set<String> reached = new HashSet<String>(Arrays.asList(getObjectId()));
        List<String> frontier = Arrays.asList(getObjectId());
        for (int depth = 1; !frontier.isEmpty() && (level == 0 || depth <= level); depth++) {
            List<String> next = new ArrayList<String>();
            for (String id : frontier) {
                for (String[] connection : ctx.getConnections()) {
                    String other = getFrom && connection[2].equals(id) ? connection[3] : getTo && connection[3].equals(id) ? connection[2] : null;
                    if (other != null && matches(relPattern, connection[1]) && reached.add(other)) {
                        next.add(other);
                        if (matches(typePattern, object(ctx, other).get("type"))) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            for (String select : busSelects) {
                                StringList values = values(ctx, other, select);
                                if (!values.isEmpty()) {
                                    map.put(select, values.size() == 1 ? values.get(0) : values);
                                }
                            }
                            related.add(map);
                        }
                    }
                }
            }
            frontier = next;
        }
        return related;
    }

    private static boolean matches(String pattern, String name) {
        return "*".equals(pattern) || Arrays.asList(pattern.split(",")).contains(name);
    }
}
