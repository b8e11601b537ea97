/*
 * Menu entry with a title and two int icon values, the second returned by getIconHover; all three
 * are fixed at construction.
 */
package app.model;

public class MenuItem3 {

    private int icon;
    private int icon_hover;
    private String title;
    private String id;

    private boolean isSelected = false;

    public MenuItem3(String title, int icon, int icon_hover) {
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
}
