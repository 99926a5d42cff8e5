/*
 * Draws five rows 16 pixels apart for the bound Attributes: class name, level, experience against
 * the next threshold, life, and inner force, the last two divided by 10000. The class index
 * selects both the heroBases row and the Skill.elementNames label, so both arrays need an entry
 * for every class.
 */
package dkii.skill.stats;

import dkii.skill.Attributes;
import dkii.skill.CharacterInfo;
import dkii.skill.Skill;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * Beside the portrait: class, level, experience, life and the class's resource.
 */
public final class StatsSummary extends Widget
{
    private Attributes player;

    public StatsSummary( Attributes player )
    {
        update( player );
    }

    /**
     * Rebinding takes effect at the next draw, because nothing is cached.
     */
    public final void update( Attributes player )
    {
        this.player = player;
    }

    public final void draw( Painter g )
    {
        int x = getX(), y = getY(), classIndex = player.getClassIndex();
        g.drawString( CharacterInfo.heroBases[classIndex].name, x, y, 20, 0xAB5102, 0xF7E4BF );
        g.setColor( 0xF7E4BF );
        g.drawString( "Lv " + player.getLevel(), x, y + 16, 20 );
        g.drawString( "Exp " + player.getExp() + "/" + player.getNextExp(), x, y + 32, 20 );
        g.drawString( "Life " + player.getLife() / 10000, x, y + 48, 20 );
        g.drawString( Skill.elementNames[classIndex] + " " + player.getInnerForce() / 10000, x, y + 64, 20 );
    }
}
