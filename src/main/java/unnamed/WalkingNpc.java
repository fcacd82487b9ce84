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
    boolean onScreen;

    public static Image[] images;
    static {
        images = new Image[2];
    }

    public WalkingNpc(Label y) {
        kind = 4;
        target = y;
        pos = new Point();
        pos.x = ((MapEntity) target).x - 40 + GameUtils.randomInt(80);
        pos.y = ((MapEntity) target).y - 20 + GameUtils.randomInt(40);
        homeX = ((MapEntity) this).x = pos.x;
        homeY = ((MapEntity) this).y = pos.y;
        speed = ((DrawableUnit) DataTable.getItem(target.petItemId)).level;
    }

    public final void advance() {
        if (waypoints.size() > 0) {
            Point f = (Point) waypoints.elementAt(0);
            pos.x = f.x;
            pos.y = f.y;
            waypoints.removeElementAt(0);
        } else {
            int off = GameUtils.randomInt(20) - 10;
            if (GameUtils.abs(pos.x + off - ((MapEntity) main.game.localPlayer).x) >= 35) {
                off = 0; 
            }
            pos.x += off;
            pos.y = ((MapEntity) this).y;
        }
        if (pos.x < 0) {
            pos.x = 5;
        } else if (pos.x > Board.width * 24) {
            pos.x = Board.width * 24 - 5;
        }
        if (pos.y < 0) {
            pos.y = 5;
        } else if (pos.y > Board.height * 24 - 24) {
            pos.y = Board.height * 24 - 30;
        }
    }

    public final void tick() {
        advance();
    }

    public final void update() {
        if (Game.instance.tickCount % (3 - speed) == 0) {
            ++frame;
        }
        int d = Game.instance.tickCount;

        if (action == 1 && ((MapEntity) this).y == homeY && onScreen) {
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

        WalkingNpc y = this;
        if ((lastTargetX != ((MapEntity) y.target).x || y.lastTargetY != ((MapEntity) y.target).y)
                && GameUtils.distance(y.lastTargetX, y.lastTargetY, ((MapEntity) y.target).x, ((MapEntity) y.target).y) > 40) {
            int off = 10 + GameUtils.randomInt(20);
            if (y.target.facing == 0) {
                off = -(10 + GameUtils.randomInt(20));
            }
            if (Board.cellFlagAt(((MapEntity) y.target).x + off, ((MapEntity) y.target).y) != 80) {
                off = 0;
            }
            y.waypoints.addElement(new Point(((MapEntity) y.target).x + off, ((MapEntity) y.target).y));
            y.lastTargetX = ((MapEntity) y.target).x + off;
            y.lastTargetY = ((MapEntity) y.target).y;
        }
        if (action != 1) {
            if (waitTicks > 0) {
                if (frame == 0) {
                    action = (byte) GameUtils.randomInt(3 + (speed << 1));
                    if (action != 2) {
                        action = 0;
                    } else {
                        facing = (byte) GameUtils.randomChoice(0, MapEntity.FLIP_X);
                    }
                    if (onScreen) {
                        action = 2;
                    }
                }
                --waitTicks;
                if (GameUtils.distance(((MapEntity) this).x, ((MapEntity) this).y, ((MapEntity) target).x, ((MapEntity) target).y) > 35) {
                    super.pickNextAction();
                    waitTicks = 0;
                    stepSpeed = 4;
                }
            } else {
                advance();
                if (pos.x > ((MapEntity) this).x) {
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

    public final void pickNextAction() {
        super.pickNextAction();
        waitTicks = 50 + GameUtils.randomInt(100);
        if (waypoints.size() > 0) {
            advance();
            if (pos.x > ((MapEntity) this).x) {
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

    public final void draw(Graphics graphics) {
        if ((((MapEntity) this).x + 15) * BaseCanvas.scale >= Camera.getInstance().x &&
                (((MapEntity) this).x - 15) * BaseCanvas.scale <= Camera.getInstance().x + Game.instance.width
                && !target.hidden && (Game.instance.popupCount <= 0 || Game.instance.currentScreen != GridMenu.instance())) {
            DrawableUnit ey = (DrawableUnit) DataTable.getItem(target.petItemId);
            if (((ItemDefinition) ey).spriteId != -1) {
                if (((ItemDefinition) ey).spriteId >= 2000) {
                    SpriteData o = DataTable.getSpriteData(ey.spriteIds[frames[action][frame]]);
                    if (o.imageIndex != -1) {
                        if (!onScreen && ey.offsetY[0] + o.height < -10 && o.height > 0) {
                            onScreen = true;
                            bobDirection = 1;
                        }
                        graphics.drawImage(images[onScreen ? 0 : 1], ((MapEntity) this).x * BaseCanvas.scale, (((MapEntity) this).y - 1) * BaseCanvas.scale, 3);
                        graphics.drawRegion(o.image, 0, 0, o.width, o.height, facing, ((MapEntity) this).x * BaseCanvas.scale + ey.offsetX[frames[action][frame]] * BaseCanvas.scale - (facing == MapEntity.FLIP_X ? (ey.offsetX[frames[action][frame]] * 2 * BaseCanvas.scale + o.width * BaseCanvas.scale) : 0), (((MapEntity) this).y + bobOffset) * BaseCanvas.scale + ey.offsetY[frames[action][frame]] * BaseCanvas.scale, 0);
                    }
                } else {
                    Region db = DataTable.regions[ey.spriteIds[frames[action][frame]]];
                    if (!onScreen && ey.offsetY[0] + db.height < -10 && db.height > 0) {
                        onScreen = true;
                        bobDirection = 1;
                    }
                    graphics.drawImage(images[onScreen ? 0 : 1], ((MapEntity) this).x * BaseCanvas.scale, (((MapEntity) this).y - 1) * BaseCanvas.scale, 3);
                    graphics.drawRegion(DataTable.getSheet((int) db.sheetIndex).image, db.x * BaseCanvas.scale, db.y * BaseCanvas.scale, db.width * BaseCanvas.scale, db.height * BaseCanvas.scale, facing, ((MapEntity) this).x * BaseCanvas.scale + ey.offsetX[frames[action][frame]] * BaseCanvas.scale - (facing == MapEntity.FLIP_X ? (ey.offsetX[frames[action][frame]] * 2 * BaseCanvas.scale + db.width * BaseCanvas.scale) : 0), (((MapEntity) this).y + bobOffset) * BaseCanvas.scale + ey.offsetY[frames[action][frame]] * BaseCanvas.scale, 0);
                }
            }
        }
    }

    public final void stepToward() {
        int i = stepSpeed * target.speedPercent / 100;
        if (target.speedPercent >= 70) {
            i = stepSpeed;
        }
        if (i <= 0) {
            i = 1;
        }

        int x = i * (step * GameUtils.cos(GameUtils.normalizeAngle(super.angle)) >> 10);
        int y = -i * (step * GameUtils.sin(GameUtils.normalizeAngle(super.angle))) >> 10;

        ((MapEntity) this).x = homeX + x;
        ((MapEntity) this).y = homeY + y;

        int distance = GameUtils.distance(homeX, homeY, ((MapEntity) this).x, ((MapEntity) this).y);
        ++step;
        if (distance > range) {
            pickNextAction();
        }
    }
}
