/*
 * Draws a fixed row of glyph indexes, each glyph 15 pixels right of the last. The row starts 22
 * pixels left of the widget's x, and any further rows would sit 14 pixels lower.
 */
package dkii.screen;

import dkii.skill.Glyphs;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * 角色行
 */
public final class CharRow extends Widget {

	/** 字形索引 **/
	private static final byte[][] glyphs = {
		{ 20, 13, 23 },
	};

	/**
	 * 创建字符行
	 * 
	 * @param x 坐标
	 * @param y 坐标
	 */
	public CharRow( int x, int y )
	{
		setPosition( x, y );
	}

	/**
	 * 渲染字母
	 * 
	 * @param g 显示
	 */
	public final void draw( Painter g )
	{
		int x = ( getX() - 22 );
		int y = getY();
		for ( int row = 0; row < glyphs.length; row++ )
		{
			for ( int col = 0; col < glyphs[row].length; col++ )
			{
				Glyphs.draw( g, glyphs[row][col], x, y );
				x += 15;
			}
			x = ( getX() - 22 );
			y += 14;
		}
	}

}
