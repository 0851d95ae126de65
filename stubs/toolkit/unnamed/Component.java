// Stand-in for the obfuscated unnamed.Component (see README).
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Component {

    int x;
    int y;
    int w;
    int h;
    private Size size;
    private Style normal = new Style();
    private Style focus = new Style();
    private Style disabled = new Style();
    boolean focusable;
    Component down;
    Vector focusListeners = new Vector();

    public void d(int x) {
        this.x = x;
    }

    public void e(int y) {
        this.y = y;
    }

    public void f(int w) {
        this.w = w;
    }

    public void g(int h) {
        this.h = h;
    }

    public void a(Size size) {
        this.size = size;
    }

    public Style p() {
        return normal;
    }

    public Style ac() {
        return focus;
    }

    public Style ab() {
        return disabled;
    }

    public void b(boolean focusable) {
        this.focusable = focusable;
    }

    public void d(Component down) {
        this.down = down;
    }

    public void ad() {
        Component old = DeviceInfo.a().focused;
        DeviceInfo.a().focused = this;
        if (old != null)
            for (int i = 0; i < old.focusListeners.size(); i++)
                ((FocusListener) old.focusListeners.elementAt(i)).b_(old);
        for (int i = 0; i < focusListeners.size(); i++)
            ((FocusListener) focusListeners.elementAt(i)).a_(this);
        X();
    }

    public void X() {
        DeviceInfo.a().repaint();
    }

    int width() {
        return (w > 0) ? w : (size != null) ? size.w : prefWidth();
    }

    int height() {
        return (h > 0) ? h : (size != null) ? size.h : prefHeight();
    }

    int prefWidth() {
        return 0;
    }

    int prefHeight() {
        return 0;
    }

    void focusables(Vector v) {
        if (focusable)
            v.addElement(this);
    }

    void paint(Graphics g, int ox, int oy) {
        Style s = (DeviceInfo.a().focused == this) ? focus : normal;
        int px = ox + x, py = oy + y, pw = width(), ph = height();
        if (s.opacity > 0) {
            g.setColor(0xffffff);
            g.fillRect(px, py, pw, ph);
        }
        if (s.border != null)
            s.border.paint(g, px, py, pw, ph);
        g.setColor(s.color);
        g.setFont(s.font);
        paintContent(g, s, px + s.left, py + s.top, pw - s.left - s.right, ph - s.top - s.bottom);
    }

    void paintContent(Graphics g, Style s, int px, int py, int pw, int ph) {
    }
}
