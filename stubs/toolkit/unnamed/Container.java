// Stand-in for the obfuscated unnamed.Container (see README).
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Container extends Component {

    Vector children = new Vector();

    public void e(Component c) {
        if (Layout.stack) {
            c.y = 0;
            if (!children.isEmpty()) {
                Component last = (Component) children.lastElement();
                c.y = last.y + last.height();
            }
        }
        children.addElement(c);
    }

    public void i() {
        children.removeAllElements();
    }

    void focusables(Vector v) {
        for (int i = 0; i < children.size(); i++)
            ((Component) children.elementAt(i)).focusables(v);
    }

    void paintContent(Graphics g, Style s, int px, int py, int pw, int ph) {
        synchronized (children) {
            for (int i = 0; i < children.size(); i++)
                ((Component) children.elementAt(i)).paint(g, px, py);
        }
    }
}
