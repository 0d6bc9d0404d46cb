/*
 * Calls run in order: start, then addFrame once per frame, then finish. start writes the
 * signature. The first addFrame fixes the size and writes the screen descriptor and the looping
 * extension. Each frame is then written as a graphic control extension, an image descriptor, a
 * local colour table and LZW data: buildPalette quantises the pixels, mapToPalette turns them into
 * indexes and LzwWriter packs the indexes. finish writes the trailer and closes the session, so
 * later addFrame calls return false until start runs again.
 */
package com.dalladex.echomirrormagic;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes an animated GIF89a that loops forever, FRAME_DELAY_CS hundredths of a second a frame.
 * Each frame is reduced to its own palette of up to 256 colours (median cut over 5-bit channels)
 * and LZW-coded. Every frame takes the first frame's size.
 */
public class AnimatedGifEncoder {
    /**
     * 20 hundredths is 0.2 s a frame, which is 5 frames a second.
     */
    public static final int FRAME_DELAY_CS = 20;

    private OutputStream out;
    private int width, height;
    /**
     * started gates addFrame and finish; firstFrame makes the next addFrame write the header
     * blocks that need the size.
     */
    private boolean started, firstFrame;

    public boolean start(OutputStream os) {
        out = os;
        firstFrame = true;
        try {
            writeString("GIF89a");
            started = true;
        } catch (IOException e) {
            // After a failed write, addFrame refuses every frame until start succeeds.
            started = false;
        }
        return started;
    }

