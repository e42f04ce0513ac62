package jpo.EnterpriseChangeMdl;

import matrix.db.Context;

/**
 * DecisionMdl is used as a Jpo method container for all methods used to interact with ENOVIA Pragmatic Change Management objects.
 * The methods are invoked from Program triggers or other Java code where they access ENOVIA objects using DomainObject, BusinessObject or BusinessInterface API
 */
public class DecisionMdl_mxJPO extends DecisionMdlBase_mxJPO {
    
    /**
     * Constructor
     *
     * @param ctx the ENOVIA <code>Context</code> object
     * @param args list of String arguments whose first entry is the object id
     * @throws Exception if the operation fails
     */
    public DecisionMdl_mxJPO (Context ctx, String[] args) throws Exception {
        // Passes the arguments through; the non-deprecated entry point, the base constructor sets
        // the id from args[0] when one is given.
        super(ctx, args);
    }
}
