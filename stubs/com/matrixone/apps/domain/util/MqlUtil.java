/*
 * Stand-in for the host: the few MQL commands that the programs send, with $1..$n as arguments.
 * Notices and mails are recorded on the Context.
 */
package com.matrixone.apps.domain.util;

import java.util.Arrays;

import matrix.db.Context;

public class MqlUtil {

    public static String mqlCommand(Context ctx, String command, String... args) throws FrameworkException {
        if ("notice $1".equals(command)) {
            ctx.getNotices().add(args[0]);
        } else if ("send mail to $1 subject $2 text $3".equals(command)) {
            ctx.getMails().add(Arrays.asList(args));
        } else if ("modify bus $1 add interface $2".equals(command) && ctx.getObjects().containsKey(args[0])) {
            ctx.getObjects().get(args[0]).put("interface[" + args[1] + "]", "TRUE");
        } else {
            throw new FrameworkException("Cannot run: " + command);
        }
        return "";
    }
}
