/*
 * A popup of item commands where the chosen label decides what happens to one item. It can open
 * the item's details, equip it after class and level checks, or move it between bag and storage.
 * It can also buy, bet on, sell, enhance or identify it for gold, or add a message page for
 * server-side strengthening or buying. Every label then passes to the base onAction and dismisses
 * the popup, so each popup handles a single choice.
 */
package dkii.screen;

import dkii.skill.CharacterInfo;
import dkii.skill.GameState;
import dkii.skill.Item;
import dkii.shop.ui.TreasureShop;
import app.event.message.MessageSendPage;
import lib.engine.core.system.Fonts;
import lib.engine.core.system.GameEngine;
import lib.engine.core.ui.Widget;
import lib.engine.core.util.RandomUtil;

/**
 * 道具相关功能接口
 */
public final class ItemActionMenu extends ListPopup {

	/** 放置道具 **/
	private Item item;

	/**
	 * 创建菜单
	 * 
	 * @param owner 所有者
	 * @param choices 選項
	 * @param x 坐标
	 * @param y 坐标
	 * @param item 道具
	 */
	public ItemActionMenu( DialogScreen owner, String[] choices, int x, int y,
			Item item )
	{
		// Height fits the list: one font height plus a pixel per label, plus 32 pixels of frame;
		// three labels with a 12-pixel font give 3 * 13 + 32 = 71.
		super( owner, choices, x + 11, y + 11, 64, ( choices.length
				* ( Fonts.DEFAULT.getHeight() + 1 ) + 32 ) );
		this.item = item;

		// A popup that would cross the right or bottom screen edge is moved left or up by its own
		// width or height, to the other side of its anchor.
		if ( getScreenX() >= GameEngine.getInstance().getWidth() - getWidth() )
		{
			moveBy( -getWidth(), 0 );
		}
		if ( getScreenY() >= GameEngine.getInstance().getHeight() - getHeight() )
		{
			moveBy( 0, -getHeight() );
		}
	}

	protected final void onAction( String action )
	{
		if ( action.equals( "Information" ) )
		{
			getRoot().add(
					new ItemInfoMenu( item ) );
		}
		else if ( action.equals( "Equipment" ) )
		{
			byte classIndex = item.getRequiredClass();
			byte level = item.getRequiredLevel();

			// 指定类
			if ( GameState.player().getClassIndex() != classIndex )
			{
				// Class is checked before level, so a wrong-class item reports only the class
				// message even if the level is also too low.
				getRoot().add(
						new MessageDialog(
								( CharacterInfo.heroBases[GameState.player().getClassIndex()]
										.name ) + "Can not wear"
										+ item.getName() ) );
			}
			else if (  GameState.player().getLevel() < level)
			{
				getRoot().add(
						new MessageDialog(
								"Equipment" + item.getName() + "Need" + level
										+ "Level" ) );
			}
			else
			{
				getRoot().add(
						new StatusScreen( item ) );
			}
		}
		else if ( action.equals( "Discard" ) )
		{
			item.remove();
		}
		else if ( action.equals( "Enter" ) )
		{
			// The item leaves its current list only when putInStorage returns true, so a refused
			// move leaves it where it was.
			if ( GameState.putInStorage( item ) )
			{
				item.remove();
			}
		}
		else if ( action.equals( "Removed" ) )
		{
			if ( GameState.addToBag( item ) )
			{
				item.remove();
			}
		}
		else if ( action.equals( "Buy" ) && !( getOwner() instanceof TreasureShop ) )
		{
			int price = item.getPrice();
			if ( GameState.getGold() >= price )
			{
				// Gold is spent only after addToBag succeeds, so a full bag costs nothing.
				if ( GameState.addToBag( item ) )
				{
					getRoot().add(
							new MessageDialog( "Buy" + item.getName() ) );
					GameState.spendGold( price );
				}
				else
				{
					getRoot().add( new MessageDialog(
							"Full bag" ) );
				}
			}
			else
			{
				getRoot().add(
						new MessageDialog( "Not enough gold" ) );
			}
		}
		else if ( action.equals( "Betting" ) )
		{
			// Betting costs five times the item price and, unlike a plain purchase, saves the game
			// after paying.
			int price = item.getPrice() * 5;
			if ( GameState.getGold() >= price )
			{
				if ( GameState.addToBag( item ) )
				{
					getRoot().add(
							new MessageDialog( "Buy" + item.getName() ) );
					GameState.spendGold( price );
					GameState.save();
				}
				else
				{
					getRoot().add(new MessageDialog(
							"Full bag" ) );
				}
			}
			else
			{
				getRoot().add(
						new MessageDialog( "Not enough gold" ) );
			}
		}
		else if ( action.equals( "Sell" ) )
		{
			GameState.addGold( item.getSellPrice() );
			getRoot().add(
					new MessageDialog( "Produce." + item.getName() ) );
			item.remove();
			GameState.save();
		}
		else if ( action.equals( "Peduncle" ) )
		{
			// Enhancement stops once the level reaches the last index of Item.LEVELS.
			if ( item.getEnhanceLevel() < Item.LEVELS.length - 1 )
			{
				int price = item.getPeduncleCost();
				if ( GameState.getGold() >= price )
				{
					GameState.spendGold( price );
					// The roll is in 0..9999, so getPeduncleChance acts as a chance out of 10000;
					// a chance of 2500 succeeds on a quarter of rolls. Gold is already spent
					// either way.
					final int roll = RandomUtil.nextInt( 10000 );
					if ( roll < item.getPeduncleChance() )
					{
						getRoot().add(
								new MessageDialog( "Peduncle"
										+ item.getName() + "Success\r\n" ) );
						item.upgrade();
					}
					else
					{
						getRoot().add(
								new MessageDialog( "Peduncle" + item.getName()
										+ "Failed" ) );
						item.downgrade();
					}
					GameState.save();
				}
				else
				{
					getRoot().add( new MessageDialog( "Not enough gold" ) );
				}
			}
			else
			{
				getRoot().add( new MessageDialog( "Can not peduncle" ) );
			}
		}
		else if ( action.equals( "Inspection" ) )
		{
			int price = item.getInspectCost();
			if ( GameState.getGold() >= price )
			{
				// An item that already has expertise is only reported, and no gold is taken.
				if ( item.hasExpertise() )
				{
					getRoot().add( new MessageDialog( "Have expertise" ) );
				}
				else
				{
					item.identify();
					getRoot().add(
							new MessageDialog( "Inspection" + item.getName()
									+ "Complete" ) );
					GameState.spendGold( price );
					if ( GameState.isWorn( item ) )
					{
						// 刷新当前状态
						GameState.player().refreshStats();
					}
					GameState.save();
				}
			}
			else
			{
				getRoot().add( new MessageDialog( "Not enough gold" ) );
			}
		}
		else if ( action.equals( "Strengthen" ) )
		{
			if ( item.getEnhanceLevel() < Item.LEVELS.length - 1 )
			{
				getRoot().add( (Widget) new MessageSendPage( 2, item ) );
			}
			else
			{
				getRoot().add( new MessageDialog( "Can not peduncle" ) );
			}
		}
		else if ( action.equals( "Buy" ) )
		{
			getRoot().add( (Widget) new MessageSendPage( 1, item ) );
		}
		
		super.onAction( action );

		// 关闭弹出菜单
		dismiss();
	}
}
