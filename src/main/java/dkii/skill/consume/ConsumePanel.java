package dkii.skill.consume;

import dkii.skill.Skill;
import lib.engine.core.ui.Widget;

/**
 * A panel bound to one skill; updateInfo(skill) rebinds it (and runs once from the constructor).
 */
public class ConsumePanel extends Widget
{
    private Skill skill;

    public ConsumePanel( Skill skill )
    {
        updateInfo( skill );
    }

    public final Skill getSkill()
    {
        return skill;
    }

    public void updateInfo( Skill skill )
    {
        this.skill = skill;
    }
}
