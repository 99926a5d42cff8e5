/*
 * Shows an item and, if it is assessed, its non-zero bonuses; otherwise it shows a fee label, an
 * animation and a gauge built from the item's fee. The constructor creates the gauge and starts
 * the animation, and update only refreshes the gauge label from getFee. Hidden items draw nothing.
 */
package dkii.skill.promote;

import dkii.skill.Item;
import dkii.skill.widget.Gauge;
import lib.engine.core.system.Fonts;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Animation;
import lib.engine.core.util.ResourceLoader;

/**
 *物品强化对话框
 */
public final class FeePanel extends PromotePanel {
    private Gauge feeGauge;
    private Animation animation;

    public FeePanel(Item item, int x, int y) {
        super(item, 8, 28);


        feeGauge = Gauge.create(item.getFee(), 36, 128, 48 + Fonts.DEFAULT.getHeight(), 0);
        animation = new Animation(ResourceLoader.find("jb.xma").load());
        animation.setSpeed(5);
        animation.setPosition(114, 64);
        animation.getPlayer().play();
    }

    public final void update(Item item) {
        super.update(item);
        // Only the label changes; the gauge keeps the other settings it was created with.
        feeGauge.setLabel(String.valueOf(item.getFee()));
    }

    public final void draw(Painter g) {
        if (!getItem().isHidden()) {
            int x = getX(), y = getY();

            getItem().drawItem(g, x, y);
            getItem().drawItemName(g, x + 24, y + 10, 6);

            if (getItem().isAssessed()) {

                // Bonuses start beside the icon, under the name, and advance 44 pixels per
                // non-zero entry, as in the assessment panel.
                int px = x + 24, py = y + 20;

                for (int i = 0; i < 4; ++i) {
                    if (getItem().getBonus(i) != 0) {
                        g.setColor(0xFFFFFF);
                        g.drawString(Item.BONUS_NAMES[i], px, py, 24);

                        if (getItem().getBonus(i) > 0) {
                            g.setColor(0x00FF00);
                            g.drawString("+" + getItem().getBonus(i), px, py, 20);
                        } else {
                            g.setColor(0xFF0000);
                            g.drawString("" + getItem().getBonus(i), px, py, 20);
                        }

                        px += 44;
                    }
                }

            } else {

                // Unassessed items show the fee in place of bonuses.
                g.drawString("Fee:", x + 24, y + 20, 20, 0xAB5102, 0xF7E4BF);
                animation.draw(g);
                feeGauge.draw(g);

            }
        }
    }
}
