// Stand-in for the obfuscated unnamed.Button (see README).
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Button extends Label {

    Picture icon;
    private Vector actions = new Vector();
    private Style pressed = new Style();

    public Button(String text) {
        super(text);
        focusable = true;
    }

    public Button(Picture icon) {
        this("");
        this.icon = icon;
    }

    public void a(Picture icon) {
        this.icon = icon;
    }

    public void a(ActionListener listener) {
        actions.addElement(listener);
    }

    public void a(FocusListener listener) {
        focusListeners.addElement(listener);
    }

    public Style o() {
        return pressed;
    }

    void fire() {
        for (int i = 0; i < actions.size(); i++)
            ((ActionListener) actions.elementAt(i)).a(new ActionEvent(this));
    }

    int prefWidth() {
        return (icon == null) ? super.prefWidth() : icon.b();
    }

    int prefHeight() {
        return (icon == null) ? super.prefHeight() : icon.c();
    }

    void paintContent(Graphics g, Style s, int px, int py, int pw, int ph) {
        if (icon == null)
            super.paintContent(g, s, px, py, pw, ph);
        else
            g.drawImage(icon.image, px + pw / 2, py + ph / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
}
