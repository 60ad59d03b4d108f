/*
 * Gives its four strings unchanged to newsBeanclass; a project-category row holds nothing beyond
 * any other row.
 */
package ws.raldavik.test2.ProjectCats;

import ws.raldavik.test2.newsBeanclass;

/**
 * One row of the project categories: the shared row bean.
 */
public class ProjectsBeanclass extends newsBeanclass {

    public ProjectsBeanclass(String image, String title, String subtitle, String shop) {
        super(image, title, subtitle, shop);
    }
}
