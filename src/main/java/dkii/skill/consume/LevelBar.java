/*
 * Shows one outlined text line with the bound character's level and unspent skill points; both are
 * read anew on each draw, so a setCharacter call shows on the next frame.
 */
package dkii.skill.consume;

import dkii.skill.Attributes;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * The hero's level and unspent skill points under the skill grid.
 */
public final class LevelBar extends Widget
{
    private Attributes character;

    public LevelBar( Attributes character )
    {
        this.character = character;
        setSize( 104, 16 );
    }

    public final void setCharacter( Attributes character )
    {
        this.character = character;
    }

    public final void draw( Painter g )
    {
        // Anchor 20 is TOP|LEFT in MIDP terms, so the text hangs from the widget's top-left
        // corner.
        g.drawString( "Lv " + character.getLevel() + "  Points " + character.getSkillPoints(), getX(), getY(), 20, 0xAB5102, 0xF7E4BF );
    }
}
