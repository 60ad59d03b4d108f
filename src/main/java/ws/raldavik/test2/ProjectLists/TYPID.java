/*
 * Application subclass holding one app-wide list of type IDs. The list is null until setTypeIds is
 * called and is kept by reference.
 */
package ws.raldavik.test2.ProjectLists;

import android.app.Application;

import java.util.List;

public class TYPID extends Application {
     private List<String> IDTYP;

    public List<String> getTypeIds() {
        return IDTYP;
    }

    public void setTypeIds(List<String> typeIds) {
        IDTYP = typeIds;
    }
}
