/*
 * Stand-in for the host: the host server can't be had here, so a Context is a session on its own
 * in-memory database, and it records what the host would show the user and what it would send.
 */
package matrix.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Context {

    private final Map<String, Map<String, String>> objects = new HashMap<String, Map<String, String>>();
    private final List<String[]> connections = new ArrayList<String[]>();
    private final Map<String, String> rpeValues = new HashMap<String, String>();
    private final List<String> notices = new ArrayList<String>();
    private final List<List<String>> mails = new ArrayList<List<String>>();
    private final Session session = new Session();

    public Locale getLocale() {
        return Locale.ENGLISH;
    }

    public Session getSession() {
        return session;
    }

    /** The notices shown to the user, in order. */
    public List<String> getNotices() {
        return notices;
    }

    /** The mails sent, in order, each as recipients (comma-separated), subject and text. */
    public List<List<String>> getMails() {
        return mails;
    }

    /** The stand-in's database: each object's values by select name, by id. */
    public Map<String, Map<String, String>> getObjects() {
        return objects;
    }

    /** The stand-in's connections, in order: id, relationship, from id, to id. */
    public List<String[]> getConnections() {
        return connections;
    }

    /** The global RPE values of this session. */
    public Map<String, String> getRPEValues() {
        return rpeValues;
    }
}
