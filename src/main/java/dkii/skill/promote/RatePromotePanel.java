/*
 * Draws an item with its promotion cost gauge, an animation, the success rate, and the level and
 * value change for one more level. The constructor builds the gauge from getPromoteCost and starts
 * the animation, while update refreshes only the gauge label. At the last Item.LEVELS entry a
 * message replaces these rows, and hidden items draw nothing.
 */
package dkii.skill.promote;

import dkii.skill.GameState;
import dkii.skill.Item;
import dkii.skill.widget.Gauge;
import lib.engine.core.system.Fonts;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Animation;
import lib.engine.core.util.ResourceLoader;

/**
 * 物品强化面板，显示成功率
 */
public final class RatePromotePanel extends PromotePanel {
    private Gauge costGauge;
    private Animation animation;

    public RatePromotePanel(Item item, int x, int y) {
        super(item, x, y);

        costGauge = Gauge.create(item.getPromoteCost(), 36, 128, 48 + Fonts.DEFAULT.getHeight(), 0);
        animation = new Animation(ResourceLoader.find("jb.xma").load());
        animation.setSpeed(5);
        animation.setPosition(114, 64);
        animation.getPlayer().play();
    }

    public final void update(Item item) {
        super.update(item);
        costGauge.setLabel(String.valueOf(item.getPromoteCost()));
    }

    public final void draw(Painter g) {
        if (!getItem().isHidden()) {
            int x = getX(), y = getY();

            getItem().drawItem(g, x, y);
            getItem().drawItemName(g, x + 24, y + 10, 6);

            if (getItem().getLevel() < Item.LEVELS.length - 1) {
                // Type 0 items feed the equipment's base value into getValue and others its bonus
                // value; the input is 0 without equipment.
                Equipment attributes = GameState.player().getEquipment();
                int attributeValue = 0;

                if (attributes.getIndex() >= 0) {
                    if (getItem().getType() == 0) {
                        attributeValue = attributes.getBaseValue();
                    } else {
                        attributeValue = attributes.getBonusValue();
                    }
                }

                Item.drawFrame(g, x + 24, y + 20);
                animation.draw(g);
                costGauge.draw(g);

                // The rate is in hundredths of a percent, and a remainder below 10 gets '.0', so
                // 1205 prints 12.05% and 1234 prints 12.34%.
                g.drawString("Rate:" + getItem().getRate() / 100 + ( getItem().getRate() % 100 < 10 ? ".0" : "." ) + getItem().getRate() % 100 + "%", x + 24, y + 40, 20, 0xAB5102, 0xF7E4BF);
                g.drawString("Level" + getItem().getLevel() + " → " + (getItem().getLevel() + 1), x + 24, y + 60, 20, 0xAB5102, 0xF7E4BF);
                // Both values are divided by 10000 for display; the right-hand one is taken at the
                // next level.
                g.drawString(getItem().getName() + " " + getItem().getValue(attributeValue) / 10000L + " → " + getItem().getValueAt(attributeValue, getItem().getLevel() + 1) / 10000L, x + 24, y + 80, 20, 0xAB5102, 0xF7E4BF);
            } else {
                g.drawString("can not continue to promote chemical", x + 24, y + 20, 20, 0xAB5102, 0xF7E4BF);
            }
        }
    }
}
