/*
 * Tests the ChangeCommonMdl_mxJPO programs. Each test builds objects on the base class's context,
 * calls one program method with string arguments in the order the triggers use, and then checks
 * the return code along with the route status, the mails or the notices that were recorded. In
 * these tests a return of 1 goes with exactly one notice, keyed by the alert that was passed in,
 * and a return of 0 leaves no notice.
 */
package jpo.EnterpriseChangeMdl;

import static org.junit.Assert.assertEquals;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;

import java.util.Arrays;
import java.util.Locale;

import matrix.util.StringList;

import org.junit.Test;

public class ChangeCommonMdlTest extends HostTestBase {

    /**
     * The program is built on the object's id, the same id that the call arguments carry.
     */
    private ChangeCommonMdl_mxJPO program(DomainObject object) throws Exception {
        return new ChangeCommonMdl_mxJPO(ctx, ids(object));
    }

    @Test
    public void stopRouteStopsOnlyStartedRoutes() throws Exception {
        DomainObject order = changeOrder("In Work");
        DomainObject started = create("Route", "R1");
        DomainObject finished = create("Route", "R2");
        started.setAttributeValue(ctx, "Route Status", "Started");
        finished.setAttributeValue(ctx, "Route Status", "Finished");
        order.connectTo(ctx, "Object Route", started);
        order.connectTo(ctx, "Object Route", finished);
        // Only the Started route changes. A route already Finished keeps its status.
        assertEquals(0, program(order).stopRoute(ctx, ids(order)));
        assertEquals("Stopped", started.getInfo(ctx, "attribute[Route Status]"));
        assertEquals("Finished", finished.getInfo(ctx, "attribute[Route Status]"));
    }

    @Test
    public void notifyCAAssigneeMailsTheAssigneesOfEachAction() throws Exception {
        DomainObject order = changeOrder("In Work");
        action(order, "Fix A", "alice", "bob");
        action(order, "Fix B", "carol");
        // An action with no assignees sends no mail, so only two mails are expected.
        action(order, "Fix C");
        assertEquals(0, program(order).notifyCAAssignee(ctx, new String[] {order.getObjectId(), "Title", "Message", "Group"}));
        // Assignees are joined by commas in the order they were connected. Each text is the
        // message, a newline, and that action's description.
        assertEquals(Arrays.asList(Arrays.asList("alice,bob", "Title", "Message\nFix A"), Arrays.asList("carol", "Title", "Message\nFix B")),
                ctx.getMails());
    }

    private void action(DomainObject order, String description, String... assignees) {
        DomainObject action = create("Change Action", "CA");
        action.setDescription(ctx, description);
        order.connectTo(ctx, "Change Action", action);
        for (String assignee : assignees) {
            action.connectTo(ctx, "Technical Assignee", create("Person", assignee));
        }
    }

    @Test
    public void getObjectDescriptionMessageGivesTheFirstObjectsDescription() throws Exception {
        DomainObject first = create("Change Action", "CA1");
        DomainObject second = create("Change Action", "CA2");
        first.setDescription(ctx, "first");
        second.setDescription(ctx, "second");
        StringList objectIds = new StringList(first.getObjectId());
        objectIds.add(second.getObjectId());
        // Only the first id's description is used, and an empty id list gives "".
        assertEquals("first", ChangeCommonMdl_mxJPO.getObjectDescriptionMessage(ctx, objectIds, Locale.ENGLISH, "", "", ""));
        assertEquals("", ChangeCommonMdl_mxJPO.getObjectDescriptionMessage(ctx, new StringList(), Locale.ENGLISH, "", "", ""));
    }

    private int checkForOnHold(DomainObject order, String key) throws Exception {
        // The fourth argument, "skipLicenseCheck", lets the check run without the licence test.
        return program(order).checkForOnHold(ctx, new String[] {order.getObjectId(), BUNDLE, "EnterpriseChangeMdl.Alert." + key, "skipLicenseCheck"});
    }

    @Test
    public void checkForOnHoldBlocksAnOrderOnHold() throws Exception {
        DomainObject order = changeOrder("In Work");
        assertEquals(0, checkForOnHold(order, "CheckOnHoldCO"));
        putOnHold(order);
        assertEquals(1, checkForOnHold(order, "CheckOnHoldCO"));
        assertEquals(Arrays.asList(notice("CheckOnHoldCO")), ctx.getNotices());
    }

    @Test
    public void checkForOnHoldOnDeleteLooksAtEveryOrderAbove() throws Exception {
        DomainObject top = changeOrder("In Work");
        DomainObject middle = changeOrder("In Work");
        DomainObject order = changeOrder("In Work");
        top.connectTo(ctx, "Change Breakdown", middle);
        middle.connectTo(ctx, "Change Breakdown", order);
        putOnHold(top);
        // The CheckOnHoldCO key looks only at the order itself. The order is not on hold even
        // though the top order two levels up is, so the call returns 0.
        assertEquals(0, checkForOnHold(order, "CheckOnHoldCO"));
        // The DeleteCheckOnHoldCO key also looks at every order above, so the held top order gives
        // 1.
        assertEquals(1, checkForOnHold(order, "DeleteCheckOnHoldCO"));
        assertEquals(Arrays.asList(notice("DeleteCheckOnHoldCO")), ctx.getNotices());
    }

    @Test(expected = FrameworkException.class)
    public void checkForOnHoldFailsOnTheLicenceCheck() throws Exception {
        DomainObject order = changeOrder("In Work");
        // Without the fourth argument the licence is checked, and in this context that check
        // throws FrameworkException.
        program(order).checkForOnHold(ctx, new String[] {order.getObjectId(), BUNDLE, "EnterpriseChangeMdl.Alert.CheckOnHoldCO"});
    }
}
