/*
 * Sends its four strings unchanged to newsBeanclass, so a project row carries the same picture
 * path and three texts as any other row.
 */
package ws.raldavik.test2.ProjectLists;

import ws.raldavik.test2.newsBeanclass;

/**
 * One row of a category's projects: the shared row bean.
 */
public class PROJECTSlistBeanclass extends newsBeanclass {

    public PROJECTSlistBeanclass(String image, String title, String subtitle, String shop) {
        super(image, title, subtitle, shop);
    }
}
