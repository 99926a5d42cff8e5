/*
 * Draws nine attribute rows 22 pixels apart: labels on the left from the set for the current
 * stats' class index, and next-stat values at x + 120, coloured by Attributes.colorFor from the
 * current and next value. Values are drawn one by one at fixed offsets, so labels and values line
 * up only while each label set keeps nine entries in this order.
 */
package dkii.skill.stats;

import game.GameContext;
import dkii.skill.Attributes;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * 角色属性显示面板
 */
public final  class StatsPanel extends Widget implements GameContext
{
    private Attributes currentStats;
    private Attributes nextStats;
    /**
     * One label set per class index; only the sixth entry, the resource name, differs.
     */
    private static final String[][] labels = new String[][]
    {
        { "Forces", "Agile", "Mentality", "Defense", "Life", "Nội khí", "Attack", "Defense", "Bạo kích" },
        { "Forces", "Agile", "Mentality", "Defense", "Life", "Essential resources", "Attack", "Defense", "Bạo kích" },
        { "Forces", "Agile", "Mentality", "Defense", "Life", "Magic", "Attack", "Defense", "Bạo kích" }
    };

    /**
     * Both stats objects are held by reference and read on every draw, so changes made to them
     * show on the next frame.
     */
    public StatsPanel(Attributes currentStats, Attributes nextStats) {
        this.currentStats = currentStats;
        this.nextStats = nextStats;
    }

    public final void draw(Painter g )
    {
        int x = getX(), y = getY();

        for ( int i = 0; i < labels[currentStats.getClassIndex()].length; ++i ) {
            g.drawString( labels[currentStats.getClassIndex()][i], x, y + i * 22, 20, 0xAB5102, 0xF7E4BF );
        }

        g.setColor( Attributes.colorFor( currentStats.getForces(), nextStats.getForces() ) );
        g.drawString( String.valueOf( nextStats.getForces() ), x + 120, y, 24 );

        g.setColor( Attributes.colorFor( currentStats.getAgile(), nextStats.getAgile() ) );
        g.drawString( String.valueOf( nextStats.getAgile() ), x + 120, y + 22, 24 );

        g.setColor( Attributes.colorFor( currentStats.getMentality(), nextStats.getMentality() ) );
        g.drawString( String.valueOf( nextStats.getMentality() ), x + 120, y + 44, 24 );

        g.setColor( Attributes.colorFor( currentStats.getDefense(), nextStats.getDefense() ) );
        g.drawString( String.valueOf( nextStats.getDefense() ), x + 120, y + 66, 24 );

        g.setColor( Attributes.colorFor( currentStats.getLife(), nextStats.getLife() ) );
        // Life, inner force, attack and defense rating are fixed-point values scaled by 10000 and
        // divided for display; the first four rows are shown raw.
        g.drawString( String.valueOf( nextStats.getLife() / 10000L ), x + 120, y + 88, 24 );

        g.setColor( Attributes.colorFor( currentStats.getInnerForce(), nextStats.getInnerForce() ) );
        g.drawString( String.valueOf( nextStats.getInnerForce() / 10000L ), x + 120, y + 110, 24 );

        g.setColor( Attributes.colorFor( currentStats.getAttack(), nextStats.getAttack() ) );
        g.drawString( String.valueOf( nextStats.getAttack() / 10000L ), x + 120, y + 132, 24 );

        g.setColor( Attributes.colorFor( currentStats.getDefenseRating(), nextStats.getDefenseRating() ) );
        g.drawString( String.valueOf( nextStats.getDefenseRating() / 10000L ), x + 120, y + 154, 24 );

        g.setColor( Attributes.colorFor(currentStats.getCriticalRate(), nextStats.getCriticalRate() ) );
        // Critical rate is in hundredths of a percent: 1507 prints 15.07% because a remainder
        // below 10 gets '.0', and 250 prints 2.50%.
        g.drawString( String.valueOf( nextStats.getCriticalRate() / 100L )+( nextStats.getCriticalRate() % 100L < 10 ? ".0" : "." )+String.valueOf( nextStats.getCriticalRate() % 100L )+'%', x + 120, y + 176, 24 );
    }
}
