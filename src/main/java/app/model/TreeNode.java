/*
 * Holds one tree-list node: an int name value, whether the node has children, and a selection
 * flag.
 */
package app.model;

public class TreeNode {

    private int resId;

    private int name;

    private boolean hasChildren;

    private boolean isSelected;

    /**
     * resId and isSelected keep their defaults, 0 and false, because only name and hasChildren are
     * assigned here.
     */
    public TreeNode(int name, boolean hasChildren) {
        this.name = name;
        this.hasChildren = hasChildren;
    }

    public int getName() {
        return name;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public boolean isSelected() {
        return isSelected;
    }

}
