/*
 * A holder for one parsed article record: picture path, title, body text exposed through getDate
 * and setDate, and ID. Article.parsingSupportedBanksList fills it through the setters.
 */
package ws.raldavik.test2.Article;

public class ArticleWS {
    private String PicNewsList,TitleNewsList,TxtDesc,IdNewsList;

    public ArticleWS() {
     }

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
        return TxtDesc;
    }

    public void setDate(String Date) {
        this.TxtDesc = Date;
    }

    public String getIdName(){
        return IdNewsList;
    }
    public void setIdName(String Id){this.IdNewsList = Id;}
}
