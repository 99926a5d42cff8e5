/*
 * Static helpers that share one Random: bounded random integers, RGB colour ramps interpolated in
 * steps of 1/256 for each channel, and text wrapping by the pixel width of a font.
 */
package lib.engine.core.util;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Random numbers, colour ramps and text wrapping.
 */
public final class RandomUtil {

    private static final Random random = new Random();

    private RandomUtil() {
    }

    /** 0 to n - 1. */
    public static int nextInt(int n) {
        // The unsigned shift clears the sign bit, so the remainder is never negative. n <= 0 gives
        // 0 instead of a division error.
        return n <= 0 ? 0 : (random.nextInt() >>> 1) % n;
    }

    /** a to b, both included. */
    public static int between(int a, int b) {
        // If b < a, the bound is <= 0, so the result is a.
        return a + nextInt(b - a + 1);
    }

    /** steps colours from one RGB colour to another. */
    public static int[] gradient(int from, int to, int steps) {
        int[] c = new int[steps];
        for (int i = 0; i < steps; i++) {
            // k is the blend in 256ths, so the ends are exact. With steps 3, k is 0, 128 and 256,
            // giving from, the midpoint and to. With steps 1, only to is produced.
            int k = steps > 1 ? i * 256 / (steps - 1) : 256;
            int r = mix(from >> 16, to >> 16, k), g = mix(from >> 8, to >> 8, k), b = mix(from, to, k);
            c[i] = (r << 16) | (g << 8) | b;
        }
        return c;
    }

    private static int mix(int a, int b, int k) {
        // Each channel is masked to one byte. For example, a 0, b 255 and k 128 give 127.
        a &= 0xFF;
        b &= 0xFF;
        return a + (b - a) * k / 256;
    }

    /** Splits the text at the separator, then wraps each part to lines no wider than maxWidth. */
    public static String[] wrap(String text, Font font, char separator, int maxWidth) {
        Vector lines = new Vector();
        int start = 0;
        // The <= keeps an empty text or a trailing separator as one empty line.
        while (start <= text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) {
                end = text.length();
            }
            String part = text.substring(start, end);
            int from = 0;
            do {
                int to = from + 1;
                // to grows while the next character still fits. It always takes at least one
                // character, so a glyph wider than maxWidth cannot stall the loop.
                while (to < part.length() && font.substringWidth(part, from, to + 1 - from) <= maxWidth) {
                    to++;
                }
                if (to > part.length()) {
                    to = part.length();
                }
                if (to < part.length()) {
                    // The break goes after the last space inside the line, and trim drops that
                    // space. With no space past from, the word is cut.
                    int space = part.lastIndexOf(' ', to);
                    if (space > from) {
                        to = space + 1;
                    }
                }
                lines.addElement(part.substring(from, to).trim());
                from = to;
            } while (from < part.length());
            start = end + 1;
        }
        String[] a = new String[lines.size()];
        lines.copyInto(a);
        return a;
    }
}
