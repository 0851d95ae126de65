// Stand-in for the obfuscated unnamed.Border (see README).
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Border {

    private int thickness = 1;
    private int arcW;
    private int arcH;
    private int color = 0x808080;

    public static Border a(int thickness, int color) {
        Border b = new Border();
        b.thickness = thickness;
        b.color = color;
        return b;
    }

    public static Border a(int arcW, int arcH, int color) {
        Border b = b(arcW, arcH);
        b.color = color;
        return b;
    }

    public static Border b(int arcW, int arcH) {
        Border b = new Border();
        b.arcW = arcW;
        b.arcH = arcH;
        return b;
    }

    void paint(Graphics g, int x, int y, int w, int h) {
        g.setColor(color);
        for (int i = 0; i < thickness; i++)
            g.drawRoundRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i, arcW, arcH);
    }
}
