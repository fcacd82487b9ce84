package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemSprite extends MapEntity {

    public ItemSprite() {
        super.kind = 5;
    }

    public ItemSprite(byte artKind, short itemId, int power) {
        this.power = power;
        super.kind = 5;
        this.artKind = artKind;
        this.itemId = itemId;
        direction = 0;
        ItemDefinition item = DataTable.getItem(itemId);
        width = DataTable.regions[item.regionIndex].width;
        // A random starting phase keeps sprites from bobbing in step.
        bobOffset = (byte)GameUtils.randomInt(10);
    }

    /**
     * Motion states 0 and 1 hop to the target and then rest in state 2; 3 rises and is removed; 4 falls
     * back to rest.
     */
    public final void tick() {
        switch (motion) {
            case 0:
            case 1:
                // Ease toward the target position
                x += targetX - x >> 2;
                y += targetY - y >> 2;

                // altitude is the height above the ground, and velocity stops falling once it reaches
                // -7.
                if (velocity >= -6) {
                    altitude += velocity;
                    velocity--;
                }

                int dx = GameUtils.abs(x - targetX);
                int dy = GameUtils.abs(y - targetY);

                if (dx >= 4 && dy >= 4 || altitude > 1) {
                    return;
                }

                // Snaps exactly to the target, ends the hop, and drops state-1 sprites from
                // Board.
                x = targetX;
                y = targetY;
                altitude = 0;
                velocity = 0;

                if (motion == 1) {
                    Board.removeEntity(this);
                }

                motion = 2;
                return;

            case 3:
                // Rising 3 per tick from 0, altitude passes 50 on the 17th tick.
                altitude += 3;
                if (altitude > 50) {
                    Board.removeEntity(this);
                }
                return;

            case 4:
                if (altitude > 0) {
                    // Falling speed grows by one each tick until the sprite lands.
                    altitude -= velocity;
                    velocity++;
                    return;
                }

                altitude = 0;
                motion = 2;
                return;

            default:
                return;
        }
    }

    public final void draw(Graphics g) {
        // Drawn bottom-centred; the shadow is drawn first so the item covers it.
        g.drawImage(Board.shadow, x, y + 1, Graphics.HCENTER | Graphics.BOTTOM);

        if (artKind == 0) {
            ItemDefinition item = DataTable.getItem(itemId);
            item.draw(g, x, y + bobOffset / 10 - altitude, Graphics.HCENTER | Graphics.BOTTOM);
        } else {
            SpriteData def = DataTable.getSpriteData(itemId);
            width = (short)(def.width + 10);
            DataTable.draw(g, itemId, x, y + bobOffset / 10 - altitude, Graphics.HCENTER | Graphics.BOTTOM);
        }

        bobOffset += bobSpeed;
        if (GameUtils.abs(bobOffset) >= 10) {
            bobSpeed = (byte)(-bobSpeed);
        }
    }

    public short itemId;
    public int targetX;
    public int targetY;
    public int power;
    public byte artKind;

    short altitude;
    byte velocity;
    private byte direction;
    byte motion;

    private byte bobOffset;
    private byte bobSpeed = 1;
}
