// Stand-in for the obfuscated unnamed.Dialog (see README).
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Dialog {

    private static boolean inside;
    private String title;
    private Container body;
    private Command[] cmds;
    private int index;
    private Command picked;

    public static void p(boolean commandsInside) {
        inside = commandsInside;
    }

    public static void a(String title, Container body, Command[] cmds, int type, Picture icon, long ms) {
        Dialog d = show(title, body, cmds);
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
        d.hide();
    }

    public static Command a(String title, Container body, Command[] cmds) {
        Dialog d = show(title, body, cmds);
        while (d.picked == null)
            DeviceInfo.a().dispatch();
        d.hide();
        return d.picked;
    }

    private static Dialog show(String title, Container body, Command[] cmds) {
        Dialog d = new Dialog();
        d.title = title;
        d.body = body;
        d.cmds = (cmds == null) ? new Command[0] : cmds;
        DeviceInfo.a().dialog = d;
        DeviceInfo.a().repaint();
        return d;
    }

    private void hide() {
        DeviceInfo.a().dialog = null;
        DeviceInfo.a().repaint();
    }

    void key(int action) {
        if (cmds.length == 0)
            return;
        if (action == Canvas.FIRE)
            picked = cmds[index];
        else if (((action == Canvas.LEFT) || (action == Canvas.UP)) && (index > 0))
            index--;
        else if (((action == Canvas.RIGHT) || (action == Canvas.DOWN)) && (index < cmds.length - 1))
            index++;
    }

    void paint(Graphics g, int sw, int sh) {
        Font font = Font.getDefaultFont();
        int fh = font.getHeight();
        int bh = body.height();
        int w = body.width() + 8;
        int h = fh + bh + 8 + ((inside && (cmds.length > 0)) ? fh + 6 : 0);
        int x = (sw - w) / 2, y = (sh - h) / 2;
        g.setColor(0xffffff);
        g.fillRect(x, y, w, h);
        g.setColor(0);
        g.drawRect(x, y, w - 1, h - 1);
        g.setFont(font);
        g.drawString(title, x + 4, y + 2, Graphics.TOP | Graphics.LEFT);
        body.paint(g, x + 4 - body.x, y + fh + 4 - body.y);
        int cx = inside ? x : 0, cy = inside ? y + fh + bh + 8 : sh - fh - 4;
        int cw = (inside ? w : sw) / Math.max(cmds.length, 1);
        for (int i = 0; i < cmds.length; i++) {
            g.setColor((i == index) ? 0x404040 : 0xffffff);
            g.fillRect(cx + i * cw + 2, cy, cw - 4, fh + 2);
            g.setColor((i == index) ? 0xffffff : 0);
            g.drawString(cmds[i].name, cx + i * cw + cw / 2, cy + 1, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
