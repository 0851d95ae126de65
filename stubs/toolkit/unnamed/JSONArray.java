// Stand-in for the obfuscated unnamed.JSONArray (see README).
package unnamed;

public class JSONArray {

    private org.json.JSONArray array;

    JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    public int a() {
        return array.length();
    }

    // The element at i, a JSONObject for an object; null where there is none.
    public Object a(int i) {
        Object v = array.opt(i);
        return (v instanceof org.json.JSONObject) ? new JSONObject((org.json.JSONObject) v) : v;
    }
}
