// Stand-in for the obfuscated unnamed.Size (see README).
package unnamed;

public class Size {

    int w;
    int h;

    public Size(int w, int h) {
        this.w = w;
        this.h = h;
    }
}
