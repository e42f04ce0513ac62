/*
 * Walks Change Corequisite links breadth-first from one change and builds a graph of the changes
 * it reaches, keyed by physical id, with each node holding the links seen at that change. A second
 * service moves the Approved corequisite partners of a change to Complete. Both services read the
 * relationship's real name from the schema. The walk selects links in both directions for each
 * object it loads. Graph, Node and Link only hold what the walk fills in, and callers reach Node
 * and Link through the two interfaces.
 */
package com.dassault_systemes.enovia.changedependencies.factory;

import com.dassault_systemes.enovia.changedependencies.interfaces.IChangeDependenciesGraphNode;
import com.dassault_systemes.enovia.changedependencies.interfaces.IChangeDependencyLink;
import com.dassault_systemes.enovia.enterprisechange.modeler.ChangeCommon;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.util.StringList;

/**
 * The services on the Change Corequisite dependencies between changes.
 */
public class ChangeDependenciesServices {

    /**
     * The graph of the change and of every change within depth Change Corequisite hops of it.
     */
    public Graph retrieveGraphWithDepthFromId(Context context, String physicalId, int depth) {
        // Turns the symbolic relationship name into the schema's real name, which both select
        // expressions below need.
        String corequisite = PropertyUtil.getSchemaProperty(context, "relationship_ChangeCorequisite");
        // The outgoing select gives the changes this one points to, and the incoming select gives
        // the changes that point to it.
        String toSelect = "from[" + corequisite + "].to.physicalid";
        String fromSelect = "to[" + corequisite + "].from.physicalid";
        StringList selects = new StringList(toSelect);
        selects.add(fromSelect);
        Graph graph = new Graph();
        // The walk starts at distance 0 with only the origin in the hop.
        List<String> hop = Arrays.asList(physicalId);
        // The loop runs at most depth + 1 rounds and stops early when a round finds no new ids.
        // For example, with depth 1 and a link A→B, round 0 adds A with link "A|B" and queues B.
        // Round 1 adds B with the same link, and then the loop ends. With depth 0, only the origin
        // gets a node, although its links are still recorded.
        for (int distance = 0; distance <= depth && !hop.isEmpty(); distance++) {
            List<String> next = new ArrayList<String>();
            for (String id : hop) {
                // Each link is reported from both of its ends, and next can hold the same id
                // twice. Skipping ids that already have a node keeps cycles and duplicates from
                // being loaded again.
                if (!graph.nodes.containsKey(id)) {
                    Node node = new Node();
                    // The node goes into the graph before its data is selected, so the origin is
                    // first in the map's order.
                    graph.nodes.put(id, node);
                    BusinessObjectWithSelect data = DomainObject.newInstance(context, id).select(context, selects);
                    // An absent select value becomes an empty list here, so a change with no
                    // corequisites adds no links.
                    for (String toId : ChangeCommon.convertObjToStringList(context, data.getSelectDataList(toSelect))) {
                        // The key is always "from|to" whichever end found the link, so one link is
                        // stored once per node.
                        node.links.put(id + "|" + toId, new Link(id, toId));
                        next.add(toId);
                    }
                    for (String fromId : ChangeCommon.convertObjToStringList(context, data.getSelectDataList(fromSelect))) {
                        node.links.put(fromId + "|" + id, new Link(fromId, id));
                        next.add(fromId);
                    }
                }
            }
            // Only the ids found in this round go on to the next round.
            hop = next;
        }
        return graph;
    }

    /**
     * Sets each change linked to the origin change on Change Corequisite, either way, that stands in
     * its policy's Approved state, to its policy's Complete state.
     */
    public void checkEnrichAndPromoteAllChangesAtCompletionFromOriginChange(Context context, String objectId) {
        StringList selects = new StringList(DomainObject.SELECT_ID);
        selects.add(DomainObject.SELECT_CURRENT);
        selects.add(DomainObject.SELECT_POLICY);
        // Both directions are followed, with any type and one level, so partners on either end of
        // a direct Change Corequisite link are returned.
        for (Map<String, Object> change : DomainObject.newInstance(context, objectId).getRelatedObjects(context,
                PropertyUtil.getSchemaProperty(context, "relationship_ChangeCorequisite"), "*", selects, null, true, true, (short) 1, null, null, 0)) {
            String policy = (String) change.get(DomainObject.SELECT_POLICY);
            // Each partner is compared with the Approved state of its own policy. Partners under
            // different policies therefore match their own state names, and a partner in any other
            // state is left as it is.
            if (change.get(DomainObject.SELECT_CURRENT).equals(PropertyUtil.getSchemaProperty(context, "policy", policy, "state_Approved"))) {
                DomainObject.newInstance(context, (String) change.get(DomainObject.SELECT_ID))
                        .setState(context, PropertyUtil.getSchemaProperty(context, "policy", policy, "state_Complete"));
            }
        }
    }

    /**
     * The changes of a graph, by physical id.
     */
    public static class Graph {

        /**
         * A LinkedHashMap keeps the order in which nodes were reached: the origin first, then the
         * changes at each later distance.
         */
        private final Map<String, IChangeDependenciesGraphNode> nodes = new LinkedHashMap<String, IChangeDependenciesGraphNode>();

        public Map<String, IChangeDependenciesGraphNode> getNodes() {
            return nodes;
        }
    }

    private static class Node implements IChangeDependenciesGraphNode {

        private final Map<String, IChangeDependencyLink> links = new LinkedHashMap<String, IChangeDependencyLink>();

        public Map<String, IChangeDependencyLink> getChgCorequisiteLinks() {
            return links;
        }
    }

    private static class Link implements IChangeDependencyLink {

        private final String fromId;
        private final String toId;

        Link(String fromId, String toId) {
            this.fromId = fromId;
            this.toId = toId;
        }

        public String getLinkFromId() {
            return fromId;
        }

        public String getLinkToId() {
            return toId;
        }
    }
}
