package app.model;

public class StatusCategory {
    public String url;
    public String title;
    public String subtitle;
    public String thumbUrl;
}
