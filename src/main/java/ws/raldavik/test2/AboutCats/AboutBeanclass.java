/*
 * Passes its four strings unchanged to newsBeanclass and adds nothing, so its rows draw like those
 * of every other list.
 */
package ws.raldavik.test2.AboutCats;

import ws.raldavik.test2.newsBeanclass;

/**
 * One row of the about categories: the shared row bean.
 */
public class AboutBeanclass extends newsBeanclass {

    public AboutBeanclass(String image, String title, String subtitle, String shop) {
        super(image, title, subtitle, shop);
    }
}
