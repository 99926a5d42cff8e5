package dkii.skill.consume;

import dkii.skill.Skill;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * A 20 x 20 skill icon cell of the skill grid and of the hot keys.
 */
public final class SkillSlot extends Widget
{
    private Skill skill;

    public SkillSlot( Skill skill )
    {
        this.skill = skill;
        setSize( 20, 20 );
    }

    public final Skill getSkill()
    {
        return skill;
    }

    public final void setSkill( Skill skill )
    {
        this.skill = skill;
    }

    public final void draw( Painter g )
    {
        skill.drawIcon( g, getX(), getY() );
    }
}
