/*
 * Sends its four strings unchanged to newsBeanclass; an article row holds nothing more than that.
 */
package ws.raldavik.test2.newslist;

import ws.raldavik.test2.newsBeanclass;

/**
 * One row of a category's articles: the shared row bean.
 */
public class newslistBeanclass extends newsBeanclass {

    public newslistBeanclass(String image, String title, String subtitle, String shop) {
        super(image, title, subtitle, shop);
    }
}
