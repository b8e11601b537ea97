/*
 * Selectable list entry holding a title, an id, an optional code value and a checked flag that
 * callers toggle through setChecked.
 */
package app.model;

public class ListItem{
    private String title;
    private String id;
    private String codeValue;
    private boolean is_checked;

    /**
     * Leaves codeValue null, so getCodeValue must be null-checked for items built this way.
     * is_checked starts false in both constructors.
     */
    public ListItem(String title, String id) {
                this.title = title;
        this.id = id;
    }

    public ListItem( String title, String id,String codeValue) {
        this.title = title;
        this.id = id;
        this.codeValue = codeValue;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return is_checked;
    }

    public void setChecked(boolean is_checked) {
        this.is_checked = is_checked;
    }

}
