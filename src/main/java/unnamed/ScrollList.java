/*
 * Holds the layout and per-item state of a horizontal list of slots, reached through a lazily
 * created shared instance. init sizes the panel, centres it, allocates one value and one timer per
 * item and works out how many slots fit beside the wider selected cell. select sets the title and
 * selected index and scrolls so the selection stays in view. hitOffset turns a pointer press into
 * a signed step from the selection, and paint passes every field to the game's frame renderer.
 * Static helpers fill and frame boxes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollList
{
	public static ScrollList instance;
	public static String prefix;
	// Panel fill, panel edge, frame border.
	public static int[] colors = { 0x20304A, 0xC8D2E6, 0x101828 };
	public static byte itemHeight;
	public static Sprite largeFont;
	public static Sprite smallFont;
	public int x;
	public int y;
	public int width;
	public int itemWidth;
	public int height;
	public int selected;
	public int[] values;
	public int[] timers;
	public int itemSpacing;
	private int maxItems;
	private int scrollOffset;
	private int visibleCount;
	private String title;

	public static ScrollList instance()
	{
		if (instance == null) instance = new ScrollList();
		return instance;
	}

	public ScrollList()
	{
		this.itemSpacing = 10;
		this.scrollOffset = 0;
		// Every construction rewrites the static itemHeight from BaseCanvas.scale shifted left by
		// one.
		itemHeight = (byte) (BaseCanvas.scale << 1);
		// Spacing is 17 with an enabled touch area, else 10, then scaled; e.g. touch with scale 2
		// gives 17*3 = 51.
		if (Game.instance.touchArea != null && Game.instance.touchEnabled) this.itemSpacing = 17;
		else this.itemSpacing = 10;
		if (BaseCanvas.scale != 0) this.itemSpacing *= BaseCanvas.scale + 1;
	}

	public final void init(final String title, final int width, final int height, final int count)
	{
		this.width = width;
		this.height = height;
		this.maxItems = count;
		if (title != null)
		{
			this.title = title;
			// Truncation to ten characters needs both a title wider than half the panel and one
			// longer than ten characters.
			if (Game.instance.font.width(this.title) > this.width / 2 && this.title.length() > 10) this.title = this.title.substring(0, 10);
			// Title width plus 10, plus 35 per scale step; e.g. width 50 at scale 1 gives 95.
			this.itemWidth = Game.instance.font.width(this.title) + 10 + ((BaseCanvas.scale != 0) ? (35 * BaseCanvas.scale) : 0);
		}
		// A null title keeps the itemWidth left from before; either way it is at least 40.
		if (this.itemWidth < 40) this.itemWidth = 40;
		this.updatePosition();
		this.selected = 0;
		// Fresh arrays discard any earlier values and timers.
		this.values = new int[this.maxItems];
		this.timers = new int[this.maxItems];
		// Slots that fit beside the selected cell; e.g. width 200, itemWidth 95, spacing 20 gives
		// 5. Integer division, so a wide itemWidth can give zero or less.
		this.visibleCount = (this.width - this.itemWidth) / this.itemSpacing;
		this.scrollOffset = 0;
	}

	public final void updatePosition()
	{
		// The list is centred horizontally in the screen, and vertically in the screen height
		// minus the panel.
		this.x = Game.instance.width / 2 - this.width / 2;
		this.y = (Game.instance.screenHeight - Game.instance.bottomMargin) / 2 - this.height / 2;
	}

	public final void setValue(final int value, final int slot)
	{
		// The selected slot is left untouched; others take the value and a timer from
		// GameUtils.randomInt(20). Slot must be below maxItems.
		if (slot != this.selected)
		{
			this.values[slot] = value;
			this.timers[slot] = GameUtils.randomInt(20);
		}
	}

	public final void select(final String label, final int index)
	{
		if (this.values != null && index < this.values.length) this.values[index] = 0;
		this.title = label;
		final int w = Game.instance.font.width(this.title) + 10;
		// itemWidth only grows, so a shorter label keeps the earlier width.
		if (w > this.itemWidth)
		{
			this.itemWidth = w;
			this.visibleCount = (this.width - this.itemWidth) / this.itemSpacing;
		}
		this.selected = index;
		// Keeps the selection visible; e.g. visibleCount 4, selecting 6 sets scrollOffset 3; later
		// selecting 1 pulls it back to 1.
		if (this.selected >= this.visibleCount && this.visibleCount > 0) this.scrollOffset = this.selected - (this.visibleCount - 1);
		if (this.selected < this.scrollOffset) this.scrollOffset = this.selected;
	}

	public static void loadStrings()
	{
		// Sets the key and prefix before loading, because loadTable reads main.game.key.
		main.game.key = "ig_,";
		prefix = "plg";
		Effects.table = Game.instance.loadTable(main.game.key, 5);
	}

	public final void setMaxItems(final int maxItems)
	{
		// visibleCount and selected are not recomputed here, and old values and timers are
		// discarded.
		this.values = new int[maxItems];
		this.timers = new int[maxItems];
		this.maxItems = maxItems;
	}

	/**
	 * Returns the distance from the selection to the pressed slot, negative for slots before it,
	 * or 0 with no press or no hit.
	 */
	public final int hitOffset()
	{
		if (Game.instance.pointerPressed)
		{
			// Earlier slots are scanned from the one nearest the selection back to scrollOffset;
			// e.g. x 10, spacing 20, offset 0: slot 1 starts at 33.
			for (int i = this.selected - 1; i >= this.scrollOffset; --i)
			{
				if (Game.instance.hitTest(this.x + 3 + (i - this.scrollOffset) * this.itemSpacing, this.y + 3, this.itemSpacing, itemHeight)) return i - this.selected;
			}
			int end = this.maxItems;
			// With at least visibleCount items, the scan stops at the last slot in view.
			if (end >= this.visibleCount) end = this.visibleCount + this.scrollOffset;
			for (int i = this.selected + 1; i < end; ++i)
			{
				// Later slots shift right by itemWidth minus spacing, since the selected slot
				// takes itemWidth here; e.g. itemWidth 60, selected 2: slot 3 starts at 113.
				if (Game.instance.hitTest(this.x + 3 + (i - this.scrollOffset) * this.itemSpacing + (this.itemWidth - this.itemSpacing), this.y + 3, this.itemSpacing, itemHeight)) return i - this.selected;
			}
		}
		return 0;
	}

	public final void paint(final Graphics g)
	{
		Game.instance.frameRenderer.draw(g, this.x, this.y, this.height, this.width, this.selected, this.scrollOffset, this.itemSpacing, this.itemWidth, itemHeight, this.maxItems, this.visibleCount, this.timers, this.values, this.title);
		Game.instance.paintOverlay(g);
	}

	public static void drawFrame(final Graphics g, final int x, final int y, final int width, final int height)
	{
		// Fill and outer border come from colors; the two inner outlines, inset 1 and 2 pixels,
		// use fixed colours.
		fillBox(x, y, width, height, ScrollList.colors[0], g);
		g.setColor(ScrollList.colors[2]);
		g.drawRect(x, y, width, height);
		g.setColor(12450472);
		g.drawRect(x + 1, y + 1, width - 2, height - 2);
		g.setColor(5738823);
		g.drawRect(x + 2, y + 2, width - 4, height - 4);
	}

	public static void fillBox(final int x, final int y, final int width, final int height, final int color, final Graphics g)
	{
		// Leaves g set to this colour for later drawing.
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}
}
