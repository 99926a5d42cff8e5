/*
 * Shows details for one item. When shown, it fills a bordered panel with an AssessmentPanel inset
 * 8 pixels on each side and offers only a Back button.
 */
package dkii.screen;

import dkii.skill.Item;
import dkii.skill.promote.AssessmentPanel;
import lib.engine.core.ui.Container;

/**
 * 道具信息
 */
public final class ItemInfoMenu extends BaseMenu {

	/** 道具 **/
	private Item item;

	/** 边框 **/
	private Panel panel;

	/**
	 * 创建道具菜单
	 */
	public ItemInfoMenu( Item item )
	{
		this.item = item;
	}

	/**
	 * 打开
	 */
	public final void onShow( Container parent )
	{
		super.onShow(parent);

		panel = new Panel( 22, 66, getWidth() - 44, getHeight() - 66 - 15 );
		add( panel );

		add( new AssessmentPanel(item, 30, 74, panel.getWidth() - 16, panel.getHeight() - 16) );

		setButtons( null, "Back" );
	}
}
