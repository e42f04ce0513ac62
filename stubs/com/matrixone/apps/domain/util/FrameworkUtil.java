/*
 * Stand-in for the host: the symbolic name of an admin object, from schema.properties.
 */
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class FrameworkUtil {

    public static String getAliasForAdmin(Context ctx, String adminType, String adminName, boolean cache) {
        for (String key : PropertyUtil.SCHEMA.stringPropertyNames()) {
            if (key.startsWith(adminType + "_") && !key.contains(".") && PropertyUtil.SCHEMA.getProperty(key).equals(adminName)) {
                return key;
            }
        }
        return null;
    }
}
