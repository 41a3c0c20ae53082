// Stand-in for the school's backend (the ASP.NET web API behind Const.APPLICATION_HOST_URL), which can't be had
// here. A test starts it on 127.0.0.1 and points the app at url(). Each call the app makes is a POST whose body is
// a JSON object of strings; a handler registered for its path computes the answer text from the data in memory.
package school;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SchoolServer {

    /** Answers one call: gets the request body, returns the exact text the caller parses (served as HTML if it starts "<!DOCTYPE html>"). */
    public interface Handler {
        String handle(JSONObject body) throws Exception;
    }

    private final Map<String, Handler> handlers = new TreeMap<String, Handler>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, JSONObject> lastBodies = new HashMap<String, JSONObject>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final JSONObject data;
    private final File files;
    private HttpServer server;
    private volatile int busy;
    private volatile long lastAnswer;

    /** Data from the file named by system property school.data, else stubs/school.json under the working dir. */
    public SchoolServer() throws IOException, JSONException {
        this(new File(System.getProperty("school.data", "stubs/school.json")));
    }

    public SchoolServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        files = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        StartCalls.register(this);
        MessageCalls.register(this);
        TimetableCalls.register(this);
        AttendanceCalls.register(this);
        BillCalls.register(this);
        TransportCalls.register(this);
        MealCalls.register(this);
        HelpDeskCalls.register(this);
        ProfileCalls.register(this);
        DiaryCalls.register(this);
        AcademicCalls.register(this);
    }

    public SchoolServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // One context for every path: a request through http.proxyHost carries an absolute URI, matched by its path.
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "http://127.0.0.1:PORT", the value for Const.APPLICATION_HOST_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** True while no request is being answered and none was answered in the last `quietMillis` ms. */
    public boolean quiet(long quietMillis) {
        return busy == 0 && System.currentTimeMillis() - lastAnswer >= quietMillis;
    }

    /** The live data tree; calls change it. */
    public JSONObject data() {
        return data;
    }

    /** Registers (or replaces) the handler for a path such as "/MobileDetails/CheckIMEIRegisteredOrNot". */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The body of the last request to path, or null. */
    public synchronized JSONObject last(String path) {
        return lastBodies.get(path);
    }

    /** Address of a file of stubs/files/ as this server serves it. */
    public String fileUrl(String name) {
        return url() + "/files/" + name;
    }

    /** Keeps a file the app uploaded (e.g. a Base64 attachment) and returns its address under /files/. */
    public synchronized String upload(String name, byte[] bytes) {
        uploads.put(name, bytes);
        return fileUrl(name);
    }

    /** A file of stubs/files/ (it may not exist). */
    public File localFile(String name) {
        return new File(files, name);
    }

    /** The JSON text as a JSON string literal, the way ASP.NET returns a string (the app cuts the quotes and backslashes). */
    public static String wrapped(String jsonText) {
        return JSONObject.quote(jsonText);
    }

    /** The element of data section `section` (an array) whose `key` has the value `value` (compared as text), or null. */
    public JSONObject find(String section, String key, Object value) {
        JSONArray rows = data.optJSONArray(section);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && row.has(key) && row.optString(key).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** The student or staff member with this StudentId (the app's id of every user), or null. */
    public JSONObject person(Object studentId) {
        JSONObject p = find("students", "StudentId", studentId);
        return p != null ? p : find("staff", "StudentId", studentId);
    }

    /** The login of the user with this StudentId, or null. */
    public JSONObject user(Object studentId) {
        return find("users", "StudentId", studentId);
    }

    private void serve(HttpExchange exchange) throws IOException {
        busy++;
        try {
            answer(exchange);
        } finally {
            lastAnswer = System.currentTimeMillis();
            busy--;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] answer;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                File file = new File(files, name);
                byte[] uploaded;
                synchronized (this) {
                    uploaded = uploads.get(name);
                }
                if (uploaded != null) {
                    answer = uploaded;
                    type = contentType(name);
                } else if (file.isFile() && file.getParentFile().equals(files)) {
                    answer = Files.readAllBytes(file.toPath());
                    type = contentType(file.getName());
                } else {
                    status = 404;
                    answer = "Not found".getBytes(StandardCharsets.UTF_8);
                }
            } else {
                Handler handler = handlers.get(path);
                if (handler == null) {
                    status = 404;
                    answer = ("No handler for " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    JSONObject body = body(exchange);
                    String text;
                    synchronized (this) {
                        lastBodies.put(path, body);
                        text = handler.handle(body);
                    }
                    answer = text.getBytes(StandardCharsets.UTF_8);
                    type = text.startsWith("<!DOCTYPE html>") ? contentType(".html") : type;
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    /** The JSON object posted, plus the query parameters of the URI (for GET calls). */
    private static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    body.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return body;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }
}
