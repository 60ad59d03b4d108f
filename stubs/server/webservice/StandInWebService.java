/*
 * Stand-in for the company's SOAP web service, which can't be had here: a small working server on
 * this machine (the JDK's HTTP server) that answers the operations the app calls from data.xml and
 * serves the pictures its records name. The app's addresses stay as written: startAsProxy() points
 * the JVM's http.proxyHost / http.proxyPort at it.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StandInWebService {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Operation, data element, reply record, request values and the data field each must equal,
     * and the fields the reply record holds.
     */
    private static final String[][] OPERATIONS = {
            {"GetSlides", "Slide", "RecordSlides", "", "Pic"},
            {"GetSubCats", "Category", "RecordCats", "Id=Parent", "Title Pic ID"},
            {"GetAllSubCatsArticles", "Article", "RecordArticles", "Id=Cat", "Pic Title Date ID"},
            {"GetArticle", "Article", "RecordArticle", "Id=ID", "Pic Title Text ID"},
            {"GetAbouts", "About", "RecordAbouts", "Id=Cat", "Pic Title Text ID"},
            {"GetServices", "Service", "RecordServices", "Id=Cat", "Pic Title Text ID"},
            {"GetPrjTypes", "PrjType", "RecordPrjTypes", "", "ID Title"},
            {"GetAllPrj", "Project", "RecordPrj", "Id=Cat", "Pic Title ID"},
            {"GetTypePrj", "Project", "RecordPrj", "Id=Cat Type=Type", "Pic Title ID"},
            {"GetSelectedPrj", "Project", "RecordSelectedPrj", "Id=ID",
                    "Pic Title ID Number StartDate EndDate Karfarma Text"},
    };

    private final Document data;
    private final Set<String> pictures = new HashSet<>();
    private final HttpServer server;

    private StandInWebService() throws Exception {
        try (InputStream in = StandInWebService.class.getResourceAsStream("data.xml")) {
            data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        NodeList pics = data.getElementsByTagName("Pic");
        for (int i = 0; i < pics.getLength(); i++) {
            pictures.add("/" + pics.item(i).getTextContent());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the service on a free port of this machine and sends the JVM's HTTP traffic to it. */
    public static StandInWebService startAsProxy() throws Exception {
        StandInWebService service = new StandInWebService();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.server.getAddress().getPort()));
        return service;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("POST") && path.equals("/webservice.asmx")) {
            answerSoap(exchange);
        } else if (exchange.getRequestMethod().equals("GET") && pictures.contains(path)) {
            try (InputStream picture = StandInWebService.class.getResourceAsStream("picture.png")) {
                send(exchange, 200, "image/png", picture.readAllBytes());
            }
        } else {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answerSoap(HttpExchange exchange) throws IOException {
        Element request;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            request = firstChild(envelope.getElementsByTagNameNS(ENV, "Body").item(0));
        } catch (Exception e) {
            fault(exchange, "Bad request: " + e.getMessage());
            return;
        }
        String name = request == null ? "" : request.getLocalName();
        for (String[] operation : OPERATIONS) {
            if (operation[0].equals(name)) {
                String reply = "<" + name + "Response xmlns=\"" + request.getNamespaceURI() + "\"><"
                        + name + "Result>" + records(operation, values(request)) + "</" + name
                        + "Result></" + name + "Response>";
                sendEnvelope(exchange, 200, reply);
                return;
            }
        }
        fault(exchange, "Unknown operation: " + name);
    }

    private static Map<String, String> values(Element request) {
        Map<String, String> values = new HashMap<>();
        for (Node node = request.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                values.put(node.getLocalName(), node.getTextContent().trim());
            }
        }
        return values;
    }

    /** The reply records of the data elements whose fields equal the request's values. */
    private String records(String[] operation, Map<String, String> values) {
        StringBuilder records = new StringBuilder();
        NodeList rows = data.getElementsByTagName(operation[1]);
        rows:
        for (int i = 0; i < rows.getLength(); i++) {
            Element row = (Element) rows.item(i);
            for (String match : operation[3].split(" ", -1)) {
                String[] pair = match.split("=");
                if (pair.length == 2 && !field(row, pair[1]).equals(values.get(pair[0]))) {
                    continue rows;
                }
            }
            records.append('<').append(operation[2]).append('>');
            for (String field : operation[4].split(" ")) {
                records.append('<').append(field).append('>').append(escape(field(row, field)))
                        .append("</").append(field).append('>');
            }
            records.append("</").append(operation[2]).append('>');
        }
        return records.toString();
    }

    private static String field(Element row, String name) {
        NodeList fields = row.getElementsByTagName(name);
        return fields.getLength() == 0 ? "" : fields.item(0).getTextContent().trim();
    }

    private static Element firstChild(Node parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void fault(HttpExchange exchange, String message) throws IOException {
        sendEnvelope(exchange, 500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                + escape(message) + "</faultstring></soap:Fault>");
    }

    private static void sendEnvelope(HttpExchange exchange, int status, String body) throws IOException {
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
        send(exchange, status, "text/xml; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
