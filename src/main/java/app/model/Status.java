/*
 * Serializable holder for one status with public fields. The three counters start as the text "1",
 * and getIsActive returns isActive unchanged.
 */
package app.model;

import java.io.Serializable;

public class Status implements Serializable {

    public long categoryId;
    public String categoryType;
    public long statusId;
    public String statusText;
    public String statusUrl;
    public String isActive;
    public String totalLikes = "1";
    public String totalDownloads = "1";
    public String totalViews = "1";
    public String videoUrl;
    public String categoryName;

    public String getIsActive() {
        return isActive;
    }
}
