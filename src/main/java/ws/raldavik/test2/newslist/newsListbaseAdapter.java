/*
 * Passes the context and the article rows on to ListbaseAdapter, where all row drawing happens.
 */
package ws.raldavik.test2.newslist;

import android.content.Context;

import java.util.List;

import ws.raldavik.test2.ListbaseAdapter;

/**
 * The list of a category's articles: the shared row adapter.
 */
public class newsListbaseAdapter extends ListbaseAdapter {

    public newsListbaseAdapter(Context context, List<newslistBeanclass> beans) {
        super(context, beans);
    }
}
