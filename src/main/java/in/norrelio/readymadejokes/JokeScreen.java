/*
 * Builds the joke-viewing screen and fetches jokes and banner data over HTTP. The constructor
 * picks layout positions and a wallpaper from the display width and starts a JokeRotator.
 * loadJokes shows a connecting dialog and runs the one-time update check, then calls
 * fetchNextJoke. fetchNextJoke steps through a cached batch of jokes, fetching a new batch when
 * the index passes its end, and then rebuilds the screen through ay. ay lays out the wallpaper,
 * the go and back buttons, an optional image, GIF or text banner, and the joke text. The static
 * gifDecoder, gifLoaded and bannerItem are shared with the rotator thread, which animates the
 * banner while gifLoaded is true.
 */
package in.norrelio.readymadejokes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Button;
import unnamed.Command;
import unnamed.Container;
import unnamed.DeviceInfo;
import unnamed.Dialog;
import unnamed.FocusListener;
import unnamed.Label;
import unnamed.Layout;
import unnamed.Picture;
import unnamed.Screen;
import unnamed.Size;
import unnamed.TextLabel;
import unnamed.Theme;

/**
 * The same instance is registered as action listener on the go, back and banner buttons and as
 * focus listener on go and back in ay.
 */
public final class JokeScreen extends Screen implements ActionListener, FocusListener {

    private MIDlet midlet;
    private Button goButton;
    private Button backButton;
    private Random random;
    private TextLabel jokeLabel;
    private Theme theme;
    private String linkUrl;
    private Picture bannerImage;
    /**
     * Defaults are kept for any display width other than 360 or 320; the constructor overrides
     * some of them for those two widths.
     */
    private int contentWidth = 160;
    private int buttonWidth = 120;
    private String wallpaperPath;
    /**
     * Absolute pixel positions and sizes used by ay; jokeX stays 10 in every branch, while jokeY
     * changes only for width 320, to 50.
     */
    private int jokeX = 10;
    private int jokeY = 60;
    private int buttonY = 230;
    private int imageY = 260;
    private int copyrightY = 300;
    private int jokeHeight = 160;
    /**
     * 1-based: fetchNextJoke increments it first and then reads element jokeIndex - 1, so 0 means
     * nothing has been shown yet.
     */
    private int jokeIndex = 0;
    private int backX = 120;
    private String fontName = "RMJFont14";
    private String currentJoke;
    /**
     * Joke strings from the last fetch whose jokes array was non-empty; a failed fetch or an empty
     * array leaves it as it was.
     */
    private Vector jokes;
    /**
     * Filled once in the constructor; passing null to Manager lists the content types for all
     * protocols.
     */
    private String[] supportedContentTypes;

    /**
     * Static so JokeRotator can reach them directly; each new JokeScreen replaces gifDecoder, and
     * ay replaces bannerItem when the banner type is IMG or TEXT.
     */
    static GifDecoder gifDecoder;
    static boolean gifLoaded = false;
    static Button bannerItem;

    /**
     * Calls a(null) and then c(0) on each of p(), ac() and ab(), and also on o() when the
     * component is a Button, so all of them get the same two settings.
     */
    private static void clearBorders(unnamed.Component component) {
        component.p().a((unnamed.Border) null);
        component.ac().a((unnamed.Border) null);
        component.ab().a((unnamed.Border) null);
        // The cast is needed to reach o(), which this code calls only through a Button.
        if(component instanceof unnamed.Button)
            ((unnamed.Button) component).o().a((unnamed.Border) null);

        component.p().c(0);
        component.ac().c(0);
        component.ab().c(0);
        if(component instanceof unnamed.Button)
            ((unnamed.Button) component).o().c(0);
    }

