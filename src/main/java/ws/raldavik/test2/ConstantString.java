/*
 * Holds the single service endpoint, the namespace and the paired method-name and action strings
 * that the loader tasks use to build and send SOAP calls. It also holds a success marker and the
 * two values screens pass to execute().
 */
package ws.raldavik.test2;

public class ConstantString {
    /**
     * Session key passed as the second execute() argument when a screen loads its data.
     */
    public static final String SESSION = "testing_user_session";
    /**
     * Every task shown posts to this one URL. The operation that runs is set by the request
     * element, built from NAME_SPACE and a METHOD_NAME value, together with the matching SOAP
     * action.
     */
    public static final String URL = "http://www.soapservice.example/webservice.asmx";
    /**
     * Namespace of every request element. Each SOAP_ACTION value below is this string followed by
     * its method name, so a renamed method must change both strings of its pair.
     */
    public static final String NAME_SPACE = "http://soapservice.example/";
    public static final String METHOD_NAME_SOCIAL = "GetSocial";
    public static final String SOAP_ACTION_SOCIAL = "http://soapservice.example/GetSocial";

    /**
     * Pair used by GetSlidesTask, whose caller accepts the reply only if it contains RecordSlides
     * elements.
     */
    public static final String METHOD_NAME_SLIDES = "GetSlides";
    public static final String SOAP_ACTION_SLIDES = "http://soapservice.example/GetSlides";

    public static final String METHOD_NAME_ABOUT = "GetAbouts";
    public static final String SOAP_ACTION_ABOUT = "http://soapservice.example/GetAbouts";

    public static final String METHOD_NAME_SERVICE = "GetServices";
    public static final String SOAP_ACTION_SERVICE = "http://soapservice.example/GetServices";

    public static final String METHOD_NAME_PROJECTS = "GetTypePrj";
    public static final String SOAP_ACTION_PROJECTS = "http://soapservice.example/GetTypePrj";

    public static final String METHOD_NAME_PROJECTSALL = "GetAllPrj";
    public static final String SOAP_ACTION_PROJECTSALL = "http://soapservice.example/GetAllPrj";

    /**
     * Unsuffixed pair used by GetBankTask to fetch the category list. Its reply is expected to
     * hold RecordCats elements.
     */
    public static final String METHOD_NAME = "GetSubCats";
    public static final String SOAP_ACTION = "http://soapservice.example/GetSubCats";

    public static final String METHOD_NAME_NEWSLISTS = "GetAllSubCatsArticles";
    public static final String SOAP_ACTION_NEWSLISTS = "http://soapservice.example/GetAllSubCatsArticles";

    public static final String METHOD_NAME_PRJTYPES = "GetPrjTypes";
    public static final String SOAP_ACTION_PRJTYPES = "http://soapservice.example/GetPrjTypes";

    public static final String METHOD_NAME_PROJECT = "GetSelectedPrj";
    public static final String SOAP_ACTION_PROJECT = "http://soapservice.example/GetSelectedPrj";

    public static final String METHOD_NAME_ARTICLE = "GetArticle";
    public static final String SOAP_ACTION_ARTICLE = "http://soapservice.example/GetArticle";


    public static final String SUCCESS_CODE = "success";
    /**
     * Passed as the first execute() argument when a screen loads its data.
     */
    public static final String userName = "2";

}
