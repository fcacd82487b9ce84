/*
 * A menu command whose paint ignores its label and calls GameScreen.sprites.drawRow with row 1,
 * anchored centred on the given offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class DrawButton extends MenuCommand
{
	DrawButton(final String label, final Action action)
	{
		super(label, action);
	}

	public final void paint(final Graphics g, final int offsetX, final int offsetY)
	{
		GameScreen.sprites.drawRow(1, offsetX, offsetY, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}
}
