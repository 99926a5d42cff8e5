package dkii.screen;

import dkii.skill.Attributes;
import dkii.skill.Item;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/** One of CharacterScreen's four attribute slots: a "+" box (lit while a point can go there), the name and value. */
public final class SkillSlot extends Widget {

	private final int index;
	private Attributes player;

	public SkillSlot( Attributes player, int index, int x, int y )
	{
		this.index = index;
		setBounds( x, y, 11, 11 );
		refresh( player );
	}

	public void refresh( Attributes player )
	{
		this.player = player;
	}

	public void draw( Painter g )
	{
		int x = getX(), y = getY();
		g.setColor( player.getPropertyPoints() > 0 && player.getSkillLevel( index ) < 99 ? 0xDEC15A : 0x5A4632 );
		g.drawRect( x, y, 10, 10 );
		g.fillRect( x + 3, y + 5, 5, 1 );
		g.fillRect( x + 5, y + 3, 1, 5 );
		g.drawString( Item.BONUS_NAMES[index] + " " + player.getSkillLevel( index ), x + 16, y + 5, 6, 0xF7E4BF, 0x2A1408 );
	}
}
