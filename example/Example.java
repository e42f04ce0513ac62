/*
 * The host's part, played on the host stand-in: seeds a small change, calls the programs as the
 * host's triggers do, and prints their return values, then the notices, the mails and the route's
 * status that the stand-in recorded.
 */
import com.matrixone.apps.domain.DomainObject;

import java.util.List;

import jpo.EnterpriseChangeMdl.ChangeCommonMdl_mxJPO;
import jpo.EnterpriseChangeMdl.ChangeOrderMdl_mxJPO;
import jpo.EnterpriseChangeMdl.ChangeRequestMdl_mxJPO;
import jpo.EnterpriseChangeMdl.DecisionMdl_mxJPO;
import matrix.db.Context;

public class Example {

    /**
     * All objects and links are created before any program runs, and the recorded notices, mails
     * and route status are read only after all five calls. The printout therefore shows the
     * combined effect of the calls.
     */
    public static void main(String[] args) throws Exception {
        Context ctx = new Context();
        // Only the order is given a policy. The other objects are created with an empty policy.
        DomainObject order = create(ctx, "Change Order", "CO-0001", "Fasttrack Change");
        order.setDescription(ctx, "Replace the pump bracket");
        DomainObject action = create(ctx, "Change Action", "CA-0001", "");
        action.setDescription(ctx, "Update the bracket drawing to revision B");
        order.connectTo(ctx, "Change Action", action);
        // Both people are Technical Assignees of the one action. notifyCAAssignee should therefore
        // send a single mail to "alice,bob" whose text is the message, a newline, and the action's
        // description.
        action.connectTo(ctx, "Technical Assignee", create(ctx, "Person", "alice", ""));
        action.connectTo(ctx, "Technical Assignee", create(ctx, "Person", "bob", ""));
        DomainObject route = create(ctx, "Route", "R-0001", "");
        // A Started route is the kind that stopRoute sets to Stopped, so the last line printed
        // should show the new status.
        route.setAttributeValue(ctx, "Route Status", "Started");
        order.connectTo(ctx, "Object Route", route);
        // Exactly one route template on Approval List is the case in which checkForApprovalList
        // returns 0. None, or two, returns 1 and records a notice.
        order.connectTo(ctx, "Approval List", create(ctx, "Route Template", "Change Approval", ""));
        DomainObject request = create(ctx, "Change Request", "CR-0001", "");
        request.connectTo(ctx, "Change Order", order);
        DomainObject decision = create(ctx, "Decision", "D-0001", "");
        decision.setAttributeValue(ctx, "Applicability", "Serial 100 and up");
        decision.connectTo(ctx, "Decision", order);

        String orderId = order.getObjectId();
        String requestId = request.getObjectId();
        String decisionId = decision.getObjectId();
        System.out.println("ChangeCommonMdl.stopRoute: "
                + new ChangeCommonMdl_mxJPO(ctx, new String[] {orderId}).stopRoute(ctx, new String[] {orderId}));
        // The arguments are the order's id, the subject, the message and the group, in that order.
        System.out.println("ChangeCommonMdl.notifyCAAssignee: " + new ChangeCommonMdl_mxJPO(ctx, new String[] {orderId})
                .notifyCAAssignee(ctx, new String[] {orderId, "Change Action assigned", "Please start work on:", "Change Board"}));
        // The arguments are the order's id, the notice key and the string resource bundle, with
        // the bundle last.
        System.out.println("ChangeOrderMdl.checkForApprovalList: " + new ChangeOrderMdl_mxJPO(ctx, new String[] {orderId})
                .checkForApprovalList(ctx, new String[] {orderId, "EnterpriseChangeMdl.Alert.NoRouteTemplate", "ENOEnterpriseChangeMdlStringResource"}));
        System.out.println("ChangeRequestMdl.notify: " + new ChangeRequestMdl_mxJPO(ctx, new String[] {requestId})
                .notify(ctx, new String[] {requestId, "Change Request submitted", "CR-0001 awaits review.", "Change Board"}));
        System.out.println("DecisionMdl.checkForConnectedChangeObjects: " + new DecisionMdl_mxJPO(ctx, new String[] {decisionId})
                .checkForConnectedChangeObjects(ctx, new String[] {decisionId}));

        System.out.println("Notices: " + ctx.getNotices());
        // Each recorded mail is a list of the recipients, the subject and the text, in that order.
        for (List<String> mail : ctx.getMails()) {
            System.out.println("Mail to " + mail.get(0) + ", subject \"" + mail.get(1) + "\":\n" + mail.get(2));
        }
        System.out.println("Route Status: " + route.getInfo(ctx, "attribute[Route Status]"));
    }

    /**
     * Every object gets revision "1" and the vault "vault". An empty policy is passed on as given.
     */
    private static DomainObject create(Context ctx, String type, String name, String policy) {
        DomainObject object = new DomainObject();
        object.createObject(ctx, type, name, "1", policy, "vault");
        return object;
    }
}
