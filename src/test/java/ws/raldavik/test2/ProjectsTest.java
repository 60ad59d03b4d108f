/*
 * Robolectric tests walk the project screens: the categories list, one category's ProjectLists
 * screen and one project's details. ProjectLists shows a ViewPager whose tabs are
 * DynamicFragments, the first for all projects and then one per project type, and each tab fills
 * its list after its fragment is made, so tab() and startProjectLists() wait for the views instead
 * of asserting at once. As in NewsTest, each tap is checked to send the extras (PRJ_ID, PRJ_Title,
 * Project_ID) that the next test starts with. The last test checks the error report when a type
 * has no projects.
 */
package ws.raldavik.test2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ws.raldavik.test2.NewsTest.row;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ws.raldavik.test2.Project.Project;
import ws.raldavik.test2.ProjectCats.ProjectsCats_Activity;
import ws.raldavik.test2.ProjectLists.DynamicFragment;
import ws.raldavik.test2.ProjectLists.ProjectLists;
import ws.raldavik.test2.ProjectLists.TYPID;

@RunWith(RobolectricTestRunner.class)
public class ProjectsTest extends AppTestBase {

    /** Brings the tab into view and waits for its DynamicFragment's list of projects. */
    private static ListView tab(ProjectLists activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position);
        // A one-element array lets the lambda below store the list, since a local captured by a
        // lambda must be effectively final.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            // The fragments are searched again on each check, because the pager makes a tab's
            // fragment and view only after setCurrentItem and also keeps those of neighbouring
            // tabs; the position argument picks the right one.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DynamicFragment && fragment.getArguments().getInt("position") == position) {
                    list[0] = fragment.getView().findViewById(R.id.Projects_list);
                }
            }
            // Done only once the list exists and has an adapter, so callers can read getCount() at
            // once.
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    private static ProjectLists startProjectLists(String category) {
        ProjectLists activity = start(ProjectLists.class, new Intent()
                .putExtra("PRJ_ID", category).putExtra("PRJ_Title", "پروژه های در حال اجرا"));
        // Tabs are added after the activity starts, so at least one tab is awaited before tests
        // look at them.
        waitFor(() -> ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount() > 0);
        return activity;
    }

    @Test
    public void categoriesListAndOpenTheTappedOne() {
        ProjectsCats_Activity activity = start(ProjectsCats_Activity.class, null);
        assertNull(loaded());

        ListView list = activity.findViewById(R.id.news_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is expected to send PRJ_ID "21", the category the next test opens.
        shadowOf(list).performItemClick(0);
        Intent next = nextStarted(activity);
        assertEquals(ProjectLists.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("PRJ_ID"));
        assertEquals("پروژه های در حال اجرا", next.getStringExtra("PRJ_Title"));
    }

    @Test
    public void categoryShowsATabOfAllProjectsThenOnePerTypeAndOpensTheTappedProject() {
        ProjectLists activity = startProjectLists("21");

        assertEquals("پروژه های در حال اجرا", ((TextView) activity.findViewById(R.id.titleProjects)).getText());
        // Three ids for three tabs, the empty id coming first for the all-projects tab.
        assertEquals(Arrays.asList("", "1", "2"), ((TYPID) activity.getApplication()).getTypeIds());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("تجاری", tabs.getTabAt(2).getText());

        // Tab 0 is expected to list all 4 projects of category 21.
        assertEquals(4, tab(activity, 0).getAdapter().getCount());
        ListView housing = tab(activity, 1);
        assertEquals(2, housing.getAdapter().getCount());
        // The empty middle text gives "||": project rows fill only the first and third texts.
        assertEquals("برج مسکونی آفتاب||402", row(housing, 1));
        ListView commercial = tab(activity, 2);
        assertEquals("مرکز خرید ستاره||403", row(commercial, 0));
        // Far from tab 2, tab 0's view was rebuilt and loaded again.
        assertEquals(4, tab(activity, 0).getAdapter().getCount());

        // Row 0 of this tab shows 403 and row 1 must send Project_ID "404", so the tap opens the
        // tapped row and not the first.
        shadowOf(tab(activity, 2)).performItemClick(1);
        Intent next = nextStarted(activity);
        assertEquals(Project.class.getName(), next.getComponent().getClassName());
        assertEquals("404", next.getStringExtra("Project_ID"));
    }

    @Test
    public void projectShowsItsDetails() {
        Project activity = start(Project.class, new Intent().putExtra("Project_ID", "405"));
        assertNull(loaded());

        assertEquals("شهرک مسکونی بهار", ((TextView) activity.findViewById(R.id.ProjectTitle)).getText());
        // Each value comes after a label and " : "; the contract number keeps the Persian digits
        // it was given while the dates keep Latin ones.
        assertEquals("شماره قرارداد : ۹۵-۲۰۱", ((TextView) activity.findViewById(R.id.ProjectCode)).getText());
        assertEquals("تاریخ شروع : 1393/03/01", ((TextView) activity.findViewById(R.id.ProjectDateStart)).getText());
        assertEquals("تاریخ پایان : 1396/09/30", ((TextView) activity.findViewById(R.id.ProjectDateEnd)).getText());
        assertEquals("کارفرما : بنیاد مسکن", ((TextView) activity.findViewById(R.id.ProjectKarfarma)).getText());
        WebView text = activity.findViewById(R.id.Project_Webview1);
        assertFalse(text.getSettings().getJavaScriptEnabled());
        String page = shadowOf(text).getLastLoadDataWithBaseURL().data;
        // The text must directly follow a style block and end the page, unlike the article page,
        // which closes with </body></html>.
        assertTrue(page, page.endsWith("</style><p>شهرک ۴۰۰ واحدی.</p>"));
        waitForPicture((ImageView) activity.findViewById(R.id.ProjectImage));
    }

    @Test
    public void aTypeWithNoProjectsIsReportedAsADataError() {
        // Category "29" is expected to have a type with no projects.
        startProjectLists("29");
        // The pager loads the first two tabs, and each reports the error and closes its own dialog.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Data Error", ShadowToast.getTextOfLatestToast());
        // Checks every dialog shown, since each of the two tab loads opened one and both must be
        // closed.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
    }
}
