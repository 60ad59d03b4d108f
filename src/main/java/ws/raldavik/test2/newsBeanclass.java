/*
 * Keeps four strings fixed from construction: there are getters but no setters, and no value is
 * checked, so a null stays null.
 */
package ws.raldavik.test2;

/**
 * One list row: a picture path on the site and three lines of text, in the order they show.
 * The other screens' row beans are this class under their own names.
 */
public class newsBeanclass {
    private String image;
    private String title;
    private String subtitle;
    private String shop;

    /**
     * ListbaseAdapter shows title, subtitle and shop as the three texts and joins image to the
     * site root.
     */
    public newsBeanclass(String image, String title, String subtitle, String shop) {
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.shop = shop;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getShop() {
        return shop;
    }
}
