package app.bean;

/**
 * One entry of a play list: a station (link is its stream URL) or a recording (link is the
 * file's path).
 */
public class CurrentPlayListBean {
    private String title;
    private String link;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
