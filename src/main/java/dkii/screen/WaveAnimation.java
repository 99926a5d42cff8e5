package dkii.screen;

import dkii.skill.Assets;
import lib.engine.core.system.Painter;

/**
 * 手动动画绘制
 */
public final class WaveAnimation {

	// 动画资源
	private static final byte[] offsets = { 0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 1, 1 };

	// 当前帧
	private static int phase;

	/**
	 * 绘制动画
	 * 
	 * @param g 显示
	 * @param x 坐标
	 * @param y 坐标
	 */
	public static void drawWave( Painter g, int x, int y )
	{
		// Advances one frame per call, shared by all callers because phase is static; a 12-frame
		// cycle moves the image 0..3 pixels down and back.
		phase = ( ( phase + 1 ) % offsets.length );
		g.drawImage( Assets.get().waveImage, x, y
				+ offsets[phase], 33 );
	}

}
