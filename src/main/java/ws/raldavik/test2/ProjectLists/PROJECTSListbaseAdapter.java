/*
 * Passes the context and the project rows on to ListbaseAdapter; counting, row reuse and picture
 * loading all happen there.
 */
package ws.raldavik.test2.ProjectLists;

import android.content.Context;

import java.util.List;

import ws.raldavik.test2.ListbaseAdapter;

/**
 * The list of a category's projects: the shared row adapter.
 */
public class PROJECTSListbaseAdapter extends ListbaseAdapter {

    public PROJECTSListbaseAdapter(Context context, List<PROJECTSlistBeanclass> beans) {
        super(context, beans);
    }
}
