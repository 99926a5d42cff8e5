/*
 * A skill screen. On the left, the ten class skills form a 3x3 grid plus one extra slot; on the
 * right are the four hotkey slots; below is a preview of the selected skill. Direction keys move
 * the selection through the grid and the extra slot at index 9. Confirm keys open a
 * SkillActionMenu whose commands depend on whether the skill is learned, active and bound.
 * onSelect then reloads the key slots, and after learning or levelling up the level bar too, from
 * GameState so the display follows the change.
 */
package dkii.screen;

import dkii.skill.GameState;
import dkii.skill.consume.LevelBar;
import dkii.skill.consume.SkillPreview;
import dkii.skill.consume.SkillSlot;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.ListControl;

/**
 * 技能菜单
 */
public final class SkillGridMenu extends BaseMenu {

	// 各类技能的操作选项
	private static final String[][] menuItems = { { "Information", "Study", "Back" },
			{ "Information", "Level up", "Back" }, { "Replace", "Information", "Level up", "Back" },
			{ "Removed", "Information", "Level up", "Back" } };

	// 坐标
	private static final int[][] slotPositions = { { 28, 28 }, { 28, 58 }, { 28, 88 },
			{ 60, 28 }, { 60, 58 }, { 60, 88 }, { 92, 28 }, { 92, 58 }, { 92, 88 },
			{ 60, 118 } };
	/**
	 * These are the y centres of the four key slots; each slot is placed 10 pixels above its
	 * value.
	 */
	private static final int[] rowOffsets = { 40, 70, 100, 130 };

	// 主
	private Panel leftPanel, bottomPanel, rightPanel;
	private Container gridGroup, slotGroup;
	private Selector cursor;

	// 索引
	private int selected;

	// 技能圖標
	private SkillSlot[] slots;

	// 显示
	private SkillPreview detail;

	// 关键
	private SkillSlot[] keys;

	private LevelBar levelBar;

	/**
	 * 创建菜单
	 */
	public SkillGridMenu()
	{
		// 渲染菜单
		setButtons( "OK", "Back" );
	}

	/**
	 * 打开
	 */
	public final void onShow( Container parent )
	{
		super.onShow(parent);

		// 创建面板
		add( leftPanel = new Panel( 22, 66, 120, 160 ) );
		// The right panel starts at the left panel's right edge and takes the remaining width
		// inside the 22-pixel side margins; the bottom panel fills the height left below both.
		add( rightPanel = new Panel( leftPanel.getRight(), leftPanel.getY(), getWidth()
				- 44 - leftPanel.getWidth(), leftPanel.getHeight() ) );
		add( bottomPanel = new Panel( 22, leftPanel.getBottom(), getWidth() - 44, getHeight()
				- 66 - 14 - leftPanel.getHeight() ) );

		add( ( gridGroup = new Container( leftPanel.getX(), leftPanel
				.getY(), leftPanel.getWidth(), leftPanel.getHeight() ) ) );

		add( ( slotGroup = new Container( rightPanel.getX(), rightPanel
				.getY(), rightPanel.getWidth(), rightPanel.getHeight() ) ) );

		add( detail = new SkillPreview( GameState.getSkill( 0 ) ) );
		detail.setPosition( bottomPanel.getX() + 8, bottomPanel.getY() + 8 );

		// 显示
		slots = new SkillSlot[10];
		// Slot i shows GameState.getSkill(i) at slotPositions[i] minus 10, so those entries are
		// slot centres. Each column holds three consecutive indexes, top to bottom, and 9 sits
		// below the middle column.
		for ( int i = 0; i < slots.length; i++ )
		{
			slots[i] = new SkillSlot( GameState.getSkill( i ) );
			gridGroup.add( slots[i] );
			slots[i].setPosition( slotPositions[i][0] - 10,
					slotPositions[i][1] - 10 );
		}
		// 等级
		levelBar = new LevelBar( GameState.player() );
		gridGroup.add( levelBar );
		levelBar.setPosition( 8, gridGroup.getHeight() - 24 );

		// Populate with key
		keys = new SkillSlot[4];
		for ( int i = 0; i < keys.length; i++ )
		{
			keys[i] = new SkillSlot( GameState.getEquippedSkill( i ) );
			keys[i].setPosition( 40, rowOffsets[i] - 10 );
			slotGroup.add( keys[i] );
		}

		// 添加标签
		slotGroup.add( new CharRow( slotGroup.getWidth() >> 1, 10 ) );

		// 添加字形网格
		slotGroup.add( new GlyphGrid( 6, 33 ) );

		// 添加选择框
		cursor = new Selector( slots[selected].getX() - 2,
				slots[selected].getY() - 2, 24, 24 );
		gridGroup.add( cursor );
	}

