package dkii.screen;

import engine.core.kit.gfx.Viewport;
import engine.core.kit.ui.Container;
import engine.core.kit.ui.ListControl;
import engine.core.kit.ui.Widget;
import engine.core.kit.util.Sound;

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
				( Viewport.getInstance().getHeight() - 16 - 64 ) >> 1,
				// w
				Viewport.getInstance().getWidth() - 16, // h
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
		add( (Widget) ( popup = new ListPopup( this, levelNames, getWidth(), getHeight() ) ) );
		popup.setSelectedIndex( Sound.getVolume() / 20 );
	}

	/**
	 * 选择
	 */
	public final void onSelect( ListControl control, String s )
	{
		Sound.setVolume( control.getSelectedIndex() * 20 );
		setActive(false);
	}

	/**
	 * 关闭
	 */
	public final boolean onKey( int channel, int key )
	{
		switch ( channel )
		{
			case 1:
				switch ( key )
				{
					case 64:
						setActive(false);
						return false;
				}
			default:
				return super.onKey(channel, key);
		}
	}
}
