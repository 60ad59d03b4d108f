package ws.raldavik.test2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import ws.raldavik.test2.AboutCats.AboutCats_Activity;
import ws.raldavik.test2.Contact.Contact;
import ws.raldavik.test2.ProjectCats.ProjectsCats_Activity;
import ws.raldavik.test2.ServiceCats.ServicesCats_Activity;

/**
 * The home screen: the slides from GetSlidesTask in a slider under the toolbar.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private ArrayList<SlideInfo> slides;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_main);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        slides = new ArrayList<>();
        loading = new ProgressDialog(this);
        loading.setMessage("در حال دریافت اطلاعات ... ");
        loading.show();
        new GetSlidesTask(this).execute(ConstantString.userName, ConstantString.SESSION);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_main);
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        openScreen(this, item.getItemId());
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_main);
        drawer.closeDrawer(Gravity.RIGHT);
        return true;
    }

    /**
     * Starts the screen of a drawer item. Contact's drawer uses it too.
     */
    public static void openScreen(Context context, int id) {
        Class<?> screen = null;
        if (id == R.id.nav_Abouts) {
            screen = AboutCats_Activity.class;
        } else if (id == R.id.nav_News) {
            screen = NewsCats_Activity.class;
        } else if (id == R.id.nav_Projects) {
            screen = ProjectsCats_Activity.class;
        } else if (id == R.id.nav_Service) {
            screen = ServicesCats_Activity.class;
        } else if (id == R.id.nav_send) {
            screen = Contact.class;
        } else if (id == R.id.nav_Main) {
            screen = MainActivity.class;
        }
        if (screen != null) {
            context.startActivity(new Intent(context.getApplicationContext(), screen));
        }
    }

    public void parsingSupportedBanksList(SoapObject response) {
        slides.clear();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            response.getPropertyInfo(i, pi);
            Object property = response.getProperty(i);
            if (pi.name.equals("RecordSlides") && property instanceof SoapObject) {
                SlideInfo slide = new SlideInfo();
                slide.setImageSlide(((SoapObject) property).getPrimitivePropertyAsString("Pic"));
                slides.add(slide);
            }
        }
        setDataToLayout();
    }

    private void setDataToLayout() {
        ViewPager slider = (ViewPager) findViewById(R.id.slider);
        slider.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(MainActivity.this);
                Glide.with(getApplicationContext())
                        .load("http://www.company.example/" + slides.get(position).getImageSlide())
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.loaing))
                        .into(img);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        loading.dismiss();
    }

    public void onError(String error) {
        loading.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
