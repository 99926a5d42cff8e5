package dkii.screen;

import dkii.skill.Assets;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * 选择框绘制
 */
public final class Cursor extends Widget {

	/** 当前边角偏移 **/
	private int pulse;

	/**
	 * 从选择框创建光标
	 * 
	 * @param btn 选择框
	 */
	public Cursor( Selector btn )
	{
		this( btn.getX(), btn.getY(), btn.getWidth(), btn.getHeight() );
	}

	/**
	 * 创建光标
	 * 
	 * @param x 坐标
	 * @param y 坐标
	 * @param w 大小
	 * @param h 大小
	 */
	public Cursor( int x, int y, int w, int h )
	{
		setBounds( x, y, w, h );
		// pulse goes 9, 6, 3, 0 over three frames; the frame after it reaches 0, the cursor
		// deactivates itself.
		pulse = 9;
	}

	/**
	 * 帧
	 */
	public final void update()
	{
		if ( pulse > 0 )
		{
			pulse -= 3;
		}
		else
		{
			setActive(false);
		}
	}

	/**
	 * 绘制光标
	 * 
	 * @param g 显示
	 */
	public final void draw( Painter g )
	{
		// Each corner is drawn pulse pixels outside the box, so the corners close in onto its
		// edges as pulse falls. Each corner takes a different 8x8 quarter of cursorSheet.
		g.drawRegion( Assets.get().cursorSheet, 0, 0, 8, 8, 0, getX() - pulse, getY() - pulse, 0 );
		g.drawRegion( Assets.get().cursorSheet, 8, 0, 8, 8, 0, getX() + getWidth() + pulse, getY() - pulse, 24 );
		g.drawRegion( Assets.get().cursorSheet, 0, 8, 8, 8, 0, getX() - pulse, getY() + getHeight() + pulse, 36 );
		g.drawRegion( Assets.get().cursorSheet, 8, 8, 8, 8, 0, getX() + getWidth() + pulse, getY() + getHeight() + pulse, 40 );
	}
}
