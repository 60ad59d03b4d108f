package ws.raldavik.test2.About;

import ws.raldavik.test2.Article.ArticleWS;

/**
 * One about page from GetAbouts: the same picture, title, text and id as an article.
 */
public class AboutWS extends ArticleWS {
}
