package dkii.screen;

import java.util.Vector;

import dkii.skill.CharacterInfo;
import dkii.skill.GameState;

/** The History page: the titles of the missions met so far, in story order. */
public final class HistoryMenu extends HelpMenu {

	public HistoryMenu()
	{
		super( titles() );
	}

	private static String[] titles()
	{
		Vector v = new Vector();
		int step = Math.min( GameState.getProgress().getStep(), CharacterInfo.MISSIONS.length );
		for ( int i = 0; i < step; i++ )
		{
			String t = MissionScreen.MISSION_TITLES[CharacterInfo.MISSIONS[i].titleIndex];
			if ( !v.contains( t ) )
			{
				v.addElement( t );
			}
		}
		if ( v.isEmpty() )
		{
			v.addElement( "No mission yet" );
		}
		String[] s = new String[v.size()];
		v.copyInto( s );
		return s;
	}
}
