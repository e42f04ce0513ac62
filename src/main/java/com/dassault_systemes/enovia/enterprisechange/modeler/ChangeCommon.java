package com.dassault_systemes.enovia.enterprisechange.modeler;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import matrix.db.Context;
import matrix.util.StringList;

/**
 * What all change objects share: the helpers of the change programs and the notifications.
 */
public class ChangeCommon extends DomainObject {

    public ChangeCommon() {
    }

    public ChangeCommon(String objectId) {
        super(objectId);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * A select's value as a list: empty for null, one item for a String, the items of a list.
     */
    public static StringList convertObjToStringList(Context context, Object value) {
        StringList list = new StringList();
        if (value instanceof String) {
            list.add((String) value);
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add((String) item);
            }
        }
        return list;
    }

    /**
     * The states of a policy before the named state when before is true, else the named state and
     * those after it.
     *
     * @param policyAlias the symbolic name of the policy
     * @param stateAlias the symbolic name of the state, such as state_InApproval
     */
    public static StringList getPolicyStates(Context context, String policyAlias, String stateAlias, boolean before) {
        List<String> states = Arrays.asList(PropertyUtil.getSchemaProperty(context, policyAlias + ".states").split(","));
        int index = states.indexOf(PropertyUtil.getSchemaProperty(context, "policy", PropertyUtil.getSchemaProperty(context, policyAlias), stateAlias));
        StringList list = new StringList();
        list.addAll(before ? states.subList(0, index) : states.subList(index, states.size()));
        return list;
    }

    /**
     * Sends one mail to the listed people, none when nobody is listed. Its text is the message
     * followed by what the program method returns for the object ids; the program is named as
     * "program:method", and the method of class program_mxJPO is called with the context, the
     * object ids, the locale, the subject, the message and the group.
     */
    public void notify(Context context, StringList toList, String subject, String message, StringList objectIds,
            String group, String program) throws Exception {
        if (toList.isEmpty()) {
            return;
        }
        String[] programMethod = program.split(":");
        Object text = Class.forName(programMethod[0] + "_mxJPO")
                .getMethod(programMethod[1], Context.class, StringList.class, Locale.class, String.class, String.class, String.class)
                .invoke(null, context, objectIds, context.getLocale(), subject, message, group);
        MqlUtil.mqlCommand(context, "send mail to $1 subject $2 text $3", String.join(",", toList), subject, message + "\n" + text);
    }

    /**
     * Sends one mail to the group with the subject and message.
     */
    public void notify(Context context, String subject, String message, String group) throws FrameworkException {
        MqlUtil.mqlCommand(context, "send mail to $1 subject $2 text $3", group, subject, message);
    }
}
