/*
 * Stand-in for the host's licence check. No licence server can be had here, so it always refuses.
 */
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class LicenseUtil {

    public static void checkLicense(Context ctx, String product) throws FrameworkException {
        throw new FrameworkException("No licence is granted for " + product);
    }
}
