/*
 * Stand-in for the host: the schema's symbolic names, read from schema.properties, and the
 * session's global RPE values.
 */
package com.matrixone.apps.domain.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import matrix.db.Context;

public class PropertyUtil {

    static final Properties SCHEMA = new Properties();

    static {
        try (InputStream in = PropertyUtil.class.getResourceAsStream("/schema.properties")) {
            SCHEMA.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static String getSchemaProperty(Context ctx, String symbolicName) {
        return SCHEMA.getProperty(symbolicName);
    }

    /** The state of the named admin object whose name without spaces follows "state_"; null when none. */
    public static String getSchemaProperty(Context ctx, String adminType, String adminName, String stateAlias) {
        String states = getSchemaProperty(ctx, FrameworkUtil.getAliasForAdmin(ctx, adminType, adminName, true) + ".states");
        if (states != null) {
            for (String state : states.split(",")) {
                if (stateAlias.equals("state_" + state.replace(" ", ""))) {
                    return state;
                }
            }
        }
        return null;
    }

    public static String getGlobalRPEValue(Context ctx, String key) {
        String value = ctx.getRPEValues().get(key);
        return value == null ? "" : value;
    }

    public static void setGlobalRPEValue(Context ctx, String key, String value) {
        ctx.getRPEValues().put(key, value);
    }
}
