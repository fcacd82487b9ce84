package unnamed;

/**
 * One page of the help overlay; only the active page is shown.
 */
public final class Style {
    public int layout;
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
