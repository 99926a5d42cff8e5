/*
 * A volume dialog with three levels mapped to 0, 20 and 40. When shown, it preselects entry volume
 * / 20; choosing an entry sets index * 20 and deactivates the dialog. Key 64 of event type 1 also
 * deactivates it, and all other keys and types fall through to the base handler.
 */
package dkii.screen;

import lib.engine.core.system.GameEngine;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.ListControl;
import lib.engine.core.util.SoundPlayer;

/**
 * 音量
 */
public final class VolumeMenu extends DialogScreen {

	/** 标签 **/
	private static final String[] levelNames = { "Off", "Low", "High" };

	/** 弹出窗口 **/
	private ListPopup popup;

	/**
	 * 创建音量
	 */
	public VolumeMenu()
	{
		setBounds( 8,
		// y
				( GameEngine.getInstance().getHeight() - 16 - 64 ) >> 1,
				// w
				GameEngine.getInstance().getWidth() - 16, // h
				64 + 16 );

		// 设置渲染按钮
		setButtons( "OK", "Back" );
	}

	/**
	 * 打开
	 */
	public final void onShow( Container parent )
	{
		super.onShow(parent);
		add( new Panel( 0, 0, getWidth(), getHeight() ) );
		add( ( popup = new ListPopup( this, levelNames, getWidth(), getHeight() ) ) );
		// A volume that is not a multiple of 20 rounds down here; 35 preselects Low.
		popup.setSelectedIndex( SoundPlayer.getVolume() / 20 );
	}

	/**
	 * 选择
	 */
	public final void onSelect( ListControl control, String s )
	{
		SoundPlayer.setVolume( control.getSelectedIndex() * 20 );
		setActive(false);
	}

	/**
	 * 关闭
	 */
	public final boolean handleKey( int type, int key )
	{
		switch ( type )
		{
			case 1:
				switch ( key )
				{
					case 64:
						setActive(false);
						return false;
				}
			default:
				return super.handleKey(type, key);
		}
	}
}
