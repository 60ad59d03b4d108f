/*
 * Holds a single slide image string, read and written through plain accessors.
 */
package ws.raldavik.test2;

public class SlideInfo {

    private String Image;

    public String getImageSlide()
    {
        return Image;
    }

    public void setImageSlide(String Image)
    {
        this.Image = Image;
    }

}
