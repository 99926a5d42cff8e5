/*
 * Draws four lines for the bound Attributes, 14 pixels apart. Attack and defense are shown divided
 * by 10000, and the critical rate as a percent with two decimals.
 */
package dkii.skill.stats;

import dkii.skill.Attributes;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * Beside the attribute slots: attack, defense, critical rate and skill points.
 */
public final class SkillView extends Widget
{
    private final Attributes player;

    public SkillView( Attributes player )
    {
        this.player = player;
    }

    public final void draw( Painter g )
    {
        int x = getX(), y = getY(), crit = player.getCriticalRate();
        g.setColor( 0xF7E4BF );
        g.drawString( "Attack " + player.getAttack() / 10000, x, y, 20 );
        g.drawString( "Defense " + player.getDefenseRating() / 10000, x, y + 14, 20 );
        // crit counts hundredths of a percent: 1505 gives 15, then .0, then 5, so 15.05%; 1550
        // gives 15.50%.
        g.drawString( "Bạo kích " + crit / 100 + ( crit % 100 < 10 ? ".0" : "." ) + crit % 100 + "%", x, y + 28, 20 );
        g.drawString( "Skill points " + player.getSkillPoints(), x, y + 42, 20 );
    }
}
