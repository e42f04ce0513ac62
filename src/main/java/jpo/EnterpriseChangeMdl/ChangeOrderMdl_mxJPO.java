package jpo.EnterpriseChangeMdl;

import matrix.db.Context;

/**
 * Implementation for Enterprise Change Change Order Management UI's
 */
public class ChangeOrderMdl_mxJPO extends ChangeOrderMdlBase_mxJPO {
    
    /**
     * Constructor
     *
     * @param ctx the ENOVIA <code>Context</code> object
     * @param args list of String arguments whose first entry is the object id
     * @throws Exception if the operation fails
     */
    public ChangeOrderMdl_mxJPO (Context ctx, String[] args) throws Exception {
        // Passes the arguments through; the non-deprecated entry point, the base sets the id from
        // args[0] when given.
        super(ctx, args);
    }
    
    
}
