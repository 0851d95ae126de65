/*
 * Reads the stream byte by byte: the header and logical screen size, an optional global colour
 * table, then a loop over image descriptors and extensions. A graphic control extension stores the
 * delay, transparent index and disposal method for the next image. readImage LZW-decodes that
 * image, paints its visible pixels onto the shared canvas, saves a copy of the canvas as a Picture
 * with its delay, then applies disposal and clears the control fields. read must run before the
 * frame accessors, which index the vectors it fills.
 */
package in.norrelio.readymadejokes;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import unnamed.Picture;

// Decodes a GIF87a/GIF89a stream into its frames, each drawn over the one before.
final class GifDecoder {

    private InputStream in;
    private int width;
    private int height;
    private int[] globalTable;
    /**
     * Holds width*height ARGB values, row by row, and starts all 0 (transparent), so areas no
     * frame paints stay transparent.
     */
    private int[] canvas;
    private Vector frames;
    private Vector delays;
    /**
     * These three hold the latest graphic control extension until readImage uses them up; -1 in
     * transparent means no index is transparent.
     */
    private int delay;
    private int transparent = -1;
    private int dispose;

    void read(InputStream is) throws IOException {
        in = is;
        frames = new Vector();
        delays = new Vector();
        if (readByte() != 'G' || readByte() != 'I' || readByte() != 'F')
            throw new IOException("Not a GIF");
        // Only "GIF" is checked; the version is skipped, so 87a and 89a both pass.
        in.skip(3);
        width = readShort();
        height = readShort();
        int packed = readByte();
        // Skips the background colour index and the pixel aspect ratio.
        in.skip(2);
        // Size is 2 << (low three bits): 7 gives 256 entries, 0 gives 2.
        globalTable = ((packed & 0x80) != 0) ? readTable(2 << (packed & 7)) : null;
        canvas = new int[width * height];
        int code;
        // This uses in.read directly, so the end of the stream (-1), the trailer or any other byte
        // ends the loop without an exception.
        while ((code = in.read()) == 0x2C || code == 0x21) {
            if (code == 0x2C) {
                readImage();
            } else if (readByte() == 0xF9) { // graphic control extension
                // The extension's block size byte, read and ignored.
                readByte();
                packed = readByte();
                dispose = (packed >> 2) & 7;
                // Hundredths of a second become milliseconds: 10 gives 100.
                delay = readShort() * 10;
                int index = readByte();
                transparent = ((packed & 1) != 0) ? index : -1;
                readBlocks();
            } else {
                // Other extensions are skipped whole; their label byte was already read in the
                // condition.
                readBlocks();
            }
        }
    }

    Picture getImage() {
        return (frames.size() > 0) ? getFrame(0) : null;
    }

    int getFrameCount() {
        return frames.size();
    }

    Picture getFrame(int i) {
        return (Picture) frames.elementAt(i);
    }

    int getDelay(int i) {
        return ((Integer) delays.elementAt(i)).intValue();
    }

