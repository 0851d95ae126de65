// Stand-in for the obfuscated unnamed.TextLabel (see README).
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextLabel extends Label {

    private boolean grow;

    public TextLabel(String text) {
        super(text);
    }

    public String d() {
        return text;
    }

    public void d(String text) {
        this.text = text;
    }

    public void n(int align) {
        this.align = align;
    }

    public void k(boolean editable) {
    }

    public void g(boolean grow) {
        this.grow = grow;
    }

    int height() {
        Style s = p();
        int lines = lines(s.font, width() - s.left - s.right).size();
        return grow ? Math.max(super.height(), lines * s.font.getHeight() + s.top + s.bottom) : super.height();
    }

    void paintContent(Graphics g, Style s, int px, int py, int pw, int ph) {
        Vector lines = lines(s.font, pw);
        for (int i = 0; i < lines.size(); i++)
            line(g, (String) lines.elementAt(i), px, py + i * s.font.getHeight(), pw);
    }

    private Vector lines(Font font, int pw) {
        Vector lines = new Vector();
        String line = "";
        String rest = text + " ";
        int space;
        while ((space = rest.indexOf(' ')) >= 0) {
            String word = rest.substring(0, space);
            rest = rest.substring(space + 1);
            String longer = (line.length() == 0) ? word : line + " " + word;
            if ((font.stringWidth(longer) > pw) && (line.length() > 0)) {
                lines.addElement(line);
                line = word;
            } else {
                line = longer;
            }
        }
        lines.addElement(line);
        return lines;
    }
}
