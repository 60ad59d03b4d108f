package ws.raldavik.test2.ProjectCats;

import ws.raldavik.test2.Article.ArticleWS;

/**
 * One project category from GetSubCats: the same picture, title, text and id as an article.
 */
public class ProjectsCatWS extends ArticleWS {
}
