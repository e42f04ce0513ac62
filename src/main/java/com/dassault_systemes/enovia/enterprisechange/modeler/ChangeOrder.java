package com.dassault_systemes.enovia.enterprisechange.modeler;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.LicenseUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.StringList;

/**
 * A Change Order: its hold, its place in the Change Breakdown tree, and what may be done to it.
 */
public class ChangeOrder extends ChangeCommon {

    public ChangeOrder() {
    }

    public ChangeOrder(String objectId) {
        super(objectId);
    }

    /**
     * Whether the order has the interface Change On Hold; the licence is checked first when asked.
     */
    public boolean isOnHold(Context context, boolean checkLicense) throws FrameworkException {
        if (checkLicense) {
            LicenseUtil.checkLicense(context, "EnterpriseChange");
        }
        return "TRUE".equalsIgnoreCase(getInfo(context, "interface[" + PropertyUtil.getSchemaProperty(context, "interface_ChangeOnHold") + "]"));
    }

    /**
     * A map per Change Order above this one on Change Breakdown, nearest first, down to level (0: all).
     */
    public MapList getParentDetails(Context context, StringList selects, short level) {
        return getRelatedChangeOrders(context, selects, true, level);
    }

    /**
     * The direct parent's map, empty when this order has no parent.
     */
    public Map<String, Object> getParentDetails(Context context, StringList selects) {
        MapList parents = getParentDetails(context, selects, (short) 1);
        return parents.isEmpty() ? new HashMap<String, Object>() : parents.get(0);
    }

    public boolean isChild(Context context) {
        return !getParentDetails(context, new StringList(SELECT_ID)).isEmpty();
    }

    /**
     * Per child id, true when this order is that child or stands below it, so that connecting the
     * child under this order would close a cycle.
     */
    public Map<String, Boolean> checkForCyclicDependency(Context context, String[] childIds) {
        Set<Object> aboveIds = new HashSet<Object>();
        for (Map<String, Object> parent : getParentDetails(context, new StringList(SELECT_ID), (short) 0)) {
            aboveIds.add(parent.get(SELECT_ID));
        }
        Map<String, Boolean> cyclic = new HashMap<String, Boolean>();
        for (String childId : childIds) {
            cyclic.put(childId, childId.equals(getObjectId()) || aboveIds.contains(childId));
        }
        return cyclic;
    }

    /**
     * False when the tree of this order, with the child's tree under it, would hold more than one
     * Change Request.
     */
    public boolean isValidForChildConnect(Context context, String childId) {
        Set<String> changeRequestIds = new HashSet<String>();
        addChangeRequestsOfTree(context, changeRequestIds);
        new ChangeOrder(childId).addChangeRequestsOfTree(context, changeRequestIds);
        return changeRequestIds.size() <= 1;
    }

    /**
     * Whether a direct child is not in its policy's Approved state.
     */
    public boolean hasAChildNotApproved(Context context) {
        StringList selects = new StringList(SELECT_CURRENT);
        selects.add(SELECT_POLICY);
        for (Map<String, Object> child : getRelatedChangeOrders(context, selects, false, (short) 1)) {
            if (!child.get(SELECT_CURRENT).equals(PropertyUtil.getSchemaProperty(context, "policy", (String) child.get(SELECT_POLICY), "state_Approved"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * args[0] is the order's id: true while its state comes before its policy's In Approval and it
     * is not on hold.
     */
    public boolean isAllowedToAddProposedChange(Context context, String[] args) throws FrameworkException {
        ChangeOrder changeOrder = new ChangeOrder(args[0]);
        String policyAlias = FrameworkUtil.getAliasForAdmin(context, "policy", changeOrder.getInfo(context, SELECT_POLICY), true);
        return getPolicyStates(context, policyAlias, "state_InApproval", true).contains(changeOrder.getInfo(context, SELECT_CURRENT))
                && !changeOrder.isOnHold(context, false);
    }

    /**
     * The same rule as for adding a proposed change.
     */
    public boolean isAllowedToRemoveProposedChange(Context context, String[] args) throws FrameworkException {
        return isAllowedToAddProposedChange(context, args);
    }

    private MapList getRelatedChangeOrders(Context context, StringList selects, boolean parents, short level) {
        return getRelatedObjects(context, PropertyUtil.getSchemaProperty(context, "relationship_ChangeBreakdown"),
                PropertyUtil.getSchemaProperty(context, "type_ChangeOrder"), selects, null, parents, !parents, level, null, null, 0);
    }

    /**
     * Adds the ids of the Change Requests of every order in the Change Breakdown tree of this order.
     */
    private void addChangeRequestsOfTree(Context context, Set<String> changeRequestIds) {
        String changeRequestSelect = "to[" + PropertyUtil.getSchemaProperty(context, "relationship_ChangeOrder") + "].from.id";
        StringList selects = new StringList(SELECT_ID);
        selects.add(changeRequestSelect);
        MapList parents = getParentDetails(context, selects, (short) 0);
        ChangeOrder root = parents.isEmpty() ? this : new ChangeOrder((String) parents.get(parents.size() - 1).get(SELECT_ID));
        changeRequestIds.addAll(convertObjToStringList(context, root.select(context, selects).getSelectDataList(changeRequestSelect)));
        for (Map<String, Object> changeOrder : root.getRelatedChangeOrders(context, selects, false, (short) 0)) {
            changeRequestIds.addAll(convertObjToStringList(context, changeOrder.get(changeRequestSelect)));
        }
    }
}
