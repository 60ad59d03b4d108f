/*
 * Gives every screen built on it the same toolbar and right-side drawer: a subclass sets its
 * layout and then calls setUpDrawer with its drawer id, and from then on onBackPressed and
 * onNavigationItemSelected work through the stored drawer. Picking an item starts that item's
 * screen, even the one already shown, and slides the drawer shut.
 */
package ws.raldavik.test2;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import ws.raldavik.test2.AboutCats.AboutCats_Activity;
import ws.raldavik.test2.Contact.Contact;
import ws.raldavik.test2.ProjectCats.ProjectsCats_Activity;
import ws.raldavik.test2.ServiceCats.ServicesCats_Activity;

/**
 * The toolbar and right-hand navigation drawer of MainActivity, ProjectLists and Contact: each
 * drawer item opens its screen, and Back closes an open drawer before it leaves.
 */
public abstract class DrawerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Null until setUpDrawer runs; both Back and item selection read it, so the call must come
     * right after setContentView.
     */
    private DrawerLayout drawer;

    /** Joins the toolbar and the drawer of the layout just set. */
    protected void setUpDrawer(int drawerId) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(drawerId);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer so the toolbar icon follows its opening and closing;
        // syncState sets the icon to match the drawer's present state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The layout must hold a nav_view, whose item taps come back to onNavigationItemSelected.
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the main2 menu show in the toolbar.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_Abouts) {
            startActivity(new Intent(getApplicationContext(), AboutCats_Activity.class));
        } else if (id == R.id.nav_News) {
            startActivity(new Intent(getApplicationContext(), NewsCats_Activity.class));
        } else if (id == R.id.nav_Projects) {
            startActivity(new Intent(getApplicationContext(), ProjectsCats_Activity.class));
        } else if (id == R.id.nav_Service) {
            startActivity(new Intent(getApplicationContext(), ServicesCats_Activity.class));
        } else if (id == R.id.nav_send) {
            startActivity(new Intent(getApplicationContext(), Contact.class));
        } else if (id == R.id.nav_Main) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }

        // Runs for any item, even one that matches no branch, and returning true marks the item as
        // handled.
        drawer.closeDrawer(Gravity.RIGHT);
        return true;
    }
}