    public boolean addFrame(Bitmap frame) {
        // Nothing is written for a null frame or before start.
        if (!started || frame == null) return false;
        try {
            if (firstFrame) {
                width = frame.getWidth();
                height = frame.getHeight();
                writeScreenDescriptor();
                writeLoop();
                firstFrame = false;
            } else if (frame.getWidth() != width || frame.getHeight() != height) {
                // A 640x480 frame that follows a 320x240 first frame is scaled to 320x240 before
                // its pixels are read.
                frame = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] palette = buildPalette(pixels);
            byte[] indexed = mapToPalette(pixels, palette);
            writeGraphicControl();
            writeImageDescriptor();
            writePalette(palette);
            // A new writer per frame starts with an empty sub-block and no pending bits, because
            // each image's data stands alone.
            new LzwWriter(out).write(indexed);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean finish() {
        if (!started) return false;
        // Cleared before the write, so a second finish returns false even if this write fails.
        started = false;
        try {
            // 0x3b is the GIF trailer byte.
            out.write(0x3b);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void writeScreenDescriptor() throws IOException {
        writeShort(width);
        writeShort(height);
        out.write(0x70); // no global colour table, 8-bit colour resolution
        out.write(0); // background colour index
        out.write(0); // pixel aspect ratio
    }

    private void writeLoop() throws IOException {
        // 0x21 introduces an extension, 0xff marks it as an application extension, and 0x0b is the
        // length of the 11-byte identifier that follows.
        out.write(new byte[] {0x21, (byte) 0xff, 0x0b});
        writeString("NETSCAPE2.0");
        // A 3-byte sub-block: the id 1, then the 16-bit loop count.
        out.write(new byte[] {3, 1});
        writeShort(0); // loop forever
        // Zero-length block that ends the extension.
        out.write(0);
    }

    private void writeGraphicControl() throws IOException {
        // Graphic control extension: label 0xf9, a 4-byte block, packed flags 0 (no disposal
        // method, no transparency).
        out.write(new byte[] {0x21, (byte) 0xf9, 4, 0});
        writeShort(FRAME_DELAY_CS);
        out.write(0); // no transparent colour
        out.write(0);
    }

    private void writeImageDescriptor() throws IOException {
        // Image separator; the frame is placed at 0,0 and covers the whole screen.
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        // The low 3 bits, 7, give 2^(7+1) = 256 entries.
        out.write(0x87); // local colour table of 256 entries
    }

    private void writePalette(int[] palette) throws IOException {
        // Always 768 bytes, because the descriptor declares 256 entries; entries past
        // palette.length stay 0, which is black.
        byte[] table = new byte[256 * 3];
        for (int i = 0; i < palette.length; i++) {
            table[i * 3] = (byte) (palette[i] >> 16);
            table[i * 3 + 1] = (byte) (palette[i] >> 8);
            table[i * 3 + 2] = (byte) palette[i];
        }
        out.write(table);
    }

    private void writeShort(int value) throws IOException {
        // Little-endian: 300 is written as 0x2c then 0x01.
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) out.write((byte) s.charAt(i));
    }

    private static int rgb15(int argb) {
        // Keeps the top 5 bits of each channel and drops alpha. For 0xFFFF8000: red 31 gives
        // 0x7C00, green 0x80 gives 16<<5 = 0x200, blue 0 gives 0, so the result is 0x7E00.
        return ((argb >> 9) & 0x7c00) | ((argb >> 6) & 0x3e0) | ((argb >> 3) & 0x1f);
    }

    /** Median cut: the 5-bit colours split into up to 256 boxes, each box's weighted mean a colour. */
    static int[] buildPalette(int[] pixels) {
        // Pixel count per 15-bit colour, 32768 cells.
        int[] counts = new int[1 << 15];
        for (int p : pixels) counts[rgb15(p)]++;
        List<int[]> boxes = new ArrayList<>();
        int[] colours = new int[counts.length];
        int n = 0;
        // Distinct colours in ascending order. One box holds all of them at first; with no pixels
        // it is empty and the palette ends up as a single black entry.
        for (int c = 0; c < counts.length; c++) if (counts[c] > 0) colours[n++] = c;
        boxes.add(Arrays.copyOf(colours, n));
        while (boxes.size() < 256) {
            // Picks the box with at least two colours whose red, green or blue range is widest; on
            // a tie the earliest box and channel win. Two distinct colours always differ on some
            // channel, so the loop stops only at 256 boxes or when every box holds one colour.
            int widest = -1, widestRange = 0, axis = 0;
            for (int b = 0; b < boxes.size(); b++) {
                int[] box = boxes.get(b);
                if (box.length < 2) continue;
                for (int a = 0; a < 3; a++) {
                    int min = 31, max = 0;
                    for (int c : box) {
                        // a = 0, 1, 2 selects red, green or blue, at shift 10, 5 or 0.
                        int v = (c >> (10 - 5 * a)) & 0x1f;
                        min = Math.min(min, v);
                        max = Math.max(max, v);
                    }
                    if (max - min > widestRange) {
                        widestRange = max - min;
                        widest = b;
                        axis = a;
                    }
                }
            }
            if (widest < 0) break;
            int shift = 10 - 5 * axis;
            Integer[] box = Arrays.stream(boxes.get(widest)).boxed().toArray(Integer[]::new);
            Arrays.sort(box, (x, y) -> ((x >> shift) & 0x1f) - ((y >> shift) & 0x1f));
            long total = 0;
            for (int c : box) total += counts[c];
            long half = 0;
            // split stays between 1 and length-1, so both halves are non-empty. Counts 6,1,1
            // (total 8) break at split 1, giving [6] and [1,1]; counts 1,1,6 run out at split 2,
            // giving [1,1] and [6].
            int split = 1;
            for (; split < box.length - 1; split++) {
                half += counts[box[split - 1]];
                if (half * 2 >= total) break;
            }
            // The first half replaces the box in place and the second half is appended.
            boxes.set(widest, Arrays.stream(box, 0, split).mapToInt(Integer::intValue).toArray());
            boxes.add(Arrays.stream(box, split, box.length).mapToInt(Integer::intValue).toArray());
        }
        int[] palette = new int[boxes.size()];
        for (int b = 0; b < boxes.size(); b++) {
            long r = 0, g = 0, bl = 0, weight = 0;
            for (int c : boxes.get(b)) {
                r += (long) ((c >> 10) & 0x1f) * counts[c];
                g += (long) ((c >> 5) & 0x1f) * counts[c];
                bl += (long) (c & 0x1f) * counts[c];
                weight += counts[c];
            }
            // Only an empty box has zero weight; its entry stays black.
            if (weight == 0) continue;
            palette[b] = (expand(r / weight) << 16) | (expand(g / weight) << 8) | expand(bl / weight);
        }
        return palette;
    }

    private static int expand(long five) {
        // Copies the top bits into the low bits: 31 becomes 248|7 = 255, 16 becomes 128|4 = 132,
        // and 0 stays 0.
        return (int) ((five << 3) | (five >> 2));
    }

    /** Each pixel's nearest palette colour. */
    static byte[] mapToPalette(int[] pixels, int[] palette) {
        int[] nearest = new int[1 << 15];
        // -1 marks a 15-bit colour not searched yet, so each distinct colour is matched only once.
        Arrays.fill(nearest, -1);
        byte[] indexed = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = rgb15(pixels[i]);
            if (nearest[c] < 0) {
                // Matches the pixel's 5-bit colour after expansion, not its original 8-bit
                // channels.
                int r = expand((c >> 10) & 0x1f), g = expand((c >> 5) & 0x1f), b = expand(c & 0x1f);
                int best = 0, bestDistance = Integer.MAX_VALUE;
                for (int p = 0; p < palette.length; p++) {
                    int dr = r - ((palette[p] >> 16) & 0xff), dg = g - ((palette[p] >> 8) & 0xff), db = b - (palette[p] & 0xff);
                    int d = dr * dr + dg * dg + db * db;
                    // Strict less-than keeps the lowest index on ties.
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = p;
                    }
                }
                nearest[c] = best;
            }
            // Indexes up to 255 wrap to negative bytes; LzwWriter reads them back with & 0xff.
            indexed[i] = (byte) nearest[c];
        }
        return indexed;
    }

    /** GIF's variable-length LZW over 8-bit indexes, written in sub-blocks of up to 255 bytes. */
    private static final class LzwWriter {
        /**
         * With an 8-bit minimum code size, the clear code is 2^8 and the end code 2^8+1; codes are
         * at most 12 bits, which allows 4096 of them.
         */
        private static final int CLEAR = 256, END = 257, MAX_CODES = 4096;
        private final OutputStream out;
        private final byte[] block = new byte[255];
        /**
         * bitBuffer holds the pending bits, lowest first; codeSize runs from 9 to 12.
         */
        private int blockLength, bitBuffer, bitCount, codeSize;

        LzwWriter(OutputStream out) {
            this.out = out;
        }

        void write(byte[] indexes) throws IOException {
            out.write(8); // minimum code size
            java.util.HashMap<Integer, Integer> table = new java.util.HashMap<>();
            int next = END + 1;
            codeSize = 9;
            writeCode(CLEAR);
            // prefix is the code of the current string. With no indexes it is -1, and only CLEAR
            // and END are written.
            int prefix = indexes.length > 0 ? indexes[0] & 0xff : -1;
            for (int i = 1; i < indexes.length; i++) {
                int k = indexes[i] & 0xff;
                // The prefix code (below 4096) sits above the 8-bit index, so each pair of prefix
                // and next index gets its own key.
                Integer code = table.get((prefix << 8) | k);
                if (code != null) {
                    prefix = code;
                    continue;
                }
                writeCode(prefix);
                if (next < MAX_CODES) {
                    table.put((prefix << 8) | k, next++);
                    // After code 511 is added, next is 512 and the width stays 9 bits; after code
                    // 512 is added, next is 513 > 512 and codes become 10 bits wide.
                    if (next > (1 << codeSize) && codeSize < 12) codeSize++;
                } else {
                    // When all 4096 codes are used, a CLEAR at the current width resets the table,
                    // the next code to 258 and the width to 9.
                    writeCode(CLEAR);
                    table.clear();
                    next = END + 1;
                    codeSize = 9;
                }
                prefix = k;
            }
            // Emits the last pending string.
            if (prefix >= 0) writeCode(prefix);
            writeCode(END);
            // The partial last byte goes out with zero high bits.
            if (bitCount > 0) writeByte(bitBuffer & 0xff);
            flushBlock();
            // A zero-length sub-block ends the image data.
            out.write(0);
        }

        private void writeCode(int code) throws IOException {
            // With 3 pending bits, a 9-bit code makes 12: one byte is written and 4 bits stay
            // pending. At most 7 pending bits plus 12 gives 19 bits, which fits in an int.
            bitBuffer |= code << bitCount;
            bitCount += codeSize;
            while (bitCount >= 8) {
                writeByte(bitBuffer & 0xff);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        private void writeByte(int b) throws IOException {
            block[blockLength++] = (byte) b;
            // A full sub-block goes out at once, behind its length byte of 255.
            if (blockLength == 255) flushBlock();
        }

        private void flushBlock() throws IOException {
            if (blockLength == 0) return;
            out.write(blockLength);
            out.write(block, 0, blockLength);
            blockLength = 0;
        }
    }
}
