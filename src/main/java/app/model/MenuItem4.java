/*
 * Menu entry with a title, two int icon values for the normal and hover states, and a selection
 * flag that callers switch through setSelected.
 */
package app.model;

public class MenuItem4 {
    private String title;

    private int icon;

    private int icon_hover;

    private boolean isSelected = false;

    /**
     * Empty title and zero for both icons; starts unselected.
     */
    public MenuItem4() {
        this.title = "";
        this.isSelected = false;
    }

    /**
     * Leaves isSelected at its false default.
     */
    public MenuItem4(String title, int icon, int icon_hover) {
        this.title = title;
        this.icon = icon;
        this.icon_hover = icon_hover;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconHover() {
        return icon_hover;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