    /**
     * A ClassCastException follows if the MIDlet passed in is not a ReadyMadeJokes, since the
     * theme and later all network results go through that class.
     */
    public JokeScreen(MIDlet midlet) {
        this.midlet = midlet;

        random = new Random();
        random.setSeed(System.currentTimeMillis());
        theme = ((ReadyMadeJokes) midlet).theme;
        // Each construction replaces the static decoder that JokeRotator reads.
        gifDecoder = new GifDecoder();
        supportedContentTypes = Manager.getSupportedContentTypes(null);

        // Content width depends on the display width
        if(DeviceInfo.a().l() == 360)
            contentWidth = 240;
        else if(DeviceInfo.a().l() == 320)
            contentWidth = 200;
        else
            contentWidth = 160;

        // Worked values: width 360 gives contentWidth 240 and buttonWidth 180; width 320 gives 200
        // and 120; any other width keeps 160 and 120.
        if(DeviceInfo.a().l() == 360)
            buttonWidth = 180;
        else
            buttonWidth = 120;

        if(DeviceInfo.a().l() == 360) {
            wallpaperPath = "/wallpaper360x360.jpg";
            backX = 180;
            jokeHeight = 180;
            buttonY = 250;
            imageY = 280;
            copyrightY = 320;
        } else if(DeviceInfo.a().l() == 320) {
            wallpaperPath = "/wallpaper320x240.jpg";
            jokeX = 10;
            jokeY = 50;
            jokeHeight = 100;
            buttonY = 160;
            imageY = 185;
            copyrightY = 225;
            backX = 180;
        } else
            wallpaperPath = "/wallpaper240x320.jpg";

        // The rotator idles, checking every ten seconds, until ay sets gifLoaded and bannerItem.
        JokeRotator rotator = new JokeRotator(this);
        rotator.start();
    }

    /**
     * Posts the display width, height and device id as a form body and hands the response text to
     * the MIDlet's handleUpdateResponse. The flag is set before the request, so loadJokes does not
     * retry the check after a failure.
     */
    private void checkForUpdate() {
        ((ReadyMadeJokes) midlet).setUpdateChecked(true);
        String jsonOutput = "";
        String urlUpdate = "http://update.laughline.example/api/a.php";
        String paramStr = "c=j&a=jokes&pm=&l=en&v=1.1&dw=" + DeviceInfo.a().l() + "&dh=" + DeviceInfo.a().m() + "&i=" + (new DeviceId().get());

        HttpConnection c = null;
        DataInputStream dis = null;
        DataOutputStream dos = null;
        try {
            c = (HttpConnection) Connector.open(urlUpdate, Connector.READ_WRITE);
            c.setRequestMethod(HttpConnection.POST);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("User-Agent", "ReadyMadeJokes/1.1");
            // The length counts the bytes of the default-charset encoding, the same bytes written
            // to the stream below.
            c.setRequestProperty("Content-Length", paramStr.getBytes().length + "");
            dos = c.openDataOutputStream();
            dos.write(paramStr.getBytes());
            dos.flush();
            // For a non-200 status, or a response without a known length where getLength returns
            // -1, jsonOutput stays empty and that empty string is still passed on.
            if (c.getResponseCode() == HttpConnection.HTTP_OK) {
                dis = c.openDataInputStream();
                int len = (int) c.getLength();
                if (len != -1) {
                    byte[] raw = readBody(dis, len);
                    jsonOutput = new String(raw);
                }
             }
        } catch (Exception e) {
            // After any exception the error dialog is shown and handleUpdateResponse is skipped.
            e.printStackTrace();
            showConnectionError();
            return;
        } finally {
            // Streams are closed before the connection, each in its own try so one failing close
            // does not skip the others.
            if (dis != null) try { dis.close(); } catch (Exception ex) {}
            if (dos != null) try { dos.close(); } catch (Exception ex) {}
            if (c != null) try { c.close(); } catch (Exception ex) {}
        }
        ((ReadyMadeJokes) midlet).handleUpdateResponse(jsonOutput);
    }

    /**
     * The connecting dialog and the update check both depend on the same flag; checkForUpdate sets
     * it, so both are skipped on later calls.
     */
    public void loadJokes() {
        Container container = new Container();

        if (!((ReadyMadeJokes) midlet).isUpdateChecked()) {
            container.a(new Size(contentWidth, 100));
            Label item = new Label("Connecting to the");
            item.p().a(theme.c("mPustakFont12"));
            item.d(0);
            item.e(30);
            item.f(contentWidth);
            item.m(4);
            container.e(item);
            item = new Label("Internet...");
            item.p().a(theme.c("mPustakFont12"));
            item.d(0);
            item.e(45);
            item.f(contentWidth);
            item.m(4);
            container.e(item);
            container.p().a(unnamed.Border.b(20, 20));
            container.ac().a(unnamed.Border.b(20, 20));
            container.p().b(0, 0, 0, 0);
            container.ac().b(0, 0, 0, 0);
            Dialog.a("CONNECTING", container, null, 0, null, 2000L);
        }

        if (!((ReadyMadeJokes) midlet).isUpdateChecked()) {
            checkForUpdate();
        }

        fetchNextJoke();

    }

