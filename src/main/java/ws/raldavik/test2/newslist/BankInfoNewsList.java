/*
 * Plain holder for one news record's picture, title, date and id strings, filled through setters
 * and read back through getters; no value is checked, so any field never set stays null.
 */
package ws.raldavik.test2.newslist;

public class BankInfoNewsList {
    private String PicNewsList;
    private String TitleNewsList;
    private String DateNewsList;
    private String IdNewsList;


    public String getPic() {
        return PicNewsList;
    }

    public void setPic(String Pic) {
        this.PicNewsList = Pic;
    }


    public String getTitle() {
        return TitleNewsList;
    }

    public void setTitle(String Title) {
        this.TitleNewsList = Title;
    }

    public String getDate() {
        return DateNewsList;
    }

    public void setDate(String Date) {
        this.DateNewsList = Date;
    }


    public String getIdName() {
        return IdNewsList;
    }

    public void setIdName(String Id) { this.IdNewsList = Id;}

}
