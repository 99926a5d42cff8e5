/*
 * Wraps a list of source strings to the box's width and draws them a page of lines at a time. In
 * mode 1, update reveals one more character per frame while scrolling is on. layout rewraps the
 * text and counts its characters into total, and shown counts how many of those are drawn. draw
 * spends shown across the lines in order, and picks the first visible line from the page or, in
 * mode 1, from how far the typing has reached. setSize rewraps when the width changes, but keeps
 * shown and page.
 */
package lib.engine.core.ui;

import java.util.Vector;

import lib.engine.core.system.Fonts;
import lib.engine.core.system.Painter;

/**
 * Text wrapped to the box's width. Mode 1 shows it letter by letter while scrolling (type-writer), the text
 * moving up to keep the letters being typed in view;
 * text longer than the box is shown a page at a time.
 */
public class TextBox extends Widget {

    private String[] source;
    private String[] lines = new String[0];
    private int color = 0xFFFFFF;
    private int mode;
    private boolean scrolling;
    /**
     * shown counts the characters revealed so far, and total counts the characters of all wrapped
     * lines after trimming. page is the index of the current page.
     */
    private int shown, total, page;

    public TextBox(String text, int w, int h) {
        setSize(w, h);
        setText(text);
    }

    public TextBox(String[] lines, int w, int h) {
        setSize(w, h);
        setLines(lines);
    }

    public final void setText(String text) {
        setLines(new String[] { text });
    }

    public final void setLines(String[] text) {
        source = text;
        layout();
        page = 0;
        // Mode 1 starts with nothing shown, and every other mode shows everything at once.
        shown = mode == 1 ? 0 : total;
    }

    private void layout() {
        Vector v = new Vector();
        total = 0;
        for (int i = 0; i < source.length; i++) {
            // Each source string is wrapped on its own, so it always starts a new line. A '\n'
            // inside it also breaks the line.
            String[] wrapped = lib.engine.core.util.RandomUtil.wrap(source[i], Fonts.DEFAULT, '\n', getWidth());
            for (int j = 0; j < wrapped.length; j++) {
                v.addElement(wrapped[j]);
                total += wrapped[j].length();
            }
        }
        lines = new String[v.size()];
        v.copyInto(lines);
    }

    public void setSize(int w, int h) {
        // This is checked before super.setSize changes the width. source is still null during the
        // constructor's setSize call, so nothing is wrapped before setText.
        boolean relayout = source != null && w != getWidth();
        super.setSize(w, h);
        if (relayout) {
            layout();
        }
    }

    /** Shrinks the box to its text, shown whole. */
    public final void pack() {
        shown = total;
        int w = 0;
        for (int i = 0; i < lines.length; i++) {
            w = Math.max(w, Fonts.DEFAULT.stringWidth(lines[i]));
        }
        // This calls super.setSize so that the new width does not trigger another wrap.
        super.setSize(w, getContentHeight());
    }

    public final int getContentHeight() {
        return lines.length * Fonts.DEFAULT.getHeight();
    }

    public final void setTextColor(int c) {
        color = c;
    }

    public final void setMode(int m) {
        mode = m;
        shown = m == 1 ? 0 : total;
    }

    public final void setScrolling(boolean b) {
        scrolling = b;
    }

    public final boolean isScrolling() {
        return scrolling;
    }

    /** In type-writer mode, shows one more letter while scrolling. */
    public void update() {
        if (scrolling && shown < total) {
            shown++;
        }
        super.update();
    }

    public final boolean isFinished() {
        return shown >= total;
    }

    public final void skipToEnd() {
        shown = total;
    }

    private int linesPerPage() {
        // This is at least 1, so a box shorter than one font line still shows a line.
        return Math.max(1, getHeight() / Fonts.DEFAULT.getHeight());
    }

    public final boolean isLastPage() {
        // With 3 lines per page and 7 lines, page 2 gives 9 >= 7, so it is the last page.
        return (page + 1) * linesPerPage() >= lines.length;
    }

    public final void nextPage() {
        if (!isLastPage()) {
            page++;
        }
    }

    public void draw(Painter g) {
        int fh = Fonts.DEFAULT.getHeight(), per = linesPerPage();
        int first = page * per, left = shown;
        for (int i = 0, n = shown; mode == 1 && i < lines.length && n > 0; n -= lines[i++].length()) {
            first = Math.max(first, i - per + 1); // type-writer: the line being typed stays in view
        }
        int y = getY();
        g.setColor(color);
        // Lines above the window still use up left, so the cut falls in the right place. A partly
        // revealed line is truncated.
        for (int i = 0; i < lines.length && left > 0; i++) {
            String s = lines[i];
            if (left < s.length()) {
                s = s.substring(0, left);
            }
            left -= lines[i].length();
            if (i >= first && i < first + per) {
                g.drawString(s, getX(), y, 20);
                y += fh;
            }
        }
    }
}
