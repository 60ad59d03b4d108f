/*
 * Sets the contact layout and only then joins its toolbar and drawer, because setUpDrawer looks
 * those views up in the layout already set.
 */
package ws.raldavik.test2.Contact;

import android.os.Bundle;

import ws.raldavik.test2.DrawerActivity;
import ws.raldavik.test2.R;

/**
 * The contact screen: the toolbar and right-hand drawer of the other screens.
 */
public class Contact extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setUpDrawer(R.id.drawer_layout_contact);
    }
}
