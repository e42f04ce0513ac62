package com.dassault_systemes.enovia.enterprisechange.modeler;

import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

/**
 * The template contents of a change object.
 */
public class ChangeTemplate extends ChangeCommon {

    public ChangeTemplate(String objectId) {
        super(objectId);
    }

    /**
     * The related contents; Approval_List_Id holds the ids of the route templates on Approval
     * List, joined by "|" ("" when none).
     */
    public Map<String, String> getRelatedContents(Context context) {
        String approvalListSelect = "from[" + PropertyUtil.getSchemaProperty(context, "relationship_ApprovalList") + "].to.id";
        StringList routeTemplateIds = convertObjToStringList(context, select(context, new StringList(approvalListSelect)).getSelectDataList(approvalListSelect));
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("Approval_List_Id", String.join("|", routeTemplateIds));
        return contents;
    }
}
