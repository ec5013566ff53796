/*
 * Public-field holder for one category's name, id, type and thumbnail url, all kept as text.
 */
package app.model;

public class StatusCategory {
    public String categoryName;
    public String categoryId;
    public String categoryType;
    public String thumbUrl;
}