    /**
     * Shows an error dialog with a single Continue command, then clears gifLoaded so the rotator
     * stops animating, and calls ay on the MIDlet's home screen.
     */
    private void showConnectionError() {
        TextLabel errLabel;
        Container cPopup = new Container();
        cPopup.a(new Size(contentWidth, 100));
        errLabel = new TextLabel("Internet Access Error! Please check Internet accesss settings & permissions, and restart the app.");
        errLabel.p().a(theme.c("mPustakFont12"));
        errLabel.k(false);
        errLabel.b(false);
        errLabel.p().a((unnamed.Border) null);
        errLabel.f(contentWidth - 10);
        errLabel.g(100);
        errLabel.d(0);
        errLabel.e(10);
        errLabel.n(4);
        cPopup.e(errLabel);
        cPopup.p().a(unnamed.Border.b(20, 20));
        cPopup.ac().a(unnamed.Border.b(20, 20));
        cPopup.p().b(0, 0, 0, 0);
        cPopup.ac().b(0, 0, 0, 0);
        Command[] cmds = new Command[1];
        cmds[0] = new Command("Continue");

        Dialog.p(true);
        Dialog.a("Error", cPopup, cmds);
        gifLoaded = false;
        ((ReadyMadeJokes) midlet).getHomeScreen().ay();
    }

