package jpo.EnterpriseChangeMdl;

import matrix.db.Context;

/**
 * ChangeCommonMdl is used as a Jpo method container for all common methods used to interact with ENOVIA Pragmatic Change Management objects.
 * The methods are invoked from Program triggers or other Java code where they access ENOVIA objects using DomainObject, BusinessObject or BusinessInterface API
 */
public class ChangeCommonMdl_mxJPO extends ChangeCommonMdlBase_mxJPO {
    
    /**
     * Constructor
     *
     * @param ctx the ENOVIA <code>Context</code> object
     * @param args list of String arguments whose first entry is the object id
     * @throws Exception if the operation fails
     */
    public ChangeCommonMdl_mxJPO (Context ctx, String[] args) throws Exception {
        // Passes the arguments through; this is the non-deprecated constructor, and the base sets
        // the id from args[0] when given.
        super(ctx, args);
    }
}
