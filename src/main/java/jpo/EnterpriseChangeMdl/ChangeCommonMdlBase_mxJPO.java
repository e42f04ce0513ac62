package jpo.EnterpriseChangeMdl;

import com.dassault_systemes.enovia.enterprisechange.modeler.ChangeCommon;
import com.dassault_systemes.enovia.enterprisechange.modeler.ChangeOrder;
import com.matrixone.apps.common.Route;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.Locale;
import java.util.Map;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.util.StringList;

/**
 * ChangeCommonMdl is used as a Jpo method container for all common methods used to interact with ENOVIA Pragmatic Change Management objects.
 * The methods are invoked from Program triggers or other Java code where they access ENOVIA objects using DomainObject, BusinessObject or BusinessInterface API
 */
public class ChangeCommonMdlBase_mxJPO extends DomainObject {

	/**
	 * Constructor
	 *
	 * @throws Exception if the operation fails
	 */
	@Deprecated
	public ChangeCommonMdlBase_mxJPO()
			throws Exception {
	}

	/**
	 * Constructor
	 *
	 * @param ctx the ENOVIA <code>Context</code> object
	 * @param args list of String arguments whose first entry is the object id
	 * @throws Exception if the operation fails
	 */
	@Deprecated
	public ChangeCommonMdlBase_mxJPO(Context ctx, String[] args)
			throws Exception {
		// Only the first argument is read; with no arguments the instance is left without an id.
		if ((args != null) && (args.length > 0)) {
			setId(args[0]);
		}
	}

	/**
	 * Stops all the connected Routes of a Change Object whose status is Started.
	 * 
	 * @param context
	 *            the eMatrix <code>Context</code> object. 
	 * @param args
	 *            holds the Object Id
	 * @return int 0 if success.
	 * @throws Exception if the operation fails
	 */
	@Deprecated
	public int stopRoute (Context context, String[] args) throws Exception {
	    int returnvalue = 1;
	    try {
		// args[0] must be present; a missing argument throws, and the error is rethrown wrapped in
		// a FrameworkException.
		String strObjectId = args[0];
		
		DomainObject dmoObject = DomainObject.newInstance(context, strObjectId);

		String relRouteObject = RELATIONSHIP_OBJECT_ROUTE;
		String typeRoute	= TYPE_ROUTE;
		// The symbolic name is resolved to the attribute's actual schema name before it is put
		// into the select.
		String attributeStatus	= PropertyUtil.getSchemaProperty(context, "attribute_RouteStatus");

		// Form select Expression String
		String sIdSelect = "from[" + relRouteObject+ "].to[" + typeRoute + "].id";
		// The loop reads ids and statuses at the same index, so both selects follow the same
		// relationship and type path from this object.
		String sAttrSelectable = "from[" + relRouteObject+ "].to[" + typeRoute + "].attribute[" + attributeStatus + "].value";
		// Select from the Route
		StringList objectSelectables = new StringList(sIdSelect);
		objectSelectables.add(sAttrSelectable);            
		// Get array data
		BusinessObjectWithSelect tmpInfo = dmoObject.select(context,objectSelectables);

		StringList lstRouteIds = tmpInfo.getSelectDataList(sIdSelect);
		// With no connected routes the select yields null; an empty list lets the loop run zero
		// times.
		if(lstRouteIds == null){
		    lstRouteIds = new StringList();
		}

		StringList lstRouteStatuses = tmpInfo.getSelectDataList(sAttrSelectable);
		if(lstRouteStatuses == null){
		    lstRouteStatuses = new StringList();
		}

		int routeOIDsize = lstRouteIds.size();
		for(int z=0; z<routeOIDsize; z++){
		    String strRouteOID = lstRouteIds.get(z);
		    // A null status never equals "Started", so that route is skipped rather than stopped.
		    String strRouteStatus = lstRouteStatuses.get(z);

		    // If Route is Started, then stop
		    if("Started".equalsIgnoreCase(strRouteStatus)){
			Route.stopRoute(context, strRouteOID);
		    }
		}

		// Reached only after every started route has been stopped; any failure propagates as a
		// FrameworkException, so callers see either 0 or an exception.
		returnvalue = 0;

	    }catch(Exception e){
		throw new FrameworkException(e);
	    }

	    return returnvalue;
	}

	/**
	 * Method to notify the technical assignees of all the connected Change Actions.
	 * args[0] - Object Id
	 * args[1] - Notification title
	 * args[2] - Notification Message
	 * args[3] - Notification Group
	 *
	 * @param context
	 *            the eMatrix <code>Context</code> object. 
	 * @param args
	 *            String arg is holding args. 
	 * @return int 0 if success.
	 * @throws Exception if operation fails
	 */

