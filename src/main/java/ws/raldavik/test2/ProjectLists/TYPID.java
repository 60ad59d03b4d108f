package ws.raldavik.test2.ProjectLists;

import android.app.Application;

import java.util.List;

public class TYPID extends Application {
     private List<String> IDTYP;

    public List<String> getSomeVariable() {
        return IDTYP;
    }

    public void setSomeVariable(List<String> someVariable) {
        IDTYP = someVariable;
    }
}
