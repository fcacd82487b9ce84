package unnamed;

import javax.microedition.lcdui.Graphics;

final class RetryMenuItem extends MenuCommand
{
	RetryMenuItem(final String label)
	{
		super(label, 11);
	}

	public final void paint(final Graphics g, final int offsetX, final int offsetY)
	{
		// Draws the fixed sprite 65 at the offset, whatever the label is.
		DataTable.draw(g, 65, offsetX, offsetY, Graphics.HCENTER | Graphics.VCENTER);
	}
}
