/*
 * Passes the context and the project-category rows on to ListbaseAdapter, which counts, reuses and
 * fills every row.
 */
package ws.raldavik.test2.ProjectCats;

import android.content.Context;

import java.util.List;

import ws.raldavik.test2.ListbaseAdapter;

/**
 * The list of the project categories: the shared row adapter.
 */
public class ProjectsListbaseAdapter extends ListbaseAdapter {

    public ProjectsListbaseAdapter(Context context, List<ProjectsBeanclass> beans) {
        super(context, beans);
    }
}
