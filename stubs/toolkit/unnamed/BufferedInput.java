// Stand-in for the obfuscated unnamed.BufferedInput (see README).
package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class BufferedInput extends BufferedInputStream {

    public BufferedInput(InputStream in, int size) {
        super(in, size);
    }
}
