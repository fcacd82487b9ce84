package unnamed;

/**
 * The OK of the removal question: the server is asked to remove the object.
 */
final class RemoveAction implements Widget2 {
    private final MapObject object;

    RemoveAction(MapObject object) {
        this.object = object;
    }

    public final void execute() {
        Shop.getInstance().removeObject(this.object.tileId, this.object.x / 24, this.object.y / 24);
    }
}
