// Stand-in for the obfuscated unnamed.Label (see README).
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Label extends Component {

    String text;
    int align;

    public Label(String text) {
        this.text = text;
    }

    public void m(int align) {
        this.align = align;
    }

    public String av() {
        return text;
    }

    int prefWidth() {
        return p().font.stringWidth(text) + p().left + p().right;
    }

    int prefHeight() {
        return p().font.getHeight() + p().top + p().bottom;
    }

    void paintContent(Graphics g, Style s, int px, int py, int pw, int ph) {
        line(g, text, px, py, pw);
    }

    void line(Graphics g, String t, int px, int py, int pw) {
        if (align == 4)
            g.drawString(t, px + pw / 2, py, Graphics.TOP | Graphics.HCENTER);
        else
            g.drawString(t, px, py, Graphics.TOP | Graphics.LEFT);
    }
}
