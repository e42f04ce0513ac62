/*
 * Seeds objects, connections and on-hold markers into a per-test in-memory context and reads back
 * states and expected notice texts.
 */
package jpo.EnterpriseChangeMdl;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MqlUtil;

import java.util.ResourceBundle;

import matrix.db.Context;

/**
 * Seeds objects in a new, empty database of the host stand-in for each test.
 */
public abstract class HostTestBase {

    protected static final String BUNDLE = "ENOEnterpriseChangeMdlStringResource";

    /**
     * JUnit makes a new instance per test method, so each test gets an empty Context and no
     * objects, notices or mails carry over.
     */
    protected final Context ctx = new Context();

    protected DomainObject create(String type, String name) {
        DomainObject object = new DomainObject();
        object.createObject(ctx, type, name, "1", "", "vault");
        return object;
    }

    protected DomainObject changeOrder(String state) {
        DomainObject order = new DomainObject();
        // setState replaces the first state that createObject took from the Fasttrack Change
        // policy.
        order.createObject(ctx, "Change Order", "CO", "1", "Fasttrack Change", "vault");
        order.setState(ctx, state);
        return order;
    }

    protected void putOnHold(DomainObject object) throws Exception {
        // After this MQL, the object's interface[Change On Hold] select reads TRUE instead of
        // FALSE.
        MqlUtil.mqlCommand(ctx, "modify bus $1 add interface $2", object.getObjectId(), "Change On Hold");
    }

    protected String state(DomainObject object) {
        return object.getInfo(ctx, "current");
    }

    protected static String[] ids(DomainObject... objects) {
        String[] ids = new String[objects.length];
        for (int i = 0; i < objects.length; i++) {
            ids[i] = objects[i].getObjectId();
        }
        return ids;
    }

    protected static String notice(String key) {
        // A missing key throws MissingResourceException rather than returning null.
        return ResourceBundle.getBundle(BUNDLE).getString("EnterpriseChangeMdl.Alert." + key);
    }
}
