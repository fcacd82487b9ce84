/*
 * Holds a text and its extent and scrolls it by an offset that advance moves forward and wraps
 * back to -20.
 */
package unnamed;

public final class ScrollText extends MapEntity
{
    public String text;
    public String label;
    public int extent;
    private int step;
    public int offset;
    public int actionId;
    
    public ScrollText() {
        this.step = 1;
        this.offset = 0;
        this.actionId = 0;
    }
    
    public ScrollText(final String text, final int extent) {
        this.step = 1;
        this.offset = 0;
        this.actionId = 0;
        this.text = text;
        this.extent = extent;
    }
    
    public ScrollText(final int x, final int y, final String text) {
        this.step = 1;
        this.offset = 0;
        this.actionId = 0;
        super.x = x;
        super.y = y;
        this.text = text;
    }
    
    /**
     * Wraps once the visible width n no longer fits: extent 100 and n 30 reset offset from 71 to
     * -20.
     */
    public final void advance(final int n) {
        this.offset += this.step;
        if (this.offset > this.extent - n) {
            this.offset = -20;
        }
    }
}
