package com.dassault_systemes.enovia.enterprisechange.modeler;

/**
 * A Change Request.
 */
public class ChangeRequest extends ChangeCommon {
}
