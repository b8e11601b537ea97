/*
 * Plain mutable service tile built through setters rather than parsed from JSON. A caller fills
 * the id, name, title, color code and certificate id, then reads them back.
 */
package app.model;

public class ServiceItem {

    private String serviceId;

    /**
     * Holds whatever int the caller passes; this class does not interpret it.
     */
    private int colorCode;
    private String serviceName;
    private String serviceTitle;

    /**
     * Starts false and changes only through setContainsClick.
     */
    private boolean isContainsClick = false;
    /**
     * certiId, itemId and colorCode are 0 until set.
     */
    private int certiId;
    private int itemId;

    public int getCertiId() {
        return certiId;
    }

    public int getColorCode() {
        return colorCode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public boolean isContainsClick() {
        return isContainsClick;
    }

    public void setCertiId(int certiId) {
        this.certiId = certiId;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public void setContainsClick(boolean containsClick) {
        isContainsClick = containsClick;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }
}
