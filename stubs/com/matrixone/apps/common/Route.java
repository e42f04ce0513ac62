/*
 * Stand-in for the host: stopping a route sets its Route Status to Stopped.
 */
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.PropertyUtil;

import matrix.db.Context;

public class Route {

    public static void stopRoute(Context ctx, String routeId) {
        DomainObject.newInstance(ctx, routeId).setAttributeValue(ctx, PropertyUtil.getSchemaProperty(ctx, "attribute_RouteStatus"), "Stopped");
    }
}
