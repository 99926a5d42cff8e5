/*
 * Holds a scene's actors and paints them nearest-last, so figures lower on the screen cover those
 * behind. getMonsters filters the living Monster children and is what the foe counts read.
 */
package dkii.battle;

import java.util.Vector;

import lib.engine.core.system.Painter;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.Widget;

// The actors of a scene, painted from the back of the ground to the front.
public class ActorLayer extends Container {

    // The monsters still alive.
    public Vector getMonsters() {
        // A new Vector on each call, holding only monsters not yet dead.
        Vector v = new Vector();
        for (int i = 0; i < size(); i++) {
            if (get(i) instanceof Monster && !((Monster) get(i)).isDead()) {
                v.addElement(get(i));
            }
        }
        return v;
    }

    public int getMonsterCount() {
        return getMonsters().size();
    }

    public void paint(Painter g) {
        int n = size();
        // Insertion sort by bottom edge; equal bottoms keep their add order, so the sort is
        // stable.
        Widget[] a = new Widget[n];
        for (int i = 0; i < n; i++) {
            Widget w = get(i);
            int j = i;
            for (; j > 0 && a[j - 1].getBottom() > w.getBottom(); j--) {
                a[j] = a[j - 1];
            }
            a[j] = w;
        }
        // Children are positioned in layer coordinates, so the layer offset is applied around
        // their paints.
        g.translate(getX(), getY());
        for (int i = 0; i < n; i++) {
            if (a[i].isVisible() && a[i].isActive()) {
                a[i].paint(g);
            }
        }
        g.translate(-getX(), -getY());
    }
}
