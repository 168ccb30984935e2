package torsavik.ticket;

/** One page of a guide: its picture and the line under it. */
public class TutorialPage {
    private final String imageUrl;
    private final String title;

    public TutorialPage(String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