	/**
	 * 选择
	 */
	public final void onSelect( ListControl control, String s )
	{
		// A hotkey label reloads only its own slot. Removed, Study and Level up reload all four,
		// and the last two also rebind the level bar to the player.
		if ( s.equals( "Key 9" ) )
		{
			keys[0].setSkill( GameState.getEquippedSkill( 0 ) );
		}
		else if ( s.equals( "Key #" ) )
		{
			keys[1].setSkill( GameState.getEquippedSkill( 1 ) );
		}
		else if ( s.equals( "Key 0" ) )
		{
			keys[2].setSkill( GameState.getEquippedSkill( 2 ) );
		}
		else if ( s.equals( "Key *" ) )
		{
			keys[3].setSkill( GameState.getEquippedSkill( 3 ) );
		}
		else if ( s.equals( "Removed" ) )
		{
			for ( int i = 0; i < keys.length; i++ )
			{
				keys[i].setSkill( GameState.getEquippedSkill( i ) );
			}
		}
		else if ( s.equals( "Study" ) || s.equals( "Level up" ) )
		{
			levelBar.setCharacter( GameState.player() );
			for ( int i = 0; i < keys.length; i++ )
			{
				keys[i].setSkill( GameState.getEquippedSkill( i ) );
			}
		}
	}

	/**
	 * 选择技能
	 */
	private void select( int index )
	{
		selected = index;
		cursor.setPosition( slots[selected].getX() - 2, slots[selected].getY() - 2 );
		// Each move also adds a new Cursor flash at the new spot. Its corners start 9 pixels out
		// and close in by 3 per frame, after which it deactivates itself.
		cursor.getParent().add( new Cursor( cursor ) );
		detail.setSkill( GameState.getSkill( index ) );
	}

	public final boolean handleKey( int type, int key )
	{
		// Keys are handled here only while the dialog is open in state 1; otherwise, and for
		// unhandled codes, they go to the base handler.
		if ( getState() == 1 )
		{
			switch ( type )
			{
				case 1:
					switch ( key )
					{
						// Moves up within a column (index - 1); from slot 9 it goes to 5, the
						// bottom of the middle column.
						case 1:
						case 2048:
							if ( selected == 9 )
							{
								select( 5 );
							}
							else if ( selected % 3 > 0 )
							{
								select( selected - 1 );
							}
							return false;
						// Moves down; from the bottom row (2, 5 or 8) it goes to slot 9, which has
						// nothing below it.
						case 2:
						case 131072:
							if ( selected != 9 )
							{
								if ( selected == 2 ||
										selected == 5 ||
										selected == 8 )
								{
									select( 9 );
								}
								else if ( selected % 3 < 2 )
								{
									select( selected + 1 );
								}
							}
							return false;
						// Moves one column left (index - 3); from slot 9 it goes to 2.
						case 4:
						case 8192:
							if ( selected != 9 )
							{
								if ( selected >= 3 )
								{
									select( selected - 3 );
								}
							}
							else
							{
								select( 2 );
							}
							return false;
						// Moves one column right (index + 3); from slot 9 it goes to 8.
						case 8:
						case 32768:
							if ( selected != 9 )
							{
								if ( selected < 6 )
								{
									select( selected + 3 );
								}
							}
							else
							{
								select( 8 );
							}
							return false;
						case 16:
						case 32:
						case 16384:
							// An unlearned skill gets the Study set, and a learned passive skill
							// the Level up set. A learned active skill gets Replace when no key
							// holds it (findKeySlot returns -1) and Removed otherwise. The popup
							// is anchored at the cursor, moved to screen space by the grid's
							// offset.
							if ( GameState.getSkill( selected )
									.getLevel() <= 0 )
							{
								getRoot().add(
										new SkillActionMenu( this,
												menuItems[0],
												cursor.getX() + gridGroup.getX(),
												cursor.getY() + gridGroup.getY(),
												GameState.getSkill( selected ) ) );
							}
							else
							{
								if ( slots[selected].getSkill().isActive() )
								{
									if ( GameState
											.findKeySlot( (
													slots[selected]).getSkill() ) == -1 )
									{
										getRoot().add(
												new SkillActionMenu( this,
														menuItems[2],
														cursor.getX() + gridGroup.getX(),
														cursor.getY() + gridGroup.getY(),
														GameState.getSkill( selected ) ) );
									}
									else
									{
										getRoot().add(
												new SkillActionMenu( this,
														menuItems[3],
														cursor.getX() + gridGroup.getX(),
														cursor.getY() + gridGroup.getY(),
														GameState.getSkill( selected ) ) );
									}
								}
								else
								{
									getRoot().add(
											new SkillActionMenu( this,
													menuItems[1],
													cursor.getX() + gridGroup.getX(),
													cursor.getY() + gridGroup.getY(),
													GameState.getSkill( selected ) ) );
								}
							}
							return false;
					}
					break;
			}
		}
		return super.handleKey(type, key);
	}
}
