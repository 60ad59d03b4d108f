/*
 * Hands the context and the about-category rows straight to ListbaseAdapter, which does all the
 * counting and drawing.
 */
package ws.raldavik.test2.AboutCats;

import android.content.Context;

import java.util.List;

import ws.raldavik.test2.ListbaseAdapter;

/**
 * The list of the about categories: the shared row adapter.
 */
public class AboutListbaseAdapter extends ListbaseAdapter {

    public AboutListbaseAdapter(Context context, List<AboutBeanclass> beans) {
        super(context, beans);
    }
}
