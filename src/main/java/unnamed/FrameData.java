/*
 * Parallel arrays; SpriteMap.draw reads index i of each as one piece.
 */
package unnamed;

public final class FrameData
{
	public byte regionIds[];
	public short xOffsets[];
	public short yOffsets[];
}
