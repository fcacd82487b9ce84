package unnamed;

import javax.microedition.lcdui.Graphics;

final class SpriteButton extends MenuCommand
{
	private final short frame;

	SpriteButton(String label, Action action, short frame)
	{
		super(label, action);
		this.frame = frame;
	}

	public final void paint(Graphics g, int dx, int dy)
	{
		// Draws the stored icon frame centred on the offset.
		DataTable.draw(g, frame, dx, dy, Graphics.HCENTER | Graphics.VCENTER);
	}
}
