package com.dassault_systemes.enovia.changedependencies.interfaces;

/**
 * A dependency link between two changes, by their physical ids.
 */
public interface IChangeDependencyLink {

    String getLinkFromId();

    String getLinkToId();
}
