package dkii.skill.consume;

import dkii.skill.Skill;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * The skill page's bottom box: the selected skill's icon, level, score and requirement.
 */
public final class SkillPreview extends Widget
{
    private Skill skill;

    public SkillPreview( Skill skill )
    {
        this.skill = skill;
    }

    public final void setSkill( Skill skill )
    {
        this.skill = skill;
    }

    public final void draw( Painter g )
    {
        if ( skill.getId() >= 0 )
        {
            skill.drawDetails( g, getX(), getY() );
        }
    }
}
