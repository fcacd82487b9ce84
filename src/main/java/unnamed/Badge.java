package unnamed;

/**
 * A turn badge: its title, count, owner (0 player one) and icon.
 */
final class Badge {
    String title;
    int count;
    /**
     * A new Badge has owner 0, so it is player one's until set.
     */
    int owner;
    int icon;
}