    /**
     * Synchronized so the go-button thread and loadJokes cannot advance jokeIndex or replace jokes
     * at the same time; the back action also synchronizes on this.
     */
    private synchronized void fetchNextJoke() {
        jokeIndex++;

        // Worked case: with 5 cached jokes and jokeIndex at 4, it becomes 5 and element 4 is
        // shown; the next call makes it 6, which exceeds 5, so a new batch is fetched.
        if ((jokes != null) && ((jokes.size() > 0) && (jokeIndex <= jokes.size()))) {

            //Already a joke exists. So dont call the fetch jokes
            currentJoke = jokes.elementAt(jokeIndex - 1).toString();

        } else {
            //No joke exists. So call fetch jokes.
            jokeIndex = 1;

            String urlJokes = "http://update.laughline.example/api/j.php";
            // Same fields as the update request, plus jr and jm.
            String paramStr = "c=j&a=jokes&pm=&l=en&v=1.1&jr=en&jm=0&dw=" + DeviceInfo.a().l() + "&dh=" + DeviceInfo.a().m() + "&i=" + (new DeviceId().get());

            HttpConnection c = null;
            DataInputStream dis = null;
            DataOutputStream dos = null;
            try {
                c = (HttpConnection) Connector.open(urlJokes, Connector.READ_WRITE);
                c.setRequestMethod(HttpConnection.POST);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.setRequestProperty("User-Agent", "ReadyMadeJokes/1.1");
                c.setRequestProperty("Content-Length", paramStr.getBytes().length + "");
                dos = c.openDataOutputStream();
                dos.write(paramStr.getBytes());
                dos.flush();
                // If the status is not 200 or the length is unknown, jokes keeps the old batch, so
                // with jokeIndex reset to 1 the first old joke is shown again.
                if (c.getResponseCode() == HttpConnection.HTTP_OK) {
                    // The response is JSON with every byte XORed with 11.
                    dis = c.openDataInputStream();
                    int len = (int) c.getLength();
                    if (len != -1) {
                        byte[] raw = readBody(dis, len);
                        byte[] nRaw = new byte[raw.length];

                        for(int i = 0; i < nRaw.length; i++)
                            nRaw[i] = (byte) (raw[i] ^ 11);

                        String jsonStr = new String(nRaw);
                        if (jsonStr.length() > 0) {
                            JSONObject jObj = new JSONObject(jsonStr);
                            JSONArray jokesArray = jObj.getJSONArray("jokes");
                            // A new Vector is created only for a non-empty array; an empty array
                            // keeps the previous batch.
                            if (jokesArray.length() > 0) {
                                jokes = new Vector();
                                for (int i = 0, j = jokesArray.length(); i < j; i++) {
                                    Object entry = jokesArray.opt(i);
                                    // opt returns null for a missing index, so these checks turn
                                    // missing or non-object entries into JSONExceptions, which the
                                    // catch below reports as a connection error.
                                    if (entry == null) {
                                        throw new JSONException("JSONArray[" + i + "] not found.");
                                    }
                                    if (!(entry instanceof JSONObject)) {
                                        throw new JSONException("JSONArray[" + i + "] is not a JSONObject.");
                                    }
                                    JSONObject jsonObject = (JSONObject) entry;
                                    String joke = jsonObject.getString("j");
                                    // getString throws JSONException when a key is absent, so
                                    // every entry must carry both j and l even though only j is
                                    // stored.
                                    String language = jsonObject.getString("l");
                                    jokes.addElement(joke);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Returning here skips ay, so the joke screen is not rebuilt; showConnectionError
                // has already redrawn the home screen.
                showConnectionError();
                return;
            } finally {
                if (dis != null) try { dis.close(); } catch (Exception ex) {}
                if (dos != null) try { dos.close(); } catch (Exception ex) {}
                if (c != null) try { c.close(); } catch (Exception ex) {}
            }
            // Runs the update check after every new batch, whatever the flag that loadJokes tests.
            checkForUpdate();

            // With no batch available even after the fetch, the error message becomes the joke
            // text.
            if ((jokes != null) && ((jokes.size() > 0) && (jokeIndex <= jokes.size()))) {
                currentJoke = jokes.elementAt(jokeIndex - 1).toString();
            } else {
                currentJoke = "Internet Access Error! Please check Internet accesss settings & permissions, and restart the app.";
            }
        }
        ay();
    }

    /**
     * Lays out every component again on each call, after super.ay() and i(), using the positions
     * chosen in the constructor and the current joke.
     */
    @Override
    public void ay() {
        super.ay();

        i();
        Layout.m(false);
        try {
            a(new unnamed.Size(DeviceInfo.a().l(), DeviceInfo.a().m()));
            p().a((unnamed.Border) null);
            Picture wallpaper = Picture.a(wallpaperPath);
            a(wallpaper);
            unnamed.Component item;

            item = new unnamed.Label("");
            item.g(90);
            item.d(0);
            item.e(60);
            clearBorders(item);
            e(item);

            Label copyright = new unnamed.Label("(c) 2011 Example Studio");
            copyright.p().a(theme.c("mPustakFont"));
            copyright.d(0);
            copyright.e(copyrightY);
            copyright.f(DeviceInfo.a().l());
            clearBorders(copyright);
            copyright.m(4);
            copyright.p().b(0xffffff);
            e(copyright);

            // A one-space label plus an image; a_ and b_ swap this image when focus changes.
            goButton = new unnamed.Button(" ");
            goButton.d(0);
            goButton.e(buttonY);
            goButton.f(buttonWidth);
            goButton.m(4);
            clearBorders(goButton);

            goButton.a(unnamed.Picture.a("/GO.png"));
            goButton.a((ActionListener) this);
            goButton.a((FocusListener) this);
            e(goButton);

            backButton = new unnamed.Button(" ");
            // Go stays at x 0, while back sits at x 120 by default and at 180 for widths 360 and
            // 320.
            backButton.d(backX);
            backButton.e(buttonY);
            backButton.f(buttonWidth);
            backButton.m(4);
            clearBorders(backButton);

            backButton.a(unnamed.Picture.a("/BACK.png"));
            backButton.a((ActionListener) this);
            backButton.a((FocusListener) this);
            e(backButton);

            // The banner Vector is read by position: element 0 is the type, 1 the image URL or
            // banner text, 2 the link opened on click; a type other than IMG or TEXT adds no
            // banner.
            Vector banner = ((ReadyMadeJokes) midlet).getBanner();
            if (banner != null) {
                String bType = banner.elementAt(0).toString();
                linkUrl = banner.elementAt(2).toString();

                if (bType.equals("IMG")) { // image banner, cached or downloaded
                    String url;
                    try {
                        Hashtable bannerCache = ((ReadyMadeJokes) midlet).getBannerCache();
                        byte[] b;
                        // Downloaded bytes are cached by URL in the MIDlet's Hashtable so a later
                        // ay reuses them; a failed download returns null, is not cached, and is
                        // tried again next time.
                        if (bannerCache.containsKey(banner.elementAt(1).toString())) {
                            b = (byte[]) bannerCache.get(banner.elementAt(1).toString());
                        } else {
                            b = downloadImage(banner.elementAt(1).toString());
                            if (b != null) {
                                bannerCache.put(banner.elementAt(1).toString(), b);
                            }
                        }

                        url = banner.elementAt(1).toString();
                        // The branch is chosen from the URL suffix, not the data: a URL ending in
                        // .gif goes to the decoder and sets gifLoaded for the rotator, anything
                        // else is decoded as a still picture, and a null b there makes b.length
                        // throw into the fallback below.
                        if ((url != null) && (url.toUpperCase().endsWith(".GIF"))) { // gif
                            gifDecoder.read(new ByteArrayInputStream(b));
                            bannerImage = gifDecoder.getImage();
                            gifLoaded = true;
                        } else {
                            // decode as a still image
                            gifLoaded = false;
                            bannerImage = Picture.a(b, 0, b.length);
                        }
                        if ((bannerImage.c() > 40) || (bannerImage.b() > DeviceInfo.a().l())) {
                            bannerImage = bannerImage.a(DeviceInfo.a().l(), 40);
                        }

                        // Stored in the static field the rotator reads; this screen is its
                        // listener, so a click opens linkUrl.
                        bannerItem = new unnamed.Button(bannerImage);
                        bannerItem.d(0);
                        bannerItem.e(imageY);
                        bannerItem.f(DeviceInfo.a().l());
                        bannerItem.g(40);
                        bannerItem.m(4);

                        bannerItem.p().b(0, 0, 0, 0);
                        bannerItem.ac().b(0, 0, 0, 0);
                        bannerItem.o().b(0, 0, 0, 0);
                        bannerItem.p().c(0);
                        bannerItem.ac().c(0);
                        bannerItem.o().c(0);
                        bannerItem.p().a((unnamed.Border) null);
                        bannerItem.ac().a(unnamed.Border.a(1, 0xffffff));
                        bannerItem.a((ActionListener) this);


                        e(bannerItem);
                    } catch (Exception ex) {
                        // Any failure while loading or decoding falls back to a text banner with a
                        // fixed link and clears gifLoaded so the rotator leaves the banner alone.
                        gifLoaded = false;
                        bannerItem = new unnamed.Button("www.laughline.example");
                        linkUrl = "http://www.laughline.example";
                        bannerItem.d(0);
                        bannerItem.e(imageY);
                        bannerItem.f(DeviceInfo.a().l());
                        bannerItem.g(40);
                        bannerItem.m(4);
                        bannerItem.p().c(0);
                        bannerItem.ac().c(0);
                        bannerItem.o().c(0);
                        bannerItem.p().b(0xffffff);
                        bannerItem.ac().b(0xffffff);
                        bannerItem.o().b(0xffffff);
                        bannerItem.p().a((unnamed.Border) null);
                        bannerItem.ac().a(unnamed.Border.a(1, 0xffffff));
                        bannerItem.a((ActionListener) this);


                        e(bannerItem);
                    }
                } else if (bType.equals("TEXT")) {
                    // A text banner shows element 1 as its label and still links to element 2.
                    gifLoaded = false;
                    bannerItem = new unnamed.Button(banner.elementAt(1).toString());
                    bannerItem.d(0);
                    bannerItem.e(imageY);
                    bannerItem.f(DeviceInfo.a().l());
                    bannerItem.g(40);
                    bannerItem.m(4);
                    bannerItem.p().c(0);
                    bannerItem.ac().c(0);
                    bannerItem.o().c(0);
                    bannerItem.p().b(0xffffff);
                    bannerItem.ac().b(0xffffff);
                    bannerItem.o().b(0xffffff);
                    bannerItem.p().a((unnamed.Border) null);
                    bannerItem.ac().a(unnamed.Border.a(1, 0xffffff));
                    bannerItem.a((ActionListener) this);
                    e(bannerItem);
                }
            }
            
            // currentJoke is set by fetchNextJoke before it calls ay; if ay runs before the first
            // fetch it is still null.
            jokeLabel = new TextLabel(currentJoke);
            jokeLabel.d(jokeX);
            jokeLabel.e(jokeY);
            // At x 10 with width display minus 20 the label leaves 10 pixels on each side, for
            // example 220 wide on a 240 display.
            jokeLabel.f(DeviceInfo.a().l() - 20);
            jokeLabel.g(jokeHeight);
            jokeLabel.k(false);
            jokeLabel.b(true);
            jokeLabel.g(true);
            jokeLabel.p().c(0);
            jokeLabel.ac().c(0);
            jokeLabel.ab().c(0);
            jokeLabel.p().b(0xffffff);
            jokeLabel.ac().b(0xffffff);
            jokeLabel.ab().b(0xffffff);
            jokeLabel.ac().a(unnamed.Border.a(10, 10, 0xfaf8cc));
            jokeLabel.p().a(theme.c(fontName));
            jokeLabel.ac().a(theme.c(fontName));
            jokeLabel.ab().a(theme.c(fontName));
            jokeLabel.n(4);
            e(jokeLabel);

            
            // When this ay added no banner, both buttons get whatever bannerItem already holds,
            // which is null until some banner has been built.
            goButton.d(bannerItem);
            backButton.d(bannerItem);

            goButton.ad();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the banner bytes with GET; returns null for a non-200 status or an unknown length,
     * and also after any exception, in which case the error dialog is shown as well.
     */
    private byte[] downloadImage(String imageUrl) {
        HttpConnection c = null;
        DataInputStream dis = null;
        DataOutputStream dos = null;
        byte[] raw;

        try {
            c = (HttpConnection) Connector.open(imageUrl, Connector.READ_WRITE);
            c.setRequestMethod(HttpConnection.GET);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("User-Agent", "ReadyMadeJokes/1.1");
            dos = c.openDataOutputStream();
            dos.flush();
            if (c.getResponseCode() != HttpConnection.HTTP_OK) {
                return null;
            }
            dis = c.openDataInputStream();
            int len = (int) c.getLength();
            if (len == -1) {
                return null;
            }
            raw = readBody(dis, len);
            return raw;
        } catch (Exception e) {
            e.printStackTrace();
            showConnectionError();
            return null;
        } finally {
            if (dis != null) try { dis.close(); } catch (Exception ex) {}
            if (dos != null) try { dos.close(); } catch (Exception ex) {}
            if (c != null) try { c.close(); } catch (Exception ex) {}
        }
    }

    /**
     * Reads exactly len bytes in chunks of at most 4096: len 10000 takes at least three reads of
     * 4096, 4096 and 1808. A stream that ends early throws EOFException, and len 0 returns an
     * empty array.
     */
    private static byte[] readBody(DataInputStream dis, int len) throws IOException {
        if (len < 0) {
            throw new IOException("Invalid content length");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int remaining = len;
        while (remaining > 0) {
            // Capping the request at remaining keeps the read from going past len.
            int n = dis.read(buf, 0, Math.min(buf.length, remaining));
            if (n == -1) {
                throw new EOFException();
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Dispatches on the event source: back shows the home screen, go fetches the next joke on a
     * new thread, the banner opens linkUrl through platformRequest, and any other Button edits the
     * joke label text.
     */
    public void a(ActionEvent cmd) {
        if (cmd.a() == backButton) {
            // Locking this makes back wait until a running fetchNextJoke has finished before the
            // home screen is drawn.
            synchronized (this) {
                gifLoaded = false;
                ((ReadyMadeJokes) midlet).getHomeScreen().ay();
            }
        } else if (cmd.a() == goButton) {
            // A separate thread keeps the network request in fetchNextJoke out of this callback.
            new Thread() {
                public void run() {
                    fetchNextJoke();
                }
            }.start();
        } else if (cmd.a() == bannerItem) {
            if (linkUrl != null) {
                try {
                    ((ReadyMadeJokes) midlet).platformRequest(linkUrl);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } else if (cmd.a() instanceof unnamed.Button) {
            unnamed.Button b = (unnamed.Button) cmd.a();
            String text = b.av();

            // When av() is "C" the last character of jokeLabel.d() is dropped; any other text is
            // appended only while that string is shorter than 3, so "12" becomes "125" and further
            // presses change nothing.
            if (text.equals("C")) {
                if (jokeLabel.d().length() > 0) {
                    jokeLabel.d(jokeLabel.d().substring(0, jokeLabel.d().length() - 1));
                }
            } else {
                if (jokeLabel.d().length() < 3) {
                    jokeLabel.d(jokeLabel.d() + text);
                }
            }
        }
    }

    /**
     * Puts the _zoom image on the go or back button passed in and calls X(); other components are
     * ignored, and an image that fails to load is only printed.
     */
    public void a_(unnamed.Component focusedComponent) {
        try {

            if (focusedComponent == goButton) {
                goButton.a(unnamed.Picture.a("/GO_zoom.png"));
                goButton.X();
            } else if(focusedComponent == backButton) {
                backButton.a(unnamed.Picture.a("/BACK_zoom.png"));
                backButton.X();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Puts the plain GO or BACK image back, the counterpart of a_.
     */
    public void b_(unnamed.Component focusedComponent) {
        try {
            if (focusedComponent == goButton) {
                goButton.a(unnamed.Picture.a("/GO.png"));
                goButton.X();
            } else if(focusedComponent == backButton) {
                backButton.a(unnamed.Picture.a("/BACK.png"));
                backButton.X();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
