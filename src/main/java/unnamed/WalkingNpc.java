/*
 * Creature that trails a target Label and draws the sprite of the target's pet item. update runs
 * it each tick: it advances the animation and bobs flying units. It also queues a waypoint when
 * the target moves far, and switches between idling while waitTicks counts down and walking as
 * action 1. Walking goes through stepToward from homeX/homeY until range is passed, then
 * pickNextAction chooses again. advance sets the next destination in pos.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WalkingNpc extends Creature {
    public Label target;
    private Vector waypoints = new Vector();
    private int lastTargetX;
    private int lastTargetY;
    private int speed;
    int bobOffset;
    private int bobDirection;
    boolean flying;

    /**
     * Two images chosen by flying, slot 0 when flying and slot 1 otherwise, drawn before the
     * sprite so the sprite covers them.
     */
    public static Image[] images;
    static {
        images = new Image[2];
    }

    public WalkingNpc(Label owner) {
        kind = 4;
        target = owner;
        pos = new Point();
        // Spawn point is target.x - 40 plus randomInt(80) and target.y - 20 plus randomInt(40).
        // Home and current position both start there.
        pos.x = target.x - 40 + GameUtils.randomInt(80);
        pos.y = target.y - 20 + GameUtils.randomInt(40);
        homeX = x = pos.x;
        homeY = y = pos.y;
        speed = ((DrawableUnit) DataTable.getItem(target.petItemId)).level;
    }

    public final void advance() {
        // Queued waypoints are used first, in order. Without one, pos drifts by randomInt(20) -
        // 10, cancelled if that would put it 35 or more from the local player's x.
        if (waypoints.size() > 0) {
            Point next = (Point) waypoints.elementAt(0);
            pos.x = next.x;
            pos.y = next.y;
            waypoints.removeElementAt(0);
        } else {
            int off = GameUtils.randomInt(20) - 10;
            if (GameUtils.abs(pos.x + off - main.game.localPlayer.x) >= 35) {
                off = 0; 
            }
            pos.x += off;
            pos.y = y;
        }
        // Clamps into the board: x below 0 becomes 5, past the right edge it becomes 5 inside, and
        // y below one tile above the bottom becomes 30 above it.
        if (pos.x < 0) {
            pos.x = 5;
        } else if (pos.x > Board.width * Board.tileSize) {
            pos.x = Board.width * Board.tileSize - 5;
        }
        if (pos.y < 0) {
            pos.y = 5;
        } else if (pos.y > Board.height * Board.tileSize - Board.tileSize) {
            pos.y = Board.height * Board.tileSize - 30;
        }
    }

    public final void tick() {
        advance();
    }

    public final void update() {
        // Animation advances every (3 - speed) ticks, so speed 1 steps every second tick and speed
        // 0 every third.
        if (Game.instance.tickCount % (3 - speed) == 0) {
            ++frame;
        }

        // The bob swings between -4 and 4: it rises until it passes 3, then falls until it passes
        // -3.
        if (action == 1 && y == homeY && flying) {
            if (bobDirection == 1) {
                ++bobOffset;
                if (bobOffset > 3) {
                    bobDirection = -1;
                }
            } else {
                --bobOffset;
                if (bobOffset < -3) {
                    bobDirection = 1;
                }
            }
        }

        if (frame >= 12) {
            frame = 0;
        }

        // Queues a point beside the target: 10 to 29 units toward negative x when facing is 0,
        // positive x otherwise, or exactly at the target unless that cell has flag 80.
        if ((lastTargetX != target.x || lastTargetY != target.y)
                && GameUtils.distance(lastTargetX, lastTargetY, target.x, target.y) > 40) {
            int off = 10 + GameUtils.randomInt(20);
            if (target.facing == 0) {
                off = -(10 + GameUtils.randomInt(20));
            }
            if (Board.cellFlagAt(target.x + off, target.y) != 80) {
                off = 0;
            }
            waypoints.addElement(new Point(target.x + off, target.y));
            lastTargetX = target.x + off;
            lastTargetY = target.y;
        }
        if (action != 1) {
            if (waitTicks > 0) {
                if (frame == 0) {
                    // A roll of 2 keeps action 2 with a random facing, every other roll idles as
                    // action 0, and flying units always use 2.
                    action = (byte) GameUtils.randomInt(3 + (speed << 1));
                    if (action != 2) {
                        action = 0;
                    } else {
                        facing = (byte) GameUtils.randomChoice(0, MapEntity.FLIP_X);
                    }
                    if (flying) {
                        action = 2;
                    }
                }
                --waitTicks;
                // When too far from the target, the base pickNextAction is called, skipping this
                // class's wait reroll. waitTicks is cleared and the step speed set to 4.
                if (GameUtils.distance(x, y, target.x, target.y) > 35) {
                    super.pickNextAction();
                    waitTicks = 0;
                    stepSpeed = 4;
                }
            } else {
                advance();
                if (pos.x > x) {
                    facing = 0;
                } else {
                    facing = MapEntity.FLIP_X;
                }
                resetPath();
                action = 1;
            }
        } else {
            stepToward();
        }
    }

    /**
     * Rerolls waitTicks to 50 plus randomInt(100). A queued waypoint overrides this by starting a
     * walk toward it at once at step speed 2 + speed; otherwise the step speed is 1 plus
     * randomInt(speed).
     */
    public final void pickNextAction() {
        super.pickNextAction();
        waitTicks = 50 + GameUtils.randomInt(100);
        if (waypoints.size() > 0) {
            advance();
            if (pos.x > x) {
                facing = 0;
            } else {
                facing = MapEntity.FLIP_X;
            }
            resetPath();
            action = 1;
            waitTicks = 0;
            step = 1;
            stepSpeed = 2 + speed;
        } else {
            stepSpeed = 1 + GameUtils.randomInt(speed);
        }
    }

    // Sprite frame index per action (rows) and animation frame (columns)
    static final byte[][] frames = {{3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
                                    {0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1},
                                    {2, 2, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3}};

    /**
     * Draws only within 15 units of the scaled camera view, while the target is visible, and
     * unless popups are open over the GridMenu. Sprite ids of 2000 and above use SpriteData
     * images, and lower ids use scaled sheet regions.
     */
    public final void draw(Graphics graphics) {
        if ((x + 15) * BaseCanvas.scale >= Camera.getInstance().x &&
                (x - 15) * BaseCanvas.scale <= Camera.getInstance().x + Game.instance.width
                && !target.hidden && (Game.instance.popupCount <= 0 || Game.instance.currentScreen != GridMenu.instance())) {
            DrawableUnit unit = (DrawableUnit) DataTable.getItem(target.petItemId);
            if (unit.spriteId != -1) {
                if (unit.spriteId >= 2000) {
                    SpriteData sprite = DataTable.getSpriteData(unit.spriteIds[frames[action][frame]]);
                    if (sprite.imageIndex != -1) {
                        // The unit becomes flying once offsetY[0] plus height is below -10, and
                        // the flag then stays set. For example, offset -20 with height 8 gives
                        // -12.
                        if (!flying && unit.offsetY[0] + sprite.height < -10 && sprite.height > 0) {
                            flying = true;
                            bobDirection = 1;
                        }
                        graphics.drawImage(images[flying ? 0 : 1], x * BaseCanvas.scale, (y - 1) * BaseCanvas.scale, Graphics.HCENTER | Graphics.VCENTER);
                        // Flipping mirrors the offset about x: offset -5 with width 20 spans x-5
                        // to x+15 normally and x-15 to x+5 when flipped.
                        graphics.drawRegion(sprite.image, 0, 0, sprite.width, sprite.height, facing, x * BaseCanvas.scale + unit.offsetX[frames[action][frame]] * BaseCanvas.scale - (facing == MapEntity.FLIP_X ? (unit.offsetX[frames[action][frame]] * 2 * BaseCanvas.scale + sprite.width * BaseCanvas.scale) : 0), (y + bobOffset) * BaseCanvas.scale + unit.offsetY[frames[action][frame]] * BaseCanvas.scale, 0);
                    }
                } else {
                    Region region = DataTable.regions[unit.spriteIds[frames[action][frame]]];
                    if (!flying && unit.offsetY[0] + region.height < -10 && region.height > 0) {
                        flying = true;
                        bobDirection = 1;
                    }
                    graphics.drawImage(images[flying ? 0 : 1], x * BaseCanvas.scale, (y - 1) * BaseCanvas.scale, Graphics.HCENTER | Graphics.VCENTER);
                    graphics.drawRegion(DataTable.getSheet(region.sheetIndex).image, region.x * BaseCanvas.scale, region.y * BaseCanvas.scale, region.width * BaseCanvas.scale, region.height * BaseCanvas.scale, facing, x * BaseCanvas.scale + unit.offsetX[frames[action][frame]] * BaseCanvas.scale - (facing == MapEntity.FLIP_X ? (unit.offsetX[frames[action][frame]] * 2 * BaseCanvas.scale + region.width * BaseCanvas.scale) : 0), (y + bobOffset) * BaseCanvas.scale + unit.offsetY[frames[action][frame]] * BaseCanvas.scale, 0);
                }
            }
        }
    }

    public final void stepToward() {
        // Below 70 percent of the target's speed the step shrinks proportionally, with a floor of
        // 1: stepSpeed 4 at 50 gives 2.
        int i = stepSpeed * target.speedPercent / 100;
        if (target.speedPercent >= 70) {
            i = stepSpeed;
        }
        if (i <= 0) {
            i = 1;
        }

        // The position is recomputed from home each step as step times the cosine or sine of the
        // angle shifted right by 10, so each step reaches further along the angle.
        int dx = i * (step * GameUtils.cos(GameUtils.normalizeAngle(super.angle)) >> 10);
        int dy = -i * (step * GameUtils.sin(GameUtils.normalizeAngle(super.angle))) >> 10;

        x = homeX + dx;
        y = homeY + dy;

        int distance = GameUtils.distance(homeX, homeY, x, y);
        ++step;
        if (distance > range) {
            pickNextAction();
        }
    }
}
