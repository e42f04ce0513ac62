package com.dassault_systemes.enovia.changedependencies.interfaces;

import java.util.Map;

/**
 * A change in a dependencies graph.
 */
public interface IChangeDependenciesGraphNode {

    /**
     * The Change Corequisite links at this change, by link id.
     */
    Map<String, IChangeDependencyLink> getChgCorequisiteLinks();
}
