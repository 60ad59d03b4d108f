/*
 * Hands the context and the service-category rows to ListbaseAdapter, which does the counting and
 * drawing for every row.
 */
package ws.raldavik.test2.ServiceCats;

import android.content.Context;

import java.util.List;

import ws.raldavik.test2.ListbaseAdapter;

/**
 * The list of the service categories: the shared row adapter.
 */
public class ServicesListbaseAdapter extends ListbaseAdapter {

    public ServicesListbaseAdapter(Context context, List<ServicesBeanclass> beans) {
        super(context, beans);
    }
}
