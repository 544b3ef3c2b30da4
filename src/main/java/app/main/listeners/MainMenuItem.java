package app.main.listeners;

/**
 * Represents an entry of the main menu
 */
public class MainMenuItem {
    /**
     * Menu item type
     */
    public int type;

    /**
     * Menu item title
     */
    public int titleRes;

    /**
     * Menu item icon
     */
    public int iconRes;

    /**
     * Number of elements represented by this menu item
     */
    public int count;

    /**
     * Whether this item should be clickable
     */
    public boolean enabled;

    public MainMenuItem(int type, int titleRes, int iconRes) {
        this.type = type;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        // A count of -1 keeps the count label hidden when the item is bound.
        this.count = -1;
        this.enabled = true;
    }

    public MainMenuItem(int type, int titleRes, int iconRes, int count, boolean enabled) {
        this.type = type;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.count = count;
        this.enabled = enabled;
    }

    /**
     * Changes value of {@link MainMenuItem#count} and enables the item
     *
     * @param count new value of count
     */
    public void setCount(int count) {
        // Any count, even zero, enables the item.
        this.count = count;
        this.enabled = true;
    }
}
