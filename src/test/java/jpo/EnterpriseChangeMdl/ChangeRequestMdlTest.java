/*
 * Checks that notify on a Change Request returns 0 and sends exactly one mail.
 */
package jpo.EnterpriseChangeMdl;

import static org.junit.Assert.assertEquals;

import com.matrixone.apps.domain.DomainObject;

import java.util.Arrays;

import org.junit.Test;

public class ChangeRequestMdlTest extends HostTestBase {

    @Test
    public void notifyMailsTheGroup() throws Exception {
        DomainObject request = create("Change Request", "CR");
        String[] args = {request.getObjectId(), "Title", "Message", "Change Board"};
        assertEquals(0, new ChangeRequestMdl_mxJPO(ctx, ids(request)).notify(ctx, args));
        // Mails record recipients, subject and text, so the fourth argument becomes the recipient
        // and the second and third become the subject and text.
        assertEquals(Arrays.asList(Arrays.asList("Change Board", "Title", "Message")), ctx.getMails());
    }
}
