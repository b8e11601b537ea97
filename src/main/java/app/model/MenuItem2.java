/*
 * Describes one menu entry with an id, title, two icon values for normal and hover drawing, a
 * selected flag, and a list of child entries.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class MenuItem2 {

    private int id;
    private String title;
    /**
     * Zero is the default for both icons and is kept unless the constructor gets another value.
     */
    private int icon = 0;
    private int icon_hover = 0;
    private boolean isSelected = false;
    private List<MenuItem4> mChildList = new ArrayList<MenuItem4>();

    /**
     * Stores the given child list by reference, so later changes the caller makes to that list
     * show through getChildList, and a null argument makes getChildList return null.
     */
    public MenuItem2(int _id, String _title, int _icon, int _icon_hover, List<MenuItem4> mChildList) {
        this.id = _id;
        // Empties the list built at field initialisation; the next assignments then replace it
        // entirely.
        this.mChildList.clear();
        this.title = _title;
        this.icon = _icon;
        this.icon_hover = _icon_hover;
        this.mChildList = mChildList;
    }

    public List<MenuItem4> getChildList() {
        return this.mChildList;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconHover() {
        return icon_hover;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The flag starts false and changes only through this setter.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
