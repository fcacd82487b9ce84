/*
 * Draws a frame by mapping frameId through frameIndices to FrameData, then copying each listed
 * image region to its offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteMap
{
	public Image image;
	public short count;
	public Region regions[];
	public FrameData frames[];
	public byte frameIndices[];

	/**
	 * Linear search; first matching id wins, null if none.
	 */
	private Region findRegion(byte id)
	{
		for (int i = 0; i < regions.length; i++)
			if (regions[i].id == id)
				return regions[i];

		return null;
	}

	public final void draw(Graphics g, int x, int y, int frameId)
	{
		System.out.println("pppppppppp: " + frames.length + "    " + frameIndices[frameId]);
		FrameData frame = frames[frameIndices[frameId]];
		for (int i = 0; i < frame.xOffsets.length; i++)
		{
			Region region = findRegion(frame.regionIds[i]);
			// Source and destination both scale: scale 2, region x 3, x 10, offset 5 give source
			// 6, destination 30.
			g.drawRegion(image, region.x * BaseCanvas.scale, region.y * BaseCanvas.scale, region.width * BaseCanvas.scale, region.height * BaseCanvas.scale, 0, x * BaseCanvas.scale + frame.xOffsets[i] * BaseCanvas.scale, y * BaseCanvas.scale + frame.yOffsets[i] * BaseCanvas.scale, 0);
		}

	}
}
