/*
 * A pause menu that acts on which of six labels was chosen. Continue closes it. The other labels
 * add a volume, help, credits, loading or confirm screen to the root. Returning to the capital
 * depends on the constructor flag, and otherwise shows a message.
 */
package dkii.screen;

import game.StageScreen;
import game.LoadingScreen;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.ListControl;

/**
 * 游戏菜单
 */
public final class PauseMenu extends BaseMenu {

	/** 调用 **/
	private static final String[] labels = { "Continue", "Music","Help","Information", "Back Capital", "Back to Menu" };

	/** 是否可以返回到中心位置 **/
	private boolean canReturn;

	/**
	 * 创建菜单
	 * 
	 * @param canReturn 是否可以返回
	 */
	public PauseMenu( boolean canReturn )
	{
		this.canReturn = canReturn;
	}

	/**
	 * 打开
	 */
	protected final void onShow( Container parent )
	{
		super.onShow(parent);
		add( new Panel( 22, 66, getWidth() - 44, getHeight() - 66 - 14 ) );
		add( new ListPopup( this, labels, 22, 66, getWidth() - 44, getHeight() - 66 - 14, false ) );
		setButtons( "OK", "Back" );
	}

	/**
	 * 选择
	 */
	public final void onSelect( ListControl control, String s )
	{
		// Branches compare against the same labels array the list shows, so the list entries and
		// the dispatch stay in step.
		if ( s.equals( labels[0] ) )
		{
			// 恢复游戏
			close();
		}
		else if ( s.equals( labels[1] ) )
		{
			// 弹出音量设置
			getRoot().add(
					new VolumeMenu() );
		}
		else if (s.equals(labels[2]))
		{  // 弹出帮助
			getRoot().add(
					new HelpMenu() );			
			
		}
		else if(s.equals(labels[3]))
		{   // 弹出信息
			getRoot().add(
					new CreditsScreen() );	
		}
		else if ( s.equals( labels[4] ) )
		{
			// 返回主地图
			if ( canReturn )
			{
				// The stage is wrapped in a LoadingScreen, so the switch goes through the loading
				// screen rather than straight to the stage.
				getRoot().add( new LoadingScreen( new StageScreen( -1, 0 ) ) );
			}
			else
			{
				getRoot().add(
						new MessageDialog( "Can't arrive capital" ) );
			}
		}
		else if ( s.equals( labels[5] ) )
		{
			// 返回主菜单
			getRoot().add(
					new ConfirmScreen() );
		}
	}
}
