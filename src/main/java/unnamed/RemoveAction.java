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
        Shop.getInstance().removeObject(this.object.tileId, this.object.x / Board.tileSize, this.object.y / Board.tileSize);
        Game.instance.hideMenu();
    }
}
