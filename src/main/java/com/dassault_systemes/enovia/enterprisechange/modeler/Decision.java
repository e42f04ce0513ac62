package com.dassault_systemes.enovia.enterprisechange.modeler;

import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

/**
 * A Decision and the change objects that it governs.
 */
public class Decision extends ChangeCommon {

    public Decision(String objectId) {
        super(objectId);
    }

    public String getApplicability(Context context) {
        return getInfo(context, "attribute[" + PropertyUtil.getSchemaProperty(context, "attribute_Applicability") + "]");
    }

    /**
     * The id and current state of each object on Decision.
     */
    public MapList getRelatedChangeObjects(Context context) {
        StringList selects = new StringList(SELECT_ID);
        selects.add(SELECT_CURRENT);
        return getRelatedObjects(context, PropertyUtil.getSchemaProperty(context, "relationship_Decision"), "*", selects, null,
                false, true, (short) 1, null, null, 0);
    }

    /**
     * Writes this decision's applicability on each change object that it governs.
     */
    public void propogateApplicability(Context context) {
        String attribute = PropertyUtil.getSchemaProperty(context, "attribute_Applicability");
        String applicability = getApplicability(context);
        for (Map<String, Object> changeObject : getRelatedChangeObjects(context)) {
            newInstance(context, (String) changeObject.get(SELECT_ID)).setAttributeValue(context, attribute, applicability);
        }
    }
}
