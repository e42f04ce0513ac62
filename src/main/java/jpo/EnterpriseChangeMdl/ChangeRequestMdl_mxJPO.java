package jpo.EnterpriseChangeMdl;

import matrix.db.Context;

/**
 * Implementation for Enterprise Change Change Request Management UI's
 */
public class ChangeRequestMdl_mxJPO extends ChangeRequestMdlBase_mxJPO {
    
    /**
     * Constructor
     *
     * @param ctx the ENOVIA <code>Context</code> object
     * @param args list of String arguments whose first entry is the object id
     * @throws Exception if the operation fails
     */
    public ChangeRequestMdl_mxJPO (Context ctx, String[] args) throws Exception {
        // Passes the arguments through; the base constructor sets the id from args[0] when one is
        // given.
        super(ctx, args);
    }
}
