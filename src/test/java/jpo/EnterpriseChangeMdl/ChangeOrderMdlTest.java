/*
 * Tests the ChangeOrderMdl_mxJPO trigger checks and actions. The tests build Change Order trees on
 * Change Breakdown, Change Requests on Change Order, corequisites on Change Corequisite and route
 * templates on Approval List. They then assert the 0/1 return codes, the states that result, and
 * the notices. Notices build up across the calls within one test, so the final list of notices
 * shows each blocking call in order.
 */
package jpo.EnterpriseChangeMdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ChangeOrderMdlTest extends HostTestBase {

    private ChangeOrderMdl_mxJPO program(DomainObject object) throws Exception {
        return new ChangeOrderMdl_mxJPO(ctx, ids(object));
    }

    private int checkForApprovalList(DomainObject order) throws Exception {
        // Here the notice key comes second and the bundle comes last.
        return program(order).checkForApprovalList(ctx, new String[] {order.getObjectId(), "EnterpriseChangeMdl.Alert.NoRouteTemplate", BUNDLE});
    }

    @Test
    public void checkForApprovalListWantsExactlyOneRouteTemplate() throws Exception {
        DomainObject order = changeOrder("Prepare");
        assertEquals(1, checkForApprovalList(order));
        order.connectTo(ctx, "Approval List", create("Route Template", "RT1"));
        assertEquals(0, checkForApprovalList(order));
        order.connectTo(ctx, "Approval List", create("Route Template", "RT2"));
        // Two templates block with the TooManyRouteTemplate notice, even though the key passed in
        // is NoRouteTemplate.
        assertEquals(1, checkForApprovalList(order));
        assertEquals(Arrays.asList(notice("NoRouteTemplate"), notice("TooManyRouteTemplate")), ctx.getNotices());
        // With the SKIP_APPROVAL_RTP_CO_CONNECTION_CHECK value set to "true", the check passes
        // even though two templates are connected.
        PropertyUtil.setGlobalRPEValue(ctx, "SKIP_APPROVAL_RTP_CO_CONNECTION_CHECK", "true");
        assertEquals(0, checkForApprovalList(order));
    }

    @Test
    public void isAllowedToAddProposedChangeBeforeInApproval() throws Exception {
        DomainObject inWork = changeOrder("In Work");
        DomainObject inApproval = changeOrder("In Approval");
        assertTrue(program(inWork).isAllowedToAddProposedChange(ctx, ids(inWork)));
        // Only states before In Approval allow the change, so In Approval itself gives false.
        assertFalse(program(inApproval).isAllowedToAddProposedChange(ctx, ids(inApproval)));
    }

    @Test
    public void isAllowedToRemoveProposedChangeNotOnHold() throws Exception {
        DomainObject order = changeOrder("Prepare");
        assertTrue(program(order).isAllowedToRemoveProposedChange(ctx, ids(order)));
        putOnHold(order);
        // Being on hold blocks the change even in a state that is early enough.
        assertFalse(program(order).isAllowedToRemoveProposedChange(ctx, ids(order)));
    }

    private int checkParentAndChildRestrictions(DomainObject parent, DomainObject child) throws Exception {
        // The arguments are the parent's id followed by the child's id.
        return program(parent).checkParentAndChildRestrictions(ctx, ids(parent, child));
    }

    @Test
    public void checkParentAndChildRestrictionsAllowsOneChangeRequestPerTree() throws Exception {
        DomainObject parent = changeOrder("In Work");
        DomainObject child = changeOrder("Prepare");
        DomainObject grandchild = changeOrder("Prepare");
        create("Change Request", "CR1").connectTo(ctx, "Change Order", parent);
        child.connectTo(ctx, "Change Breakdown", grandchild);
        // The joined tree holds only CR1, because the child and grandchild have no request, so the
        // connection is allowed.
        assertEquals(0, checkParentAndChildRestrictions(parent, child));
        create("Change Request", "CR2").connectTo(ctx, "Change Order", grandchild);
        // CR2 on the grandchild gives the joined tree two distinct requests, so the call returns 1
        // with a notice.
        assertEquals(1, checkParentAndChildRestrictions(parent, child));
        assertEquals(Arrays.asList(notice("CreateChildCOCheckError")), ctx.getNotices());
    }

    @Test
    public void changeRequestsCountOnceOverTheWholeTreeOfTheParent() throws Exception {
        DomainObject top = changeOrder("In Work");
        DomainObject parent = changeOrder("In Work");
        DomainObject child = changeOrder("Prepare");
        DomainObject request = create("Change Request", "CR1");
        top.connectTo(ctx, "Change Breakdown", parent);
        request.connectTo(ctx, "Change Order", top);
        request.connectTo(ctx, "Change Order", child);
        // The parent's tree is taken from its root, top, so CR1 is found there and again on the
        // child. It counts once because the requests are kept by id, so the call returns 0.
        assertEquals(0, checkParentAndChildRestrictions(parent, child));
        DomainObject other = changeOrder("Prepare");
        create("Change Request", "CR2").connectTo(ctx, "Change Order", other);
        // The other order brings CR2 next to CR1, which makes two requests.
        assertEquals(1, checkParentAndChildRestrictions(parent, other));
    }

    private int checkForCyclicDependency(DomainObject parent, DomainObject child) throws Exception {
        return program(parent).checkForCyclicDependency(ctx, ids(parent, child));
    }

    @Test
    public void checkForCyclicDependencyBlocksAChildFromAbove() throws Exception {
        DomainObject top = changeOrder("In Work");
        DomainObject middle = changeOrder("In Work");
        DomainObject bottom = changeOrder("In Work");
        top.connectTo(ctx, "Change Breakdown", middle);
        middle.connectTo(ctx, "Change Breakdown", bottom);
        // Putting top under bottom is cyclic because top stands above bottom. The same holds for
        // putting an order under itself.
        assertEquals(1, checkForCyclicDependency(bottom, top));
        assertEquals(1, checkForCyclicDependency(top, top));
        // Bottom stands below top, not above it, and the Change Action stands above nothing, so
        // neither case is cyclic. That leaves exactly the two notices checked below.
        assertEquals(0, checkForCyclicDependency(top, bottom));
        assertEquals(0, checkForCyclicDependency(bottom, create("Change Action", "CA")));
        assertEquals(Collections.nCopies(2, notice("CheckForCyclicDependency")), ctx.getNotices());
    }

    @Test
    public void checkAllChildCOAtApprovedLooksAtDirectChildren() throws Exception {
        DomainObject parent = changeOrder("Approved");
        DomainObject approved = changeOrder("Approved");
        DomainObject inWork = changeOrder("In Work");
        parent.connectTo(ctx, "Change Breakdown", approved);
        parent.connectTo(ctx, "Change Breakdown", inWork);
        approved.connectTo(ctx, "Change Breakdown", changeOrder("In Work"));
        // Only direct children count. The In Work child blocks the call, while the In Work
        // grandchild under the Approved child is never looked at.
        assertEquals(1, program(parent).checkAllChildCOAtApproved(ctx, ids(parent)));
        assertEquals(Arrays.asList(notice("PromoteCOFromInWorkChildCOCheckError")), ctx.getNotices());
        inWork.setState(ctx, "Approved");
        assertEquals(0, program(parent).checkAllChildCOAtApproved(ctx, ids(parent)));
    }

    private void autoPromoteSoloCOToComplete(DomainObject order) throws Exception {
        assertEquals(0, program(order).autoPromoteSoloCOToComplete(ctx, ids(order)));
    }

    @Test
    public void autoPromoteSoloCOToCompleteWaitsForEveryCorequisite() throws Exception {
        DomainObject order = changeOrder("Approved");
        DomainObject after = changeOrder("Approved");
        DomainObject before = changeOrder("In Work");
        order.connectTo(ctx, "Change Corequisite", after);
        before.connectTo(ctx, "Change Corequisite", order);
        // The corequisite on the incoming side is still In Work, so the order stays Approved. Once
        // both partners are Approved, in either direction, the order moves to Complete.
        autoPromoteSoloCOToComplete(order);
        assertEquals("Approved", state(order));
        before.setState(ctx, "Approved");
        autoPromoteSoloCOToComplete(order);
        assertEquals("Complete", state(order));
    }

    @Test
    public void autoPromoteSoloCOToCompleteCompletesALoneOrderAndLeavesAChild() throws Exception {
        DomainObject parent = changeOrder("Approved");
        DomainObject child = changeOrder("Approved");
        parent.connectTo(ctx, "Change Breakdown", child);
        // The order with no parent is completed. The child, which has a parent, stays Approved
        // even though it is Approved itself.
        autoPromoteSoloCOToComplete(parent);
        autoPromoteSoloCOToComplete(child);
        assertEquals("Complete", state(parent));
        assertEquals("Approved", state(child));
    }

    @Test
    public void checkForParentInInWorkStateWantsTheParentBeforeInApproval() throws Exception {
        DomainObject parent = changeOrder("In Work");
        DomainObject child = changeOrder("In Approval");
        // With no parent the call returns 0, and it also returns 0 while the parent is In Work.
        // Only a parent at In Approval gives 1.
        assertEquals(0, program(child).checkForParentInInWorkState(ctx, ids(child)));
        parent.connectTo(ctx, "Change Breakdown", child);
        assertEquals(0, program(child).checkForParentInInWorkState(ctx, ids(child)));
        parent.setState(ctx, "In Approval");
        assertEquals(1, program(child).checkForParentInInWorkState(ctx, ids(child)));
        assertEquals(Arrays.asList(notice("ParentCOMustBeInWorkToDemoteChildCOError")), ctx.getNotices());
    }

    @Test
    public void completeChangeCompletesTheApprovedCorequisites() throws Exception {
        DomainObject order = changeOrder("Complete");
        DomainObject after = changeOrder("Approved");
        DomainObject before = changeOrder("Approved");
        DomainObject inWork = changeOrder("In Work");
        order.connectTo(ctx, "Change Corequisite", after);
        before.connectTo(ctx, "Change Corequisite", order);
        order.connectTo(ctx, "Change Corequisite", inWork);
        // The two Approved partners, on either side of the link, become Complete. The In Work
        // partner is left as it is.
        assertEquals(0, program(order).completeChange(ctx, ids(order)));
        assertEquals(Arrays.asList("Complete", "Complete", "In Work"), Arrays.asList(state(after), state(before), state(inWork)));
        // An empty argument array gives 1 and no exception.
        assertEquals(1, program(order).completeChange(ctx, new String[0]));
    }
}
