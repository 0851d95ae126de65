/*
 * The MIDlet builds its UI once: it sets up DeviceInfo with this MIDlet, then a Theme, and a
 * Screen holding one "Jokes" button that reports back to a(ActionEvent). That handler creates a
 * single JokeScreen the first time and asks it to load jokes on each press. The MIDlet also keeps,
 * behind plain accessors, the update-checked flag, the current banner and a banner cache.
 */
package in.norrelio.readymadejokes;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Button;
import unnamed.DeviceInfo;
import unnamed.Screen;
import unnamed.Theme;

public final class ReadyMadeJokes extends MIDlet implements ActionListener {

    Theme theme;
    private Screen homeScreen;
    private JokeScreen jokeScreen;
    private boolean updateChecked = false;
    private Vector banner;
    private Hashtable bannerCache = new Hashtable();

    protected void startApp() {
        // homeScreen is null only on the first start, so resuming after a pause keeps the existing
        // UI.
        if (homeScreen == null) {
            DeviceInfo.a(this);
            theme = new Theme();
            homeScreen = new Screen();
            Button jokesButton = new Button("Jokes");
            jokesButton.a(this);
            homeScreen.e(jokesButton);
            homeScreen.ay();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void a(ActionEvent cmd) {
        if (jokeScreen == null)
            jokeScreen = new JokeScreen(this);
        jokeScreen.loadJokes();
    }

    Screen getHomeScreen() {
        return homeScreen;
    }

    boolean isUpdateChecked() {
        return updateChecked;
    }

    void setUpdateChecked(boolean updateChecked) {
        this.updateChecked = updateChecked;
    }

    Vector getBanner() {
        return banner;
    }

    Hashtable getBannerCache() {
        return bannerCache;
    }

    // The update answer: {"banner":[type, image URL or text, link URL]}; any other leaves the banner.
    void handleUpdateResponse(String json) {
        try {
            JSONArray b = new JSONObject(json).getJSONArray("banner");
            Vector v = new Vector();
            // If there are fewer than three elements, get throws and the old banner stays; any
            // extra elements are ignored.
            for (int i = 0; i < 3; i++)
                v.addElement(b.get(i).toString());
            // The banner is assigned only after all three are read, so it is never partly set.
            banner = v;
        } catch (Exception e) {
        }
    }
}
