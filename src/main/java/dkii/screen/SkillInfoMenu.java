/*
 * Shows a skill's details in a SkillConsumePanel inside a framed panel. Both are added when the
 * menu is shown, with only a Back button.
 */
package dkii.screen;

import dkii.skill.Skill;
import dkii.skill.consume.SkillConsumePanel;
import lib.engine.core.ui.Container;

/** A skill's details and cost, through SkillConsumePanel (as ItemInfoMenu shows an item). */
public final class SkillInfoMenu extends BaseMenu {

	private final Skill skill;

	public SkillInfoMenu( Skill skill )
	{
		this.skill = skill;
	}

	protected void onShow( Container parent )
	{
		super.onShow( parent );
		// The same 22 px sides as the other menus, 15 px clear at the bottom.
		Panel panel = new Panel( 22, 66, getWidth() - 44, getHeight() - 66 - 15 );
		add( panel );
		// The detail panel sits 8 px inside the frame on each side.
		add( new SkillConsumePanel( skill, 30, 74, panel.getWidth() - 16, panel.getHeight() - 16 ) );
		setButtons( null, "Back" );
	}
}