	@Deprecated
	public int notifyCAAssignee(Context context, String[] args)
			throws Exception{
		int returnvalue=1;
		try {
			// Four arguments are required, in this order: object id, title, message, group; a
			// shorter array throws and is rethrown wrapped.
			String strObjectId = args[0];
			String strTitle = args[1];
			String strNotificationMessage = args[2];
			String strNotifGroup= args[3];

			String relChangeAction = PropertyUtil.getSchemaProperty( context, "relationship_ChangeAction" );
			String relTechAssignee = PropertyUtil.getSchemaProperty( context, "relationship_TechnicalAssignee" );        
			String typeChangeAction = PropertyUtil.getSchemaProperty( context, "type_ChangeAction" );

			DomainObject objChangeObject = DomainObject.newInstance(context, strObjectId);
			StringList busSelect = new StringList();
			busSelect.add(DomainObject.SELECT_ID);
			// Names of the technical assignees of each connected Change Action
			String Sel_TechAssign = "from["+relTechAssignee+"].to" + ".name";
			busSelect.add(Sel_TechAssign);

			// Follows the Change Action relationship one level outward from this object, with no
			// where clauses and limit 0; each map holds the id and assignee names.
			MapList connectedCAList = objChangeObject.getRelatedObjects( context, relChangeAction, typeChangeAction, busSelect, null, false, true, (short)1, null, null, 0 );
			if(connectedCAList.size() > 0){
				for(int i=0; i < connectedCAList.size(); i++ ){
					Map caMap = connectedCAList.get(i);
					StringList lstChangeActionIds = new StringList();

					StringList lstCAAssignees	= new StringList();
					String strChangeActionId = (String)caMap.get(SELECT_ID);

					// The list handed to notify holds only this Change Action's id, so each
					// notification concerns a single Change Action.
					lstChangeActionIds.add(strChangeActionId);

					// The assignee select is typed as Object, so it is converted to a StringList
					// before being added.
					lstCAAssignees.addAll(ChangeCommon.convertObjToStringList(context, caMap.get(Sel_TechAssign)));

					ChangeCommon objChngCmn = new ChangeCommon(strChangeActionId);
					// The program is named by class and method in a string; renaming
					// getObjectDescriptionMessage or its class breaks this without a compile
					// error.
					objChngCmn.notify(context, lstCAAssignees, strTitle, strNotificationMessage,
							lstChangeActionIds, strNotifGroup, "jpo.EnterpriseChangeMdl.ChangeCommonMdl:getObjectDescriptionMessage");
				}
			}
			returnvalue=0;

		} catch (Exception ex) {
			throw new FrameworkException(ex);
		}
		return returnvalue;
	}

	/**
	 * Returns the description of the first object in the list, used as notification message.
	 *
	 * @param context
	 *            the eMatrix <code>Context</code> object.
	 * @param objectIds
	 *            list of object ids
	 * @param locale
	 *            the locale
	 * @return String - the description, or an empty string
	 * @throws Exception      - If the operation fails
	 */
	@Deprecated
	public static String getObjectDescriptionMessage(Context context, StringList objectIds, Locale locale, String strParam1,
			String strParam2, String strParam3) throws Exception {
		// An empty list, or an empty first id, returns "" without any database lookup; ids after
		// the first are ignored.
		String strDescription = "";
		try {
			String strObjectId = objectIds.size() > 0 ? objectIds.get(0) : "";
			if (!ChangeCommon.isNullOrEmpty(strObjectId)) {
				strDescription = DomainObject.newInstance(context, strObjectId).getInfo(context, "description");
			}
		} catch (Exception ex) {
			throw new FrameworkException(ex);
		}
		return strDescription;
	}
	
	/**
	 * Method to check for onHold
	 *
	 * @param context
	            the eMatrix <code>Context</code> object.
	 * @param args
	 *            holds the object Id, the string resource bundle, the message key and an optional option
	 * @return int         - 1 to prevent the operation, 0 otherwise
	 * @throws Exception      - If the operation fails
	 */
	@Deprecated
	public int checkForOnHold(Context context, String[] args)
			throws Exception {
		int iPrevent = 0;
		try{
		    String strObjectId      = args[0];
		    String strBundleName 	= args[1];
		    String strMessage 	    = args[2];
		    // The fourth argument is optional; only "skipLicenseCheck", in any case, turns off the
		    // license check passed to isOnHold.
		    String strOption        = "";
		    
		    if(args.length > 3){
			strOption       = args[3];
		    }
		    
		    ChangeOrder changeOrder = new ChangeOrder(strObjectId);
		    
		    boolean bPrevent = changeOrder.isOnHold(context, !"skipLicenseCheck".equalsIgnoreCase(strOption));

		    // For the delete check, also look at the parent Change Orders
		    if(strMessage.indexOf("DeleteCheckOnHoldCO")>0){
		   
			StringList objectSel = new StringList(1);
			String strObjectInChangeOnHoldInterface = PropertyUtil.getSchemaProperty(context,"interface_ChangeOnHold");
			objectSel.add("interface[" + strObjectInChangeOnHoldInterface + "]");
				        
			MapList mlParent = changeOrder.getParentDetails(context, objectSel,(short) 0);
			
			// If any parent Change Order is on hold, prevent the operation.
			if((mlParent != null) && (mlParent.size()>0)){
			    for (int i = 0; i < mlParent.size(); i++) 
			    {
				Map mParent = mlParent.get(i);
				// A parent counts as on hold only when its interface select reads "TRUE", ignoring
				// case; the first such parent ends the scan.
				String strOnHold = (String)mParent.get("interface[" + strObjectInChangeOnHoldInterface + "]");
				if("TRUE".equalsIgnoreCase(strOnHold)) {
				    bPrevent = true;
				    break;
				}
			    }
			}
		    }

		    if (bPrevent){
			iPrevent = 1;
			// The message key is also the bundle key for the notice text; returning 1 makes the
			// trigger block the operation.
			MqlUtil.mqlCommand(context, "notice $1", EnoviaResourceBundle.getProperty(context, strBundleName, context.getLocale(), strMessage));
			}
		    
		    }
		    catch (Exception ex){
              throw new FrameworkException(ex);
		    }
		
	    return iPrevent;
	}
	
}
