/*
 * Shows a two-entry list inside a bordered panel. When an entry is picked while the dialog is
 * open, it closes and hides itself and adds either the history menu or the equipment screen to the
 * root container.
 */
package dkii.screen;

import lib.engine.core.ui.Container;
import lib.engine.core.ui.ListControl;

/**
 * 提供在当前页面显示列表
 */
public final class ArchiveMenu extends BaseMenu {

	/** 标签 **/
	private static final String[] choices = { "History", "Furnishing Director" };

	/**
	 * 打开
	 */
	public final void onShow( Container parent )
	{
		super.onShow(parent);
		add( new Panel( 22, 66, getWidth() - 44, getHeight() - 66 - 14 ) );
		add( new ListPopup( this, choices, 22, 66, getWidth() - 44, getHeight() - 66 - 14, false ) );
		setButtons( "OK", null );
	}

	/**
	 * 选择
	 */
	public final void onSelect( ListControl control, String s )
	{
		// Selections count only in state 1, the open state; a dialog that has already started
		// closing ignores them.
		if ( getState() == 1 )
		{
			close();
			setVisible(false);
			setActive(false);
			setFocused(false);
			if ( s.equals( "History" ) )
			{
				getRoot().add( new HistoryMenu() );
			}
			else if ( s.equals( "Furnishing Director" ) )
			{
				getRoot().add( new EquipmentScreen() );
			}
		}
	}

}
