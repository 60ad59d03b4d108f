package ws.raldavik.test2.AboutCats;

import ws.raldavik.test2.Article.ArticleWS;

/**
 * One about category from GetSubCats: the same picture, title, text and id as an article.
 */
public class AboutCatWS extends ArticleWS {
}
