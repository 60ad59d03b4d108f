/*
 * Sends its four strings unchanged to newsBeanclass; a service-category row adds no field or check
 * of its own.
 */
package ws.raldavik.test2.ServiceCats;

import ws.raldavik.test2.newsBeanclass;

/**
 * One row of the service categories: the shared row bean.
 */
public class ServicesBeanclass extends newsBeanclass {

    public ServicesBeanclass(String image, String title, String subtitle, String shop) {
        super(image, title, subtitle, shop);
    }
}
