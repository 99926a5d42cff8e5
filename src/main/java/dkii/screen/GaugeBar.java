package dkii.screen;

import dkii.skill.Assets;
import lib.engine.core.system.Painter;

/**
 * 刻度条
 */
public final class GaugeBar {

	/**
	 * 刻度数
	 */
	private int segments;

	/**
	 * 宽度
	 */
	private int width;

	/**
	 * 创建刻度条
	 * 
	 * @param w 范围
	 */
	public GaugeBar( int w ) {
		this.width = w;
		// This is the number of 32-wide middle pieces between the two 24-wide ends; for example, w
		// = 160 gives (160 - 48) / 32 = 3.
		this.segments = ( w - 48 ) / 32;
	}

	/**
	 * 绘制刻度
	 * 
	 * @param g 显示
	 * @param x 坐标
	 * @param y 坐标
	 */
	public final void drawBar( Painter g, int x, int y ) {

		for ( int i = 0; i < segments; i++ ) {
			// i << 5 is i * 32; middle pieces start right after the 24-wide left end.
			g.drawRegion( Assets.get().gaugeImage, 24, 0, 32, 16, 0, x + ( i << 5 ) + 24,
					y, 0 );
		}
		// 绘制两端
		g.drawRegion( Assets.get().gaugeImage, 0, 0, 24, 16, 0, x, y, 0 );
		g.drawRegion( Assets.get().gaugeImage, 56, 0, 24, 16, 0, x + width, y,
				24 );
	}
}
