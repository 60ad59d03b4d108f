/*
 * Covers the behavior every screen shares: the drawer items, Back with the drawer open, Contact's
 * toolbar and drawer, the cleanup when a screen is left mid-load, and the service that answers the
 * token refresh event. pick and animate let a test open the drawer, choose an item and then run
 * the closing slide to its end without drawing.
 */
package ws.raldavik.test2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ws.raldavik.test2.About.About;
import ws.raldavik.test2.AboutCats.AboutCats_Activity;
import ws.raldavik.test2.Article.Article;
import ws.raldavik.test2.Contact.Contact;
import ws.raldavik.test2.Project.Project;
import ws.raldavik.test2.ProjectCats.ProjectsCats_Activity;
import ws.raldavik.test2.ProjectLists.ProjectLists;
import ws.raldavik.test2.Service.Service;
import ws.raldavik.test2.ServiceCats.ServicesCats_Activity;
import ws.raldavik.test2.newslist.NewsListActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestBase {

    /** Plays the drawer's animation for a second, frame by frame, as drawing the screen would. */
    private static void animate(DrawerLayout drawer) {
        // 60 frames of 16 ms make about one second; computeScroll moves the drawer one step per
        // frame, which drawing would otherwise do.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Opens the screen's right-hand drawer, picks the item and gives the screen it starts. */
    private static String pick(AppCompatActivity activity, DrawerLayout drawer, int item) {
        // Opening without animation makes the drawer open at once, so the item can be picked
        // straight away.
        drawer.openDrawer(Gravity.RIGHT, false);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        animate(drawer);
        // The selection closed the drawer with a slide, so the drawer only counts as shut once
        // animate has run.
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackClosesTheDrawerFirst() {
        ServicesCats_Activity activity = start(ServicesCats_Activity.class, null);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout_service_cats);

        // Starting from the service categories screen, each item must start its own screen,
        // including the service item, even though that screen is already shown.
        assertEquals(MainActivity.class.getName(), pick(activity, drawer, R.id.nav_Main));
        assertEquals(NewsCats_Activity.class.getName(), pick(activity, drawer, R.id.nav_News));
        assertEquals(AboutCats_Activity.class.getName(), pick(activity, drawer, R.id.nav_Abouts));
        assertEquals(ProjectsCats_Activity.class.getName(), pick(activity, drawer, R.id.nav_Projects));
        assertEquals(ServicesCats_Activity.class.getName(), pick(activity, drawer, R.id.nav_Service));
        assertEquals(Contact.class.getName(), pick(activity, drawer, R.id.nav_send));

        // The first Back only closes the open drawer and leaves the screen alive; the second, with
        // the drawer shut, finishes it.
        drawer.openDrawer(Gravity.RIGHT, false);
        activity.onBackPressed();
        animate(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactHasTheToolbarAndDrawerOfItsSiblings() {
        Contact activity = start(Contact.class, null);

        assertNotNull(activity.getSupportActionBar());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout_contact);
        assertEquals(MainActivity.class.getName(), pick(activity, drawer, R.id.nav_Main));
    }

    @Test
    public void leavingAScreenWhileItLoadsClosesItsDialogAndCancelsItsTask() {
        List<Runnable> loads = new ArrayList<>();
        // Loads are queued instead of run, so each screen is still loading when it is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // One intent holds every extra that any of these screens reads, so all of them can start
        // from it.
        Intent extras = new Intent().putExtra("Cat_ID", "31").putExtra("Title", "").putExtra("Article_ID", "101")
                .putExtra("About_ID", "51").putExtra("Project_ID", "401").putExtra("PRJ_ID", "21").putExtra("PRJ_Title", "");
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, NewsCats_Activity.class,
                NewsListActivity.class, Article.class, AboutCats_Activity.class, About.class, ServicesCats_Activity.class,
                Service.class, ProjectsCats_Activity.class, Project.class, ProjectLists.class)) {
            Robolectric.buildActivity(screen, extras).setup().pause().stop().destroy();
            assertFalse(screen.getName(), ShadowDialog.getLatestDialog().isShowing());
            // The load most recently queued belongs to this screen, and onDestroy must have
            // cancelled it.
            assertTrue(screen.getName(), ((Future<?>) loads.get(loads.size() - 1)).isCancelled());
        }
    }

    @Test
    public void tokenRefreshEventRunsOnTokenRefresh() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage("ws.raldavik.test2");
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(event, 0);
        // The manifest must send the instance-id event to MFirebaseInstanceIDService first.
        assertEquals(MFirebaseInstanceIDService.class.getName(), services.get(0).serviceInfo.name);

        Robolectric.buildService(MFirebaseInstanceIDService.class, event).create().startCommand(0, 1);
        // Starting the service with the event must log this message first under its tag.
        assertEquals("Refreshed token received", ShadowLog.getLogsForTag("MFirebaseIIDService").get(0).msg);
    }
}
