/*
 * Tests two decision operations on seeded Decision, Change Order and Change Action objects:
 * copying the decision's Applicability onto each change object connected by Decision, and the
 * release check, which the tests expect to return 1 with one notice when it blocks and 0
 * otherwise.
 */
package jpo.EnterpriseChangeMdl;

import static org.junit.Assert.assertEquals;

import com.matrixone.apps.domain.DomainObject;

import java.util.Arrays;

import org.junit.Test;

public class DecisionMdlTest extends HostTestBase {

    private int checkForConnectedChangeObjects(DomainObject decision) throws Exception {
        return new DecisionMdl_mxJPO(ctx, ids(decision)).checkForConnectedChangeObjects(ctx, ids(decision));
    }

    @Test
    public void propogateApplicabilityToChangeObjectWritesItOnEachChangeObject() throws Exception {
        DomainObject decision = create("Decision", "D");
        DomainObject order = changeOrder("In Work");
        DomainObject action = create("Change Action", "CA");
        decision.setAttributeValue(ctx, "Applicability", "Serial 100 and up");
        decision.connectTo(ctx, "Decision", order);
        decision.connectTo(ctx, "Decision", action);
        new DecisionMdl_mxJPO(ctx, ids(decision)).propogateApplicabilityToChangeObject(ctx, ids(decision));
        assertEquals("Serial 100 and up", order.getInfo(ctx, "attribute[Applicability]"));
        assertEquals("Serial 100 and up", action.getInfo(ctx, "attribute[Applicability]"));
    }

    @Test
    public void checkForConnectedChangeObjectsWantsChangeObjectsNotOnHold() throws Exception {
        DomainObject decision = create("Decision", "D1");
        // Without Applicability the check passes, even with nothing connected.
        assertEquals(0, checkForConnectedChangeObjects(decision));
        decision.setAttributeValue(ctx, "Applicability", "All");
        // Applicability set but no connected change object blocks with the plain check error.
        assertEquals(1, checkForConnectedChangeObjects(decision));
        DomainObject action = create("Change Action", "CA");
        decision.connectTo(ctx, "Decision", changeOrder("In Work"));
        decision.connectTo(ctx, "Decision", action);
        assertEquals(0, checkForConnectedChangeObjects(decision));
        putOnHold(action);
        // The Change On Hold interface on one connected action is enough to block with the on-hold
        // notice.
        assertEquals(1, checkForConnectedChangeObjects(decision));
        DomainObject other = create("Decision", "D2");
        other.setAttributeValue(ctx, "Applicability", "All");
        other.connectTo(ctx, "Decision", changeOrder("On Hold"));
        // A Change Order whose state is On Hold also counts as on hold.
        assertEquals(1, checkForConnectedChangeObjects(other));
        assertEquals(Arrays.asList(notice("PromoteDecisionToReleaseCheckError"), notice("PromoteDecisionToReleaseCheckOnHoldError"),
                notice("PromoteDecisionToReleaseCheckOnHoldError")), ctx.getNotices());
    }
}
