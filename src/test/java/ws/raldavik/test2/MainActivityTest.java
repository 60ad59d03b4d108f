/*
 * Checks the home screen. The manifest's single launcher entry must be a screen with a toolbar, an
 * action bar and a drawer on the right, and the home screen must load three slides and show the
 * first picture.
 */
package ws.raldavik.test2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherStartsWithToolbarAndRightHandDrawer() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("ws.raldavik.test2");
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Exactly one launcher activity may exist in the package.
        assertEquals(1, launchers.size());
        Class<?> screen = Class.forName(launchers.get(0).activityInfo.name);
        AppCompatActivity activity = (AppCompatActivity) Robolectric
                .buildActivity(screen.asSubclass(AppCompatActivity.class)).setup().get();

        assertTrue(activity.findViewById(R.id.toolbar) instanceof Toolbar);
        assertNotNull(activity.getSupportActionBar());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout_main);
        // openDrawer fails outright if no drawer sits on the right edge, so this also checks which
        // side the layout puts the drawer on.
        drawer.openDrawer(Gravity.RIGHT, false);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void homeShowsTheSlidesPictures() {
        MainActivity activity = start(MainActivity.class, null);

        // No toast means the slides loaded without error.
        assertNull(loaded());
        ViewPager slider = activity.findViewById(R.id.slider);
        assertEquals(3, slider.getAdapter().getCount());
        // Child 0 is the first page's ImageView, built by the slider adapter.
        waitForPicture((ImageView) slider.getChildAt(0));
    }
}
