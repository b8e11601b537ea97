package app.model;

/**
 * One cell of the citizen services list: the service id, its shown name and a drawable resource
 * id for its icon.
 */
public class CitizenServiceItem {

    private String id;
    private String name;
    private int icon;

    public CitizenServiceItem(String id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
