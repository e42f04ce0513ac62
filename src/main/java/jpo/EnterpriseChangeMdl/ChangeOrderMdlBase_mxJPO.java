package jpo.EnterpriseChangeMdl;

import com.dassault_systemes.enovia.changedependencies.factory.ChangeDependenciesFactory;
import com.dassault_systemes.enovia.changedependencies.interfaces.IChangeDependenciesGraphNode;
import com.dassault_systemes.enovia.changedependencies.interfaces.IChangeDependencyLink;
import com.dassault_systemes.enovia.enterprisechange.modeler.ChangeCommon;
import com.dassault_systemes.enovia.enterprisechange.modeler.ChangeOrder;
import com.dassault_systemes.enovia.enterprisechange.modeler.ChangeTemplate;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.util.StringList;

/**
 * Implementation for Enterprise Change Change Order Management UI's
 */
public class ChangeOrderMdlBase_mxJPO extends DomainObject {

    // attach to level
    public final short FIRST_LEVEL = 1;
    public final short ALL_LEVEL = 0;
    /**
     * Constructor
     *
     * @throws Exception if the operation fails
     */
    @Deprecated
    public ChangeOrderMdlBase_mxJPO() throws Exception {

    }

    /**
     * Constructor
     *
     * @param ctx the ENOVIA <code>Context</code> object
     * @param args list of String arguments whose first entry is the object id
     * @throws Exception if the operation fails
     */
    @Deprecated
    public ChangeOrderMdlBase_mxJPO (Context ctx, String []  args) 
	throws Exception
    {
	// Only the first argument is read; with no arguments the instance is left without an id.
	if ((args != null) && (args.length >0))
	{
	    setId(args[0]);
	}
    }

    
    /**
     * Checks that exactly one approval route template is set on the change object.
     * If none or more than one is set, the operation is prevented.
     * arg0 - Object Id
     * arg1 - message key shown when no route template is set
     * arg2 - string resource bundle
     *
     * @param context the ENOVIA <code>Context</code> object
     * @throws Exception if the operation fails
     */
    @Deprecated
    public int checkForApprovalList(Context context, String [] args) throws Exception{
	int iPrevent = 0;
	try{
	    // make sure the property has not been set to skip the route template check
	    if(!"true".equalsIgnoreCase(PropertyUtil.getGlobalRPEValue(context, "SKIP_APPROVAL_RTP_CO_CONNECTION_CHECK"))){
		// Argument order here is id, message key, bundle, unlike checkForOnHold, which takes the
		// bundle before the message key.
		String objectId = args[0];
		String message 	= args[1];
		String bundleName = args[2];
		ChangeTemplate changeTemplate = new ChangeTemplate(objectId);

		Map mapChangeDetails = changeTemplate.getRelatedContents(context);
		// A value containing "|" is treated as more than one route template and blocked with its
		// own alert.
		String routeTemplateIds = (String) mapChangeDetails.get("Approval_List_Id");

		if(ChangeCommon.isNullOrEmpty(routeTemplateIds))
		{
		    iPrevent = 1;
		    // The notice locale comes from the session language rather than from
		    // context.getLocale().
		    String sMessage = EnoviaResourceBundle.getProperty( context,  bundleName, new Locale( context.getSession().getLanguage()), message);
		    MqlUtil.mqlCommand(context, "notice $1", sMessage);
		}
		else if(!ChangeCommon.isNullOrEmpty(routeTemplateIds) && routeTemplateIds.indexOf("|") != -1)
		{
		    iPrevent = 1;
		    String sMessage = EnoviaResourceBundle.getProperty( context,  bundleName, new Locale( context.getSession().getLanguage()), "EnterpriseChangeMdl.Alert.TooManyRouteTemplate");
		    MqlUtil.mqlCommand(context, "notice $1",sMessage);
		}
	    }
	
	}catch (Exception e){
	    iPrevent = 1;
	    throw new FrameworkException(e.getMessage());
	}

	return iPrevent;
    }
    
    
    /**
     * method is used as access program on the Add context menu item on the Change Request UI
     *
     * @param context the ENOVIA <code>Context</code> object
     * @throws Exception if the operation fails
     */
    @Deprecated
    public boolean isAllowedToAddProposedChange(Context context, String[] args) throws Exception {
	 
    // Delegates to a ChangeOrder built without an id; args are passed through unchanged.
    return new ChangeOrder().isAllowedToAddProposedChange(context, args);
    }
    
    
    /**
     * method is used as a access program on the remove context menu on the Proposed Parts Toolbar in the Change Request UI
     *
     * @param context the ENOVIA <code>Context</code> object
     * @throws Exception if the operation fails
     */
    @Deprecated
    public boolean isAllowedToRemoveProposedChange(Context context, String[] args) throws Exception {
	return new ChangeOrder().isAllowedToRemoveProposedChange(context, args);
    		 
    }
    
