package unnamed;

import javax.microedition.lcdui.Graphics;

final class SpriteButton extends MenuCommand
{
	private final short frame;

	SpriteButton(String _menu, Action _itemtext, short _font)
	{
		super(_menu, _itemtext);
		frame = _font;
	}

	public final void paint(Graphics g, int dx, int dy)
	{
		// Draws the stored icon frame at the offset, using style 3.
		DataTable.draw(g, frame, dx, dy, 3);
	}
}
