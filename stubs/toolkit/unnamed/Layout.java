// Stand-in for the obfuscated unnamed.Layout (see README).
package unnamed;

public class Layout {

    static boolean stack = true;

    public static void m(boolean stacked) {
        stack = stacked;
    }
}
