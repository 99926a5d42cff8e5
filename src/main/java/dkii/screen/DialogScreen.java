package dkii.screen;

import game.GameContext;
import dkii.skill.Assets;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.ListControl;

/**
 * 为大多数游戏界面提供标准结构控件
 */
public class DialogScreen extends Container implements GameContext {

	// 状态
	private byte state = 0;

	// 按钮标签
	private String leftLabel, rightLabel;


	/**
	 * 返回对话当前状态
	 */
	public final byte getState()
	{
		return state;
	}

	/**
	 * 激活对话
	 */
	protected final void activate( byte bg )
	{
		// onOpen runs only on the change into state 1, not on repeated activate calls.
		boolean startUp = ( state != 1 );
		state = 1;
		setFocused( true );

		if ( startUp )
		{
			onOpen();
		}
	}

	/**
	 * 发出关闭所需的命令
	 */
	public void close()
	{
		// This only marks the dialog; it is deactivated on its next update.
		state = 2;
	}

	/** Each frame: a new dialog opens, a closed one is removed (animated subclasses handle states 0 and 2). */
	public void update()
	{
		// A new dialog (state 0) opens on its first update.
		if ( state == 0 )
		{
			activate( (byte) 1 );
		}
		else if ( state == 2 )
		{
			setActive( false );
		}
		super.update();
	}

	/**
	 * A null label means that button is not drawn.
	 */
	public final void setButtons( String left, String right )
	{
		leftLabel = left;
		rightLabel = right;
	}

	/**
	 * 当对话框打开时，将调用一次
	 */
	public void onOpen()
	{
	}

	/**
	 * 选择事件
	 * 
	 * @param control 控制
	 * @param label 动作
	 */
	public void onSelect( ListControl control, String label )
	{
	}

	/**
	 * 选择事件
	 * 
	 * @param control 控制
	 * @param itemIndex 索引
	 */
	public void onScroll( ListControl control, int itemIndex )
	{
	}

	/**
	 * 渲染命令
	 */
	public void paint( Painter g )
	{
		super.paint( g );
		int x = getX(), y = getY();

		// 渲染菜单
		if ( leftLabel != null )
		{
			// Button labels are drawn 20 pixels in from their side and 10 above the bottom edge.
			g.drawImage( Assets.get().buttonImage, x, y + getHeight(), 36 );
			g.setColor( 0xDEC15A );
			g.drawString( leftLabel, x + 20, y + getHeight() - 10, 3 );
		}
		if ( rightLabel != null )
		{
			g.drawImage( Assets.get().buttonImage, x + getWidth(), y + getHeight(), 40 );
			g.setColor( 0xDEC15A );
			g.drawString( rightLabel, x + getWidth() - 20, y + getHeight() - 10,
					3 );
		}
	}
}
