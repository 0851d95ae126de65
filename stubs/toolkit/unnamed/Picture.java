// Stand-in for the obfuscated unnamed.Picture (see README).
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Picture {

    Image image;

    private Picture(Image image) {
        this.image = image;
    }

    public static Picture a(String resource) throws IOException {
        return new Picture(Image.createImage(resource));
    }

    public static Picture a(byte[] data, int offset, int length) {
        return new Picture(Image.createImage(data, offset, length));
    }

    public static Picture a(int[] argb, int w, int h) {
        return new Picture(Image.createRGBImage(argb, w, h, true));
    }

    public int b() {
        return image.getWidth();
    }

    public int c() {
        return image.getHeight();
    }

    public Picture a(int w, int h) {
        int sw = b(), sh = c();
        int[] src = new int[sw * sh];
        image.getRGB(src, 0, sw, 0, 0, sw, sh);
        int[] dst = new int[w * h];
        for (int i = 0; i < dst.length; i++)
            dst[i] = src[(i / w) * sh / h * sw + (i % w) * sw / w];
        return a(dst, w, h);
    }
}
