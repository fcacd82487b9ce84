/*
 * A menu command bound to a badge. Painting draws the badge icon centred in one tile at the given
 * offset. Selecting it replaces the GameCanvas text with the badge title, its count and a player
 * label, but only on one exact frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class HighlightItem extends MenuCommand
{
	private int turn;
	private int startTurn;
	private Badge badge;

	public HighlightItem(final String label, final Action action, final int turn, final Badge badge, final int startTurn)
	{
		super(label, action);
		this.turn = turn;
		this.badge = badge;
		this.startTurn = startTurn;
	}

	public final void onSelect()
	{
		// Both checks must hold: canvas active, and exactly turn frames since startTurn; e.g.
		// startTurn 100, turn 5 matches only at frameCounter 105.
		if (GameCanvas.active && GameCanvas.frameCounter - this.startTurn == this.turn)
		{
			GameCanvas.clear();
			GameCanvas.addLine(Strings.turnLabel + this.badge.title);
			// Owner 0 picks playerOne; any other owner value picks playerTwo.
			GameCanvas.addLine(Strings.ownerLabel + this.badge.count + ((this.badge.owner == 0) ? Strings.playerOne : Strings.playerTwo));
		}
	}

	public final void paint(final Graphics g, final int offsetX, final int offsetY)
	{
		DataTable.draw(g, this.badge.icon, offsetX + GameCanvas.tileSize / 2, offsetY + GameCanvas.tileSize / 2, Graphics.HCENTER | Graphics.VCENTER);
	}
}
