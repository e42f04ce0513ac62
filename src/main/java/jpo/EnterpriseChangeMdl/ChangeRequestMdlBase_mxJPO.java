package jpo.EnterpriseChangeMdl;

import com.dassault_systemes.enovia.enterprisechange.modeler.ChangeCommon;
import com.dassault_systemes.enovia.enterprisechange.modeler.ChangeRequest;

import matrix.db.Context;

/**
 * Implementation for Enterprise Change Change Request Management UI's
 */
public class ChangeRequestMdlBase_mxJPO extends ChangeRequest {
    
    /**
     * Constructor
     *
     * @throws Exception if the operation fails
     */
    @Deprecated
    public ChangeRequestMdlBase_mxJPO() throws Exception {

    }

    /**
     * Constructor
     *
     * @param ctx the ENOVIA <code>Context</code> object
     * @param args list of String arguments whose first entry is the object id
     * @throws Exception if the operation fails
     */
    @Deprecated
    public ChangeRequestMdlBase_mxJPO (Context ctx, String []  args) 
        throws Exception
    {
        // Only the first argument is read; with no arguments the object is left without an id.
        if ((args != null) && (args.length >0))
        {
            setId(args[0]);
        }
    }
    


    /**
     * @param ctx ENOVIA Matrix Context
     * @param args object Id, notification title, notification message and notification group
     * @return integer value 
     * @throws Exception when something fails
     */
    @Deprecated
    public int notify (Context ctx, String [] args) throws Exception
    {
        // All four arguments are read before the try, so a shorter array throws instead of
        // returning 1.
        String strObjectId = args[0];
        String strTitle = args[1];
        String strNotificationMessage = args[2];
        String strNotifGroup = args[3];
        try
        {   
            ChangeCommon changeCommon = new ChangeCommon(strObjectId);
            changeCommon.notify(ctx, strTitle, strNotificationMessage, strNotifGroup);
        }
        catch(Exception eException)
        {
            // Failures from notify are reported as return value 1, not rethrown.
            eException.printStackTrace();
            return 1;
        }
        
        return 0;
    }
}
