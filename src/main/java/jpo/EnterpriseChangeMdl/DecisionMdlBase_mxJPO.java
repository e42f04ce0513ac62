package jpo.EnterpriseChangeMdl;

import com.dassault_systemes.enovia.enterprisechange.modeler.ChangeCommon;
import com.dassault_systemes.enovia.enterprisechange.modeler.Decision;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.Iterator;
import java.util.Map;

import matrix.db.Context;

/**
 * DecisionMdl is used as a Jpo method container for all methods used to interact with ENOVIA Pragmatic Change Management objects.
 * The methods are invoked from Program triggers or other Java code where they access ENOVIA objects using DomainObject, BusinessObject or BusinessInterface API
 */
public class DecisionMdlBase_mxJPO extends DomainObject {
    
    /**
     * Constructor
     *
     * @throws Exception if the operation fails
     */
    @Deprecated
    public DecisionMdlBase_mxJPO() throws Exception {

    }

    /**
     * Constructor
     *
     * @param ctx the ENOVIA <code>Context</code> object
     * @param args list of String arguments whose first entry is the object id
     * @throws Exception if the operation fails
     */
    @Deprecated
    public DecisionMdlBase_mxJPO (Context ctx, String []  args) 
	throws Exception
    {
	// Only the first argument is read; with no arguments the instance is left without an id.
	if ((args != null) && (args.length >0))
	{
	    setId(args[0]);
	}
    }
    
    /**
     * Calls the method on the Decision to propagate its applicability to the connected objects.
     *
     * @param context the ENOVIA <code>Context</code> object
     * @throws Exception if the operation fails
     */
    @Deprecated
    public void propogateApplicabilityToChangeObject(Context context, String[] args) throws Exception{
	String objectId = args[0];
	Decision decision = new Decision(objectId);
	// Returns nothing, so this gives no prevent code; failures reach callers only as exceptions.
	decision.propogateApplicability(context);
    }
    
    
    /**
     * Checks that a Decision with an applicability has connected change objects and that none of them is on hold.
     *
     * @param context the ENOVIA <code>Context</code> object
     * @throws Exception if the operation fails
     */
    @Deprecated
    public int checkForConnectedChangeObjects(Context context, String [] args) throws Exception{

	int iPrevent = 0;
	try{
	    String objectId = args[0];
	    Decision decisionObject = new Decision(objectId);

	    // if the decision has an applicability populated than continue with these checks
	    if(!ChangeCommon.isNullOrEmpty(decisionObject.getApplicability(context))){
		MapList mlRelatedObjects = decisionObject.getRelatedChangeObjects(context);
		// if there are no connected change objects then send error message, otherwise do next check
		if(mlRelatedObjects.size() != 0){
		    boolean bOnHold = false;
		    Map mapRelatedObject= null;
		    String fasttrackChangePolicy = "";

		    // One DomainObject is reused for every related object by resetting its id on each
		    // pass.
		    DomainObject objConnectedChangeObject= new DomainObject();

		    // update the query attribute to check to see if the co or ca is on hold.
		    String strObjectInChangeOnHoldInterface = PropertyUtil.getSchemaProperty(context,"interface_ChangeOnHold");
		    String strChangeOnHoldQuery = "interface[" + strObjectInChangeOnHoldInterface + "]";
		    for (Iterator itrTo = mlRelatedObjects.iterator(); itrTo.hasNext();) 
		    {
			mapRelatedObject = (Map) itrTo.next();
			objConnectedChangeObject.setId((String) mapRelatedObject.get(SELECT_ID));

			// if the object is an action then do the onHold check
			if(objConnectedChangeObject.isKindOf(context, PropertyUtil.getSchemaProperty(context, "type_ChangeAction"))){
			    // Any value other than "FALSE", ignoring case, counts as on hold, including an
			    // empty result.
			    bOnHold = !"FALSE".equalsIgnoreCase(objConnectedChangeObject.getInfo(context, strChangeOnHoldQuery));
			    if(bOnHold){
				break;
			    }
			}

			//If the object is a Change Order, check whether it is in the On Hold state of the Fasttrack Change policy.
			if(objConnectedChangeObject.isKindOf(context, PropertyUtil.getSchemaProperty(context, "type_ChangeOrder"))){

			    // For every Change Order the On Hold state name is taken from the Fasttrack Change
			    // policy.
			    fasttrackChangePolicy = PropertyUtil.getSchemaProperty(context, "policy_FasttrackChange");
			    // The current state is read from the related-object map, so
			    // getRelatedChangeObjects must include the current-state select.
			    String currentState = (String) mapRelatedObject.get(SELECT_CURRENT);
			    bOnHold = (PropertyUtil.getSchemaProperty(context, "policy", fasttrackChangePolicy, "state_OnHold").equalsIgnoreCase(currentState));
			    if(bOnHold){
				break;
			    }
			}
		    }
		    System.out.println("bOnHold" + bOnHold);

		    if(bOnHold){
			iPrevent = 1;
			MqlUtil.mqlCommand(context, "notice $1", EnoviaResourceBundle.getProperty(context, "ENOEnterpriseChangeMdlStringResource", context.getLocale(), "EnterpriseChangeMdl.Alert.PromoteDecisionToReleaseCheckOnHoldError"));
		    }
		}
		else{
		    // No connected change objects blocks promotion with its own alert, separate from the
		    // on-hold one.
		    iPrevent = 1;
		    MqlUtil.mqlCommand(context, "notice $1", EnoviaResourceBundle.getProperty(context, "ENOEnterpriseChangeMdlStringResource", context.getLocale(), "EnterpriseChangeMdl.Alert.PromoteDecisionToReleaseCheckError"));
		}
	    }
	}catch(Exception e){
	    throw new Exception(e);
	}

	return iPrevent;
    }

}
