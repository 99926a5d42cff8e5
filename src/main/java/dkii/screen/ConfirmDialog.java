/*
 * A centred confirm dialog: a bordered text box above two half-width button panels. In handleKey,
 * key 32 adds a MessageSendPage built from the stored action id to the root, and key 64 only
 * dismisses. Either key deactivates, hides and unfocuses the dialog, and handleKey always returns
 * false.
 */
package dkii.screen;

import app.event.message.MessageSendPage;
import lib.engine.core.system.GameEngine;
import lib.engine.core.ui.ButtonLabel;
import lib.engine.core.ui.TextBox;
import lib.engine.core.ui.Widget;

/**
 * 确认对话框
 */
public final class ConfirmDialog extends DialogScreen {

	/**
	 * 绑定事件
	 */
	private int actionId;

	/**
	 * 显示信息
	 */
	private TextBox message;

	/**
	 * 创建对话
	 * 
	 * @param text 信息
	 * @param actionId 动作
	 */
	public ConfirmDialog( String text, int actionId )
	{
		this.actionId = actionId;

		// 主框架
		setSize( GameEngine.getInstance().getWidth() - 16, 88 );
		// Centres the dialog vertically; on a 320-pixel-high screen, (320 - 88) >> 1 = 116.
		setPosition( 8, ( GameEngine.getInstance().getHeight() - getHeight() ) >> 1 );

		// 消息文本
		message = new TextBox( text, getWidth() - 16, getHeight() - 16 );
		message.setPosition( 8, 10 );
		add( new Panel( 0, 0, getWidth(), getHeight() ) );
		add( message );

		// 绘制按钮菜单
		add( new Panel( 0, getHeight(), getWidth() >> 1, 32 ) );
		add( new Panel( getWidth() >> 1, getHeight(), getWidth() >> 1, 32 ) );
		// Buttons sit in the 32-pixel strip below the 88-pixel body, centred at one quarter and
		// three quarters of the width, matching the two panels above them.
		add( new ButtonLabel( "OK", getWidth() / 4, getHeight() + 16, 3,
				0xAB5102, 0xF7E4BF, true ) );
		add( new ButtonLabel( "Cancel", getWidth() * 3 / 4, getHeight() + 16, 3,
				0xAB5102, 0xF7E4BF, false ) );
	}

	/**
	 * 关闭
	 */
	public final boolean handleKey( int type, int key )
	{
		if ( isFocused() && type == 1 )
		{
			if ( key == 32 )
			{
				getRoot().add(
						(Widget) new MessageSendPage( actionId ) );
				setActive(false);
				setVisible(false);
				setFocused(false);
			}
			else if ( key == 64 )
			{
				setActive(false);
				setVisible(false);
				setFocused(false);
			}
		}
		return false;
	}
}
