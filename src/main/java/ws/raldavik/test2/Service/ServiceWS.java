package ws.raldavik.test2.Service;

import ws.raldavik.test2.Article.ArticleWS;

/**
 * One service page from GetServices: the same picture, title, text and id as an article.
 */
public class ServiceWS extends ArticleWS {
}