    /**
     * method is checks the parent and child restrictions. For example , The Dependency Tree of the selected Change Object can not have
     *  both the Applicability Catalog and Decisions.
     *  
     * The Dependency Tree of Change Object can not have more than one Change Request.
     *
     * @param context the ENOVIA <code>Context</code> object
     * @param args holding the object Id
     * @return int <code>int</code> value
     * @throws Exception if the operation fails
     */
    @Deprecated
    public int checkParentAndChildRestrictions(Context context, String[] args) throws Exception {
	int iPrevent = 0;
	try{
	    String objectId = args[0];
	    String childObjectId = args[1];
	    ChangeOrder changeOrder = new ChangeOrder(objectId);

	    // A child that may not be connected under this parent returns 1 and shows the alert,
	    // blocking the connection.
	    iPrevent = !changeOrder.isValidForChildConnect(context, childObjectId) ? 1:0;
	    if(iPrevent == 1){
		// prevent the connection
		MqlUtil.mqlCommand(context, "notice $1", EnoviaResourceBundle.getProperty(context, "ENOEnterpriseChangeMdlStringResource", context.getLocale(), "EnterpriseChangeMdl.Alert.CreateChildCOCheckError"));
	    }
	}catch(Exception e){
	    throw new Exception(e);
	}

	return iPrevent;
    }
    
