package ws.raldavik.test2.ServiceCats;

import ws.raldavik.test2.Article.ArticleWS;

/**
 * One service category from GetSubCats: the same picture, title, text and id as an article.
 */
public class ServiceCatWS extends ArticleWS {
}
