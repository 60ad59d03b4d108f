/*
 * Carries a project's four extra strings beside the article fields. Each stays null until set, and
 * nothing checks its form, so the dates are kept as whatever strings are passed in.
 */
package ws.raldavik.test2.Project;

import ws.raldavik.test2.Article.ArticleWS;

/**
 * One project from GetSelectedPrj: an article's picture, title, text and id, with the contract
 * number, start and end dates and employer (Karfarma).
 */
public class ProjectWS extends ArticleWS {
    private String Number, StartDate, EndDate, Karfarma;

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getKarfarma() {
        return Karfarma;
    }

    public void setKarfarma(String Karfarma) {
        this.Karfarma = Karfarma;
    }

    /** The text is kept where an article keeps it. */
    public String getTxtDesc() {
        return getDate();
    }

    /**
     * Writes through setDate, so the text and the date share one value: setting either one
     * replaces what the other returns.
     */
    public void setTxtDesc(String TxtDesc) {
        setDate(TxtDesc);
    }
}
