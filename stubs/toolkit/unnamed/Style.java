// Stand-in for the obfuscated unnamed.Style (see README).
package unnamed;

import javax.microedition.lcdui.Font;

public class Style {

    Border border;
    Font font = Font.getDefaultFont();
    int color;
    int top;
    int bottom;
    int left;
    int right;
    int opacity = 255;

    public void a(Border border) {
        this.border = border;
    }

    public void a(Font font) {
        this.font = font;
    }

    public void b(int color) {
        this.color = color;
    }

    public void b(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    public void c(int opacity) {
        this.opacity = opacity;
    }
}
