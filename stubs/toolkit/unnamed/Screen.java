// Stand-in for the obfuscated unnamed.Screen (see README).
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Screen extends Container {

    private Picture background;

    public void a(Picture background) {
        this.background = background;
    }

    public void ay() {
        DeviceInfo.a().screen = this;
        Vector f = new Vector();
        focusables(f);
        if (!f.isEmpty())
            ((Component) f.elementAt(0)).ad();
        X();
    }

    int width() {
        return DeviceInfo.a().l();
    }

    int height() {
        return DeviceInfo.a().m();
    }

    void paintContent(Graphics g, Style s, int px, int py, int pw, int ph) {
        if (background != null)
            g.drawImage(background.image, px, py, Graphics.TOP | Graphics.LEFT);
        super.paintContent(g, s, px, py, pw, ph);
    }
}
