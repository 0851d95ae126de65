/*
 * Runs the whole MIDlet in a headless emulator. start points the HTTP proxy at a local port and
 * launches the app; press injects key game actions; shown reads the dialog and screen texts by
 * reflection, so await can poll for an expected text. Most tests run LaughlineServer on a
 * temporary folder of jokes, banner lines and images. Others use a closed port, or an HttpServer
 * that sends its answer in two parts. A static listener collects emulator messages, so opens can
 * check which URL the phone is asked to open.
 */
package in.norrelio.readymadejokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Semaphore;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import server.LaughlineServer;
import unnamed.DeviceInfo;
import unnamed.Label;
import unnamed.Picture;

public class ReadyMadeJokesTest {

    /**
     * The label texts shown above each joke, each ending in | as texts joins them.
     */
    private static final String JOKES = "|(c) 2011 Example Studio| | |";
    /**
     * Static because the listener is registered once for the class; the emulator adds to it from
     * its own thread.
     */
    private static final Vector messages = new Vector();

    static {
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                messages.addElement(text);
            }
        });
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // The server replacement on a folder with two jokes, these banner lines and this resource; the app.
    private LaughlineServer serve(String banner, String image) throws Exception {
        // Two jokes, so a third GO runs past the last one and makes a second request.
        Files.writeString(folder.newFile("jokes.txt").toPath(), "A joke\nB joke\n");
        if (banner != null)
            Files.writeString(folder.newFile("banner.txt").toPath(), banner);
        if (image != null)
            Files.copy(getClass().getResourceAsStream(image), new File(folder.getRoot(), image).toPath());
        // Port 0 lets the system choose a free port; the chosen one is read back from server.port.
        LaughlineServer server = LaughlineServer.start(0, folder.getRoot());
        start(server.port);
        press(Canvas.FIRE);
        return server;
    }

    private static void start(int port) {
        // With the local server as proxy, requests to any host, such as update.laughline.example,
        // reach it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", ReadyMadeJokes.class.getName()});
    }

    private static void press(int action) {
        // The game action is turned into this device's key code; the emulator's canvas maps it
        // back with getGameAction.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(DeviceInfo.a().getKeyCode(action));
    }

    private static Object field(Object o, String name) throws Exception {
        // Searches the class and then each superclass, so fields declared in a toolkit base class
        // can be read.
        for (Class c = o.getClass(); ; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
            }
    }

    private static int iconWidth(Object button) throws Exception {
        return ((Picture) field(button, "icon")).b();
    }

    // What the phone shows: the dialog's title and texts over the screen, else the screen's texts.
    private static String shown() throws Exception {
        Object dialog = field(DeviceInfo.a(), "dialog");
        // With a dialog open, this gives e.g. "CONNECTING:Connecting to the|Internet...| over
        // Jokes|".
        return ((dialog == null) ? "" : field(dialog, "title") + ":" + texts(field(dialog, "body")) + " over ")
                + texts(field(DeviceInfo.a(), "screen"));
    }

    /**
     * Goes depth first through each container's children; every Label adds its text followed by |.
     */
    private static String texts(Object c) throws Exception {
        if (c instanceof Label)
            return ((Label) c).av() + "|";
        String s = "";
        Vector children = (Vector) field(c, "children");
        for (int i = 0; i < children.size(); i++)
            s += texts(children.elementAt(i));
        return s;
    }

    private static void await(String expected) throws Exception {
        // Polls every 50 ms and fails after 15 s, reporting what is shown.
        for (long end = System.currentTimeMillis() + 15000; !shown().startsWith(expected); Thread.sleep(50))
            if (System.currentTimeMillis() > end)
                fail("not shown: " + expected + " in " + shown());
    }

    private static int asked(LaughlineServer server, String part) {
        int n = 0;
        // Requests are recorded as "METHOD path body", so " /api/j.php " matches only that exact
        // path.
        for (String request : server.requests)
            n += request.contains(part) ? 1 : 0;
        return n;
    }

    // DOWN from GO to the banner, FIRE: the phone is asked to open url.
    private static void opens(String url) throws Exception {
        messages.clear();
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        // A Vector's toString ends in "]", so this waits for the last message to be the URL one,
        // for at most 100 polls of 50 ms.
        for (int i = 0; !messages.toString().endsWith("URL: " + url + "]"); i++) {
            assertTrue(messages.toString(), i < 100);
            Thread.sleep(50);
        }
    }

    @Test
    public void withNoServerEachErrorLeadsHome() throws Exception {
        // Opening and closing a socket on port 0 gives a port that nothing listens on, so every
        // request fails.
        ServerSocket free = new ServerSocket(0);
        free.close();
        start(free.getLocalPort());
        await("Jokes|");
        press(Canvas.FIRE);
        await("CONNECTING:Connecting to the|Internet...| over Jokes|");
        // The error is shown twice; each one is dismissed with FIRE before the home screen
        // returns.
        for (int i = 0; i < 2; i++) {
            await("Error:Internet Access Error!");
            press(Canvas.FIRE);
            Thread.sleep(1000);
        }
        assertEquals("Jokes|", shown());
    }

    @Test
    public void goShowsTheNextJokeAndPastTheLastAsksTheServerAgain() throws Exception {
        LaughlineServer server = serve(null, null);
        await(JOKES + "A joke|");
        press(Canvas.FIRE);
        await(JOKES + "B joke|");
        press(Canvas.FIRE);
        await(JOKES + "A joke|");
        String id = server.requests.get(0).replaceAll(".*&i=", "");
        assertFalse(id.isEmpty());
        assertEquals(server.requests.size(), asked(server, "&i=" + id));
        // One request at start, and one when GO runs past B joke.
        assertEquals(2, asked(server, " /api/j.php "));
    }

    @Test
    public void aTextBannerOpensItsLinkTheFocusedButtonZoomsAndBackGoesHome() throws Exception {
        serve("TEXT\nHi there\nhttp://www.laughline.example/hi\n", null);
        await(JOKES + "Hi there|A joke|");
        Object jokeScreen = field(MIDletBridge.getCurrentMIDlet(), "jokeScreen");
        // GO starts focused with the larger icon; after UP, focus moves to BACK and the widths
        // swap.
        assertEquals(72, iconWidth(field(jokeScreen, "goButton")));
        assertEquals(60, iconWidth(field(jokeScreen, "backButton")));
        opens("http://www.laughline.example/hi");
        press(Canvas.UP);
        Thread.sleep(300);
        assertEquals(60, iconWidth(field(jokeScreen, "goButton")));
        assertEquals(72, iconWidth(field(jokeScreen, "backButton")));
        press(Canvas.FIRE);
        await("Jokes|");
    }

    @Test
    public void anAnswerInPartsIsReadWholeAndKeysWorkWhileItComes() throws Exception {
        final Semaphore asked = new Semaphore(0), more = new Semaphore(0);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/j.php", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Encoded byte by byte with XOR 11, as LaughlineServer encodes its answer.
                byte[] answer = "{\"jokes\":[{\"j\":\"A joke\",\"l\":\"en\"}]}".getBytes();
                for (int i = 0; i < answer.length; i++)
                    answer[i] ^= 11;
                exchange.sendResponseHeaders(200, answer.length);
                // Sends only the first 9 bytes, then blocks until the test releases more.
                exchange.getResponseBody().write(answer, 0, 9);
                exchange.getResponseBody().flush();
                asked.release();
                more.acquireUninterruptibly(); // the rest when the test allows
                exchange.getResponseBody().write(answer, 9, answer.length - 9);
                exchange.close();
            }
        });
        server.start();
        start(server.getAddress().getPort());
        press(Canvas.FIRE);
        // Waits for the first part, then gives the app 300 ms in the middle of reading it.
        asked.acquire();
        Thread.sleep(300);
        more.release();
        await(JOKES + "A joke|");
        // With a single joke, the next GO sends a new request, which stays half-sent until more is
        // released.
        press(Canvas.FIRE);
        asked.acquire();
        // A key pressed during the download must still move focus: BACK then shows the larger
        // icon.
        press(Canvas.RIGHT);
        Thread.sleep(300);
        assertEquals(72, iconWidth(field(field(MIDletBridge.getCurrentMIDlet(), "jokeScreen"), "backButton")));
        more.release();
    }

    private static int pixel(Picture p, int x, int y) throws Exception {
        int[] argb = new int[1];
        ((Image) field(p, "image")).getRGB(argb, 0, 1, x, y, 1, 1);
        return argb[0];
    }

    @Test
    public void gifDecoderDrawsEachFrameOverTheOneBefore() throws Exception {
        start(0); // the phone makes the Pictures
        GifDecoder decoder = new GifDecoder();
        decoder.read(getClass().getResourceAsStream("/fixture.gif"));
        assertEquals(2, decoder.getFrameCount());
        // The fixture's delays are 10 and 20 hundredths of a second.
        assertEquals(100, decoder.getDelay(0));
        assertEquals(200, decoder.getDelay(1));
        for (int y = 0; y < 8; y++) {
            // interlaced rows: red over green; then blue, and the first frame through the transparent half
            assertEquals((y < 4) ? 0xffff0000 : 0xff00ff00, pixel(decoder.getFrame(0), 7, y));
            assertEquals(0xff0000ff, pixel(decoder.getFrame(1), 0, y));
            assertEquals(pixel(decoder.getFrame(0), 7, y), pixel(decoder.getFrame(1), 7, y));
        }
    }

    @Test
    public void aGifBannerShowsItsFirstFrameThenTheRotatorPlaysTheNext() throws Exception {
        serve("IMG\nhttp://update.laughline.example/fixture.gif\nhttp://x\n", "/fixture.gif");
        await(JOKES + "|A joke|");
        // The first frame appears at once; the loop then allows up to 300 polls of 50 ms for the
        // banner to switch to frame 1.
        assertSame(JokeScreen.gifDecoder.getImage(), field(JokeScreen.bannerItem, "icon"));
        for (int i = 0; field(JokeScreen.bannerItem, "icon") != JokeScreen.gifDecoder.getFrame(1); i++) {
            assertTrue(i < 300);
            Thread.sleep(50);
        }
    }

    @Test
    public void aStillBannerIsDownloadedOnceAndNotAnimated() throws Exception {
        LaughlineServer server = serve("IMG\nhttp://update.laughline.example/GO.png\nhttp://x\n", "/GO.png");
        await(JOKES + "|A joke|");
        assertEquals(60, iconWidth(JokeScreen.bannerItem));
        // A PNG banner sets no GIF state; after the next joke, the image has still been requested
        // only once.
        assertFalse(JokeScreen.gifLoaded);
        press(Canvas.FIRE);
        await(JOKES + "|B joke|");
        assertEquals(1, asked(server, " /GO.png "));
    }

    @Test
    public void aBannerImageThatCannotBeHadFallsBackToTheSiteLink() throws Exception {
        serve("IMG\nhttp://update.laughline.example/none.png\nhttp://x\n", null);
        // When the image request gets a 404, the banner shows this text and opens the site link.
        await(JOKES + "www.laughline.example|A joke|");
        opens("http://www.laughline.example");
    }
}
