package lib.engine.core.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Reads the resources under /res: images, encoded images, backgrounds, maps and .xma animations.
 * An .xma file is the sheet's image name (UTF), then the frame width, height and count (shorts).
 * An encoded image is a PNG whose every byte is inverted.
 */
public final class ResourceLoader {

    /** The file suffix of the background images. */
    public static String imageSuffix = ".png";
    /** The backgrounds, by index (loadBackgrounds). */
    public static Image[] backgrounds = new Image[0];
    /** The maps (loadMaps): per map its length in pixels and its background index. */
    public static short[][] maps = new short[0][];

    /**
     * Keyed by name. Entries are never removed.
     */
    private static final Hashtable cache = new Hashtable();

    private final String name;
    public Image sheet;
    public int frameWidth, frameHeight, frameCount;

    private ResourceLoader(String name) {
        this.name = name;
    }

    public static String path(String name) {
        // Names starting with "/" are used as given. Others are looked up under /res/.
        return name.startsWith("/") ? name : "/res/" + name;
    }

    public static InputStream open(String name) throws IOException {
        InputStream in = ResourceLoader.class.getResourceAsStream(path(name));
        if (in == null) {
            // getResourceAsStream returns null for a missing resource. It becomes an IOException
            // so callers see a single failure path.
            throw new IOException("no resource " + path(name));
        }
        return in;
    }

    public static Image loadImage(String name) {
        try {
            InputStream in = open(name);
            try {
                return Image.createImage(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Failures become unchecked, so callers need no throws clause.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static Image loadEncodedImage(String name) {
        try {
            InputStream in = open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                for (int b = in.read(); b >= 0; b = in.read()) {
                    // Each byte is inverted back. write keeps the low eight bits, so a read 0x0F
                    // is written as 0xF0.
                    out.write(~b);
                }
            } finally {
                in.close();
            }
            byte[] data = out.toByteArray();
            return Image.createImage(data, 0, data.length);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Loads bg0, bg1, ... (with imageSuffix) until one is missing. */
    public static void loadBackgrounds() throws IOException {
        Vector v = new Vector();
        // Loading stops at the first missing index, so anything after a gap is not loaded.
        for (InputStream in; (in = ResourceLoader.class.getResourceAsStream(path("bg" + v.size() + imageSuffix))) != null;) {
            v.addElement(Image.createImage(in));
            in.close();
        }
        // backgrounds is replaced only after every image has loaded.
        backgrounds = new Image[v.size()];
        v.copyInto(backgrounds);
    }

    /** Reads maps.dat: a count, then per map its length and background index (shorts). */
    public static void loadMaps() throws IOException {
        DataInputStream in = new DataInputStream(open("maps.dat"));
        // The count is a signed short, so a negative count makes the array creation throw.
        short[][] a = new short[in.readShort()][];
        for (int i = 0; i < a.length; i++) {
            a[i] = new short[] { in.readShort(), in.readShort() };
        }
        in.close();
        // maps is replaced only after the whole file is read, so a failed read keeps the old maps.
        maps = a;
    }

    /** Loads every animation listed in animations.dat (a count, then the names). */
    public static void loadAnimations() throws IOException {
        DataInputStream in = new DataInputStream(open("animations.dat"));
        // A name listed twice loads once, because find returns the cached entry and load skips an
        // entry whose sheet is already set.
        for (int i = in.readShort(); i > 0; i--) {
            find(in.readUTF()).load();
        }
        in.close();
    }

    /** The animation resource of that name (loaded once). */
    public static ResourceLoader find(String name) {
        // New entries are cached unloaded. load() reads them on first use.
        ResourceLoader r = (ResourceLoader) cache.get(name);
        if (r == null) {
            r = new ResourceLoader(name);
            cache.put(name, r);
        }
        return r;
    }

    public final ResourceLoader load() {
        // sheet marks a loaded entry. A failed load leaves it null, so the next call tries again.
        if (sheet == null) {
            try {
                DataInputStream in = new DataInputStream(open(name));
                String image = in.readUTF();
                // The frame fields are set before the sheet loads, so they can hold values while
                // sheet is still null.
                frameWidth = in.readShort();
                frameHeight = in.readShort();
                frameCount = in.readShort();
                in.close();
                sheet = loadImage(image);
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return this;
    }
}