    /**
     * method is used as checks for  cyclic dependency  in change order parent child relation
     *
     * @param context the ENOVIA <code>Context</code> object
     * @param args holding the object Id
     * @return int <code>int</code> value
     * @throws Exception if the operation fails
     */
    @Deprecated
    public int checkForCyclicDependency(Context context, String[] args) throws Exception {
	int iPrevent = 0;
	try{
	    String objectId = args[0];
	    String childObjectId = args[1];
	    String strChangeOrderType = PropertyUtil.getSchemaProperty(context, "type_ChangeOrder");

	    DomainObject childObject = DomainObject.newInstance(context, childObjectId);
	    DomainObject parentObject = DomainObject.newInstance(context, objectId);
	    // The cycle check runs only when both ends are Change Orders or their subtypes; any other
	    // pairing returns 0.
	    if(parentObject.isKindOf(context, strChangeOrderType) && childObject.isKindOf(context, strChangeOrderType)){
		ChangeOrder changeOrder = new ChangeOrder(objectId);
		// The returned map must hold an entry for the child id; a true value means connecting
		// would form a cycle.
		if(changeOrder.checkForCyclicDependency(context, new String[] {childObjectId}).get(childObjectId))
		{
		    iPrevent = 1;
		    // prevent the connection
		    MqlUtil.mqlCommand(context, "notice $1", EnoviaResourceBundle.getProperty(context, "ENOEnterpriseChangeMdlStringResource", context.getLocale(), "EnterpriseChangeMdl.Alert.CheckForCyclicDependency"));
		}
	    }

	}catch(Exception e){
	    throw new Exception(e);
	}

	return iPrevent;
    }
    /**
     * method is used to ensure that all child Change Orders are in 'Approved' state before promoting parent Change Order 'Approved' to 'Complete'.
     *
     * @param context the ENOVIA <code>Context</code> object
     * @param args holding the object Id
     * @return int <code>int</code> value
     * @throws Exception if the operation fails
     */
    @Deprecated
    public int checkAllChildCOAtApproved(Context context, String[] args) throws Exception {
	int iPrevent = 0;
	try{
	    String objectId = args[0];
	    // A single child Change Order not yet approved is enough to block the promotion.
	    iPrevent = new ChangeOrder(objectId).hasAChildNotApproved(context) ? 1:0;
	    if(iPrevent == 1){
		// prevent the connection
		MqlUtil.mqlCommand(context, "notice $1", EnoviaResourceBundle.getProperty(context, "ENOEnterpriseChangeMdlStringResource", context.getLocale(), "EnterpriseChangeMdl.Alert.PromoteCOFromInWorkChildCOCheckError"));
	    }
	}catch(Exception e){
	    throw new Exception(e);
	}

	return iPrevent;
    }
    
    
    /**
     * Promotes a Change Order that is not a child to Complete, provided that all the
     * change objects linked to it as corequisites are in their Approved state.
     *
     * @param context the ENOVIA <code>Context</code> object
     * @param args holding the object Id
     * @return int <code>int</code> value
     * @throws Exception if the operation fails
     */
    @Deprecated
    public int autoPromoteSoloCOToComplete(Context context, String[] args) throws Exception {
	int iPrevent = 0;
	try{
	    String objectId = args[0];
	    // The dependency graph is keyed by physical id, so the object id is converted before
	    // lookup and link comparisons.
	    String physicalId =  DomainObject.newInstance(context, objectId).getInfo(context,"physicalid");
	    ChangeOrder changeOrder = new ChangeOrder(physicalId);

	    if(!changeOrder.isChild(context)){
		// Depth 1 retrieves only direct links; the node for this Change Order is taken from the
		// graph by its physical id.
		IChangeDependenciesGraphNode chgLinkGraphNode = ChangeDependenciesFactory.getChangeDependenciesServices()
			.retrieveGraphWithDepthFromId(context, physicalId, FIRST_LEVEL).getNodes().get(physicalId);

		List<String> nodeIdList = new ArrayList<String>();

		// A corequisite link can point either way; the far end is collected, so a link from X to
		// this order adds X.
		for(Map.Entry<String, IChangeDependencyLink> dependencyLink : chgLinkGraphNode.getChgCorequisiteLinks().entrySet()) 
		{
		    if(dependencyLink.getValue().getLinkFromId().equals(physicalId)){
			nodeIdList.add(dependencyLink.getValue().getLinkToId());
		    }
		    else if(dependencyLink.getValue().getLinkToId().equals(physicalId)){
			nodeIdList.add(dependencyLink.getValue().getLinkFromId());
		    }
		}

		// With no corequisites the Change Order is completed at once.
		if(nodeIdList.size() != 0){
		    StringList slBusSelect = new StringList();
		    slBusSelect.add(SELECT_CURRENT);
		    slBusSelect.add(SELECT_POLICY);

		    List<BusinessObjectWithSelect> nodeObjList = BusinessObject.getSelectBusinessObjectData(context, nodeIdList.toArray(new String[nodeIdList.size()]), slBusSelect);

		    Iterator<BusinessObjectWithSelect> dataIter = nodeObjList.iterator();
		    boolean isReleased = true;
		    String sPolicy = null;
		    String currentState = null;
		    String approvedState = null;
		    
		    while(dataIter.hasNext()){
			BusinessObjectWithSelect bws = dataIter.next();
			
			sPolicy = bws.getSelectData(SELECT_POLICY);
			currentState = bws.getSelectData(SELECT_CURRENT);
			// The Approved state is looked up per policy, as linked objects may use different
			// policies; a null result does not hold promotion back.
			approvedState = PropertyUtil.getSchemaProperty(context, "policy", sPolicy , "state_Approved");
			// The first linked object not in its Approved state ends the scan and leaves this
			// Change Order unpromoted.
			if(approvedState != null && !approvedState.equals(currentState)){
			    isReleased = false;
			    break;
			}
		    }
		    if(isReleased)
			changeOrder.setState(context, "Complete");
		}
		else{
		    changeOrder.setState(context, "Complete");
		}
	    }
	}catch(Exception e){
	    throw new Exception(e);
	}

	// Always 0: this method never prevents the operation, and errors are rethrown.
	return iPrevent;
    }
    /**
     * Checks that the current state of the parent Change Order is among the policy states given for In Approval;
     * otherwise a notice is shown and the operation is prevented.
     *
     * @param context the ENOVIA <code>Context</code> object
     * @param args holding the object Id
     * @return int <code>int</code> value
     * @throws Exception if the operation fails
     */
    @Deprecated
    public int checkForParentInInWorkState(Context context, String[] args) throws Exception {
	int iPrevent = 0;
	try{
	    String objectId = args[0];
	    StringList slBusSelect = new StringList(2);
	    ChangeOrder changeOrder = new ChangeOrder(objectId);
	    slBusSelect.add(SELECT_CURRENT);
	    slBusSelect.add(SELECT_POLICY);
	    Map parentDetails = changeOrder.getParentDetails(context, slBusSelect);

	    // With no parent Change Order there is nothing to check, and 0 is returned.
	    if(parentDetails != null && parentDetails.size() > 0){
		String policy = (String) parentDetails.get(SELECT_POLICY);
		// The parent's policy is turned into its alias to list its In Approval states; a parent in
		// any other state blocks the operation.
		StringList lstInWorkStates = ChangeCommon.getPolicyStates(context, FrameworkUtil.getAliasForAdmin(context, "policy", policy, true), "state_InApproval", true);
		if(!lstInWorkStates.contains(parentDetails.get(SELECT_CURRENT))){
		    MqlUtil.mqlCommand(context, "notice $1", EnoviaResourceBundle.getProperty(context, "ENOEnterpriseChangeMdlStringResource", context.getLocale(), "EnterpriseChangeMdl.Alert.ParentCOMustBeInWorkToDemoteChildCOError"));
		    iPrevent = 1;
		}
	    }
	}catch(Exception e){
	    throw new Exception(e);
	}

	return iPrevent;
    }
    
    /**
    * Method to complete the CO when change is completed.
    * @param context
    *            the eMatrix <code>Context</code> object. 
    * @param args
    *            holds the Object Id
    * @return int 0 if success or 1 if failed.
    * @throws Exception if the operation fails
    */
   
	@Deprecated
	   public int completeChange( Context context,String[] args )throws Exception
	   {
	       // Exceptions are not rethrown; any failure makes the method return 1 after printing the
	       // stack trace.
	       int returnValue = 0; //returns zero is triggered properly
		   try
		    {
		    
		  String sObjectId = args[0];
		  // Receives the object id as passed in, without converting it to a physical id.
		  ChangeDependenciesFactory.getChangeDependenciesServices()
		  	.checkEnrichAndPromoteAllChangesAtCompletionFromOriginChange( context, sObjectId);
	 	  
	 	 
		    }
		    catch(Exception e)
		    {
		    	returnValue = 1;
		        e.printStackTrace();
		         
		    }
			return returnValue;
	   }

	
}
