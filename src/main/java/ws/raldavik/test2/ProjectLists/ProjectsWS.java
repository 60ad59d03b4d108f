package ws.raldavik.test2.ProjectLists;

import ws.raldavik.test2.Article.ArticleWS;

/**
 * One project of a list from GetAllPrj or GetTypePrj: the same picture, title, text and id as an article.
 */
public class ProjectsWS extends ArticleWS {
}
