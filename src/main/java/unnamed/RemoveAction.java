package unnamed;

/**
 * The OK of the removal question: the server is asked to remove the object, and the question
 * closes. The object leaves the screen when the server's -66 comes back.
 */
final class RemoveAction implements Action {
    private final MapObject object;

    RemoveAction(MapObject object) {
        this.object = object;
    }

    public final void execute() {
        Shop.getInstance().removeObject(this.object.tileId, this.object.x / 24, this.object.y / 24);
        Game.instance.hideMenu();
    }
}
