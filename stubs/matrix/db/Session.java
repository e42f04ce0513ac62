/*
 * Stand-in for the host: the session of a Context, in English.
 */
package matrix.db;

public class Session {

    public String getLanguage() {
        return "en";
    }
}
