/*
 * A popup of commands for one skill: learning it, raising its level, choosing or clearing its
 * hotkey, or showing its details. Learning and levelling up each spend one skill point and refresh
 * the player's stats. Replace opens a nested popup of four key labels, whose choice binds the
 * skill to key slot 0 to 3. Every label then passes to the base onAction and dismisses the popup.
 */
package dkii.screen;

import dkii.battle.HomeScene;
import dkii.skill.GameState;
import dkii.skill.Skill;
import lib.engine.core.system.Fonts;
import lib.engine.core.system.GameEngine;

/**
 * 技能 点击事件
 */
public final class SkillActionMenu extends ListPopup {

	/** 快捷键选项 **/
	private static final String[] skillKeys = { "Key 9", "Key #", "Key 0", "Key *", "Back" };

	/** 基本技能 **/
	private Skill skill;

	/**
	 * 创建快捷菜单
	 * 
	 * @param owner 所有者
	 * @param commands 命令
	 * @param x 坐标
	 * @param y 坐标
	 * @param skill 技能
	 */
	public SkillActionMenu( DialogScreen owner, String[] commands, int x,
			int y, Skill skill )
	{
		// Height is one font line plus a pixel per command, plus 32 pixels of frame. A box that
		// would cross the right or bottom screen edge is shifted left or up by its own size.
		super( owner, commands, x + 11, y + 11, 80, ( commands.length
				* ( Fonts.DEFAULT.getHeight() + 1 ) + 32 ) );
		this.skill = skill;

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
					new SkillInfoMenu( skill ) );
		}
		else if ( action.equals( "Study" ) )
		{
			int sp = GameState.player().getSkillPoints();
			if ( sp > 0 )
			{
				int level = skill.getScore();
				if (GameState.player().getLevel() >= level )
				{
					int requiredSkill = skill.getRequiredSkill();
					// A required skill id is turned into an index in this class's skill list by
					// subtracting the class's element offset, and that skill must reach
					// getRequiredLevel; -1 means there is no prerequisite.
					if ( requiredSkill == -1 || (   //如果需要技能  判断技能等级
							GameState.getSkill( requiredSkill
									- Skill.elementOffsets[GameState.player().getClassIndex()] )
									.getLevel() >= skill.getRequiredLevel() ) )
					{
						// A point is spent only while the skill is still at level 0.
						if ( skill.getLevel() == 0 ) //等级为0
						{
							GameState.player().setSkillPoints( 
									GameState.player().getSkillPoints() - 1 );
							skill.increaseLevel();//增加熟练度
							GameState.player().refreshStats();
							// 添加技能到关键插槽
							if ( skill.isActive() ) //如果是激活技能
							{
								// A newly learned active skill takes the first of the four key
								// slots whose equipped skill has a negative id, if there is one.
								for ( int i = 0; i < 4; i++ )
								{
									if ( GameState.getEquippedSkill( i )
											.getId() < 0 )//绑定快捷键
									{
										GameState.bindSkill( skill, i );
										break;
									}
								}
							}
						}
					}
					else
					{
						getRoot().add(
								new MessageDialog( "Level insufficient" ) );
					}
				}
				else
				{
					getRoot().add(
							new MessageDialog( "Cannot set request" ) );
				}
			}
			else
			{
				getRoot().add( new MessageDialog(
						"Not enough skill points" ) );
			}
		}
		else if ( action.equals( "Level up" ) )
		{
			// Level 15 is the cap; below it, each skill point raises the level by one.
			if ( skill.getLevel() < 15 )
			{
				int sp = ( GameState.player() )
						.getSkillPoints();
				if ( sp > 0 )
				{
					GameState.player().setSkillPoints( 
							GameState.player().getSkillPoints() - 1 );
					skill.increaseLevel();
					// 刷新属性
					GameState.player().refreshStats();
					
				} else
				{
					getRoot().add( new MessageDialog(
					"Not enough skill points" ) );
				}
			}
			else
			{
				getRoot().add(
						new MessageDialog( ( "Can not be promoted" )
								+ skill.getName() ) );
			}
		}
		else if ( action.equals( "Replace" ) )
		{
			getRoot().add(
					new SkillActionMenu( getOwner(),
							skillKeys, getX(), getY(), skill ) );
		}
		else if ( action.equals( "Removed" ) )
		{
			GameState.unequip( skill );
			// The home scene is told about the unbinding only when its instance exists.
			if ( HomeScene.getInstance() != null )
			{
				HomeScene.getInstance().onSkillUnloaded( skill );
			}
		}
		else if ( action.equals( "Key 9" ) )
		{
			GameState.bindSkill( skill, 0 );
		}
		else if ( action.equals( "Key #" ) )
		{
			GameState.bindSkill( skill, 1 );
		}
		else if ( action.equals( "Key 0" ) )
		{
			GameState.bindSkill( skill, 2 );
		}
		else if ( action.equals( "Key *" ) )
		{
			GameState.bindSkill( skill, 3 );
		}

		super.onAction( action );

		// 关闭弹出菜单
		dismiss();
	}
}
