// Stand-in for the obfuscated unnamed.Theme (see README).
package unnamed;

import javax.microedition.lcdui.Font;

public class Theme {

    // The number that ends the name picks the size: up to 12 small, up to 15 medium, above large.
    public Font c(String name) {
        int i = name.length();
        while ((i > 0) && Character.isDigit(name.charAt(i - 1)))
            i--;
        int size = Font.SIZE_MEDIUM;
        if (i < name.length()) {
            int n = Integer.parseInt(name.substring(i));
            size = (n <= 12) ? Font.SIZE_SMALL : (n <= 15) ? Font.SIZE_MEDIUM : Font.SIZE_LARGE;
        }
        return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, size);
    }
}