    private void readImage() throws IOException {
        int ix = readShort(), iy = readShort(), iw = readShort(), ih = readShort();
        int packed = readByte();
        int[] table = ((packed & 0x80) != 0) ? readTable(2 << (packed & 7)) : globalTable;
        // The byte read first is the LZW minimum code size.
        byte[] pixels = decode(readByte(), iw * ih);

        int[] before = canvas.clone();
        // Interlace passes: rows 0,8,16…; then 4,12…; then 2,6,10…; then the odd rows.
        int[] starts = {0, 4, 2, 1}, steps = {8, 8, 4, 2};
        int pass = 0, row = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            if ((packed & 0x40) != 0) { // interlaced
                // Jumps to the next pass once row leaves the image. With ih=8, lines come out 0,
                // 4, 2, 6, 1, 3, 5, 7.
                while (row >= ih)
                    row = starts[++pass];
                line = row;
                row += steps[pass];
            }
            for (int j = 0; (j < iw) && (iy + line < height); j++) {
                int index = pixels[i * iw + j] & 0xff;
                // Transparent indexes, and indexes the table doesn't cover, leave the canvas pixel
                // unchanged, so the earlier frame shows through.
                if ((ix + j < width) && (index != transparent) && (table != null) && (index < table.length))
                    canvas[(iy + line) * width + ix + j] = table[index];
            }
        }
        // The clone stops later painting from changing this frame.
        frames.addElement(Picture.a(canvas.clone(), width, height));
        delays.addElement(new Integer(delay));
        // Disposal runs after the snapshot, so it changes only what later frames are drawn over.
        if (dispose == 2) { // restore the frame's area to the (transparent) background
            for (int y = iy; y < Math.min(iy + ih, height); y++)
                for (int x = ix; x < Math.min(ix + iw, width); x++)
                    canvas[y * width + x] = 0;
        } else if (dispose == 3) { // restore what was there before it
            canvas = before;
        }
        // A control extension applies only to the single image that follows it.
        delay = 0;
        transparent = -1;
        dispose = 0;
    }

    // LZW: the codes of the image's data sub-blocks into count colour indexes.
    private byte[] decode(int minSize, int count) throws IOException {
        byte[] data = readBlocks();
        // The clear code is 2^minSize, the end code is clear+1, and new entries start at clear+2.
        // With minSize 2, these are 4, 5 and 6, and codes start 3 bits wide.
        int clear = 1 << minSize;
        int size = minSize + 1, mask = (1 << size) - 1, available = clear + 2;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        // Holds one code's expansion in reverse order; 4096 is the 12-bit code limit.
        byte[] stack = new byte[4097];
        for (int c = 0; c < clear; c++)
            suffix[c] = (byte) c;
        byte[] out = new byte[count];
        // datum and bits form a bit buffer read from the least significant bit first; pos indexes
        // data and n counts the output bytes.
        int old = -1, first = 0, bits = 0, datum = 0, top = 0, pos = 0, n = 0;
        while (n < count) {
            // Any bytes still on the stack are emitted before the next code is read.
            if (top == 0) {
                while ((bits < size) && (pos < data.length)) {
                    datum |= (data[pos++] & 0xff) << bits;
                    bits += 8;
                }
                // If the data runs out, the rest of out stays 0, which is colour index 0.
                if (bits < size)
                    break;
                int code = datum & mask;
                datum >>= size;
                bits -= size;
                if (code == clear) {
                    size = minSize + 1;
                    mask = (1 << size) - 1;
                    available = clear + 2;
                    old = -1;
                    continue;
                }
                if ((code == clear + 1) || (code > available))
                    break;
                // The first code after a clear is output as is and adds no table entry.
                if (old == -1) {
                    stack[top++] = suffix[code];
                    old = first = code;
                    continue;
                }
                int current = code;
                // This code is not in the table yet: its string is old's string followed by old's
                // first byte.
                if (code == available) {
                    stack[top++] = (byte) first;
                    code = old;
                }
                while (code >= clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                // The new entry is old's string plus the first byte of this expansion. Once the
                // table holds 4096 entries, no more are added and the width stays 12 bits.
                if (available < 4096) {
                    prefix[available] = (short) old;
                    suffix[available] = (byte) first;
                    // The width grows when the next free slot passes the mask: with size 3 (mask
                    // 7), available reaching 8 makes it 4 bits.
                    if ((++available > mask) && (available < 4096)) {
                        size++;
                        mask = (1 << size) - 1;
                    }
                }
                old = current;
            }
            out[n++] = stack[--top];
        }
        return out;
    }

    private int[] readTable(int n) throws IOException {
        int[] table = new int[n];
        for (int i = 0; i < n; i++)
            table[i] = 0xff000000 | (readByte() << 16) | (readByte() << 8) | readByte();
        return table;
    }

    private byte[] readBlocks() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n;
        // Each sub-block is a length byte followed by that many bytes; a zero length ends the
        // list.
        while ((n = readByte()) > 0)
            while (n-- > 0)
                out.write(readByte());
        return out.toByteArray();
    }

    private int readShort() throws IOException {
        // Little-endian.
        return readByte() | (readByte() << 8);
    }

    private int readByte() throws IOException {
        int b = in.read();
        if (b < 0)
            throw new EOFException();
        return b;
    }
}
