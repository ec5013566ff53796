package app.model;

import java.io.Serializable;

public class Status implements Serializable {

    public long categoryId;
    public String categoryType;
    public long statusId;
    public String statusText;
    public String statusUrl;
    public String updatedDate;
    public String gridMode = "1";
    public String viewMode = "1";
    public String layoutMode = "1";
    public String lastSeen;
    public String categoryName;

    public String getUpdatedDate() {
        return updatedDate;
    }
}
