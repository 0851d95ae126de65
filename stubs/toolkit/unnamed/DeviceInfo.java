// Stand-in for the obfuscated unnamed.DeviceInfo (see README).
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class DeviceInfo extends Canvas implements Runnable {

    private static DeviceInfo instance;
    private Vector keys = new Vector();
    Screen screen;
    Dialog dialog;
    Component focused;

    public static DeviceInfo a() {
        return instance;
    }

    public static void a(MIDlet midlet) {
        instance = new DeviceInfo();
        instance.setFullScreenMode(true);
        Display.getDisplay(midlet).setCurrent(instance);
        new Thread(instance).start();
    }

    public int l() {
        return getWidth();
    }

    public int m() {
        return getHeight();
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (screen != null)
            screen.paint(g, 0, 0);
        if (dialog != null)
            dialog.paint(g, getWidth(), getHeight());
    }

    protected void keyPressed(int keyCode) {
        synchronized (keys) {
            keys.addElement(new Integer(getGameAction(keyCode)));
            keys.notify();
        }
    }

    public void run() {
        while (true)
            dispatch();
    }

    // Handles the next key, if one comes within 100 ms: to the dialog, else to the focused component.
    void dispatch() {
        int action;
        synchronized (keys) {
            if (keys.isEmpty())
                try { keys.wait(100); } catch (InterruptedException e) {}
            if (keys.isEmpty())
                return;
            action = ((Integer) keys.elementAt(0)).intValue();
            keys.removeElementAt(0);
        }
        if (dialog != null) {
            dialog.key(action);
        } else if (action == FIRE) {
            if (focused instanceof Button)
                ((Button) focused).fire();
        } else if ((screen != null) && (action >= UP) && (action <= DOWN)) {
            Vector f = new Vector();
            screen.focusables(f);
            int i = f.indexOf(focused) + (((action == UP) || (action == LEFT)) ? -1 : 1);
            if ((action == DOWN) && (focused != null) && f.contains(focused.down))
                i = f.indexOf(focused.down);
            if ((i >= 0) && (i < f.size()))
                ((Component) f.elementAt(i)).ad();
        }
        repaint();
    }
}
