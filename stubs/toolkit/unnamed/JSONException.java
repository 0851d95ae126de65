// Stand-in for the obfuscated unnamed.JSONException (see README).
package unnamed;

public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
