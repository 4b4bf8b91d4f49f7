// Stand-in for the app's web backend, which can't be had here. On GET it answers request_for=view_pro
// with the products of a file (lines of id,cat_id,name,image), records user_register's deviceid, and
// serves the image files that lie beside the products file.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    public final List<String> deviceids = new CopyOnWriteArrayList<>();
    final HttpServer server;

    public Backend(int port, String products) throws IOException {
        File file = new File(products).getAbsoluteFile();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            try {
                body = path.length() > 1
                        ? Files.readAllBytes(new File(file.getParentFile(), new File(path).getName()).toPath())
                        : answer(exchange.getRequestURI().getRawQuery(), file, "http://localhost:" + port + "/").getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    String answer(String query, File products, String base) throws IOException, JSONException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JSONObject json = new JSONObject().put("success", "0");
        if ("view_pro".equals(params.get("request_for"))) {
            int i = 0;
            for (String line : Files.readAllLines(products.toPath())) {
                String[] f = line.split(",");
                json.put(++i + "", new JSONObject().put("id", f[0]).put("cat_id", f[1]).put("name", f[2]).put("product_img", base + f[3]));
            }
            json.put("success", i > 0 ? "1" : "0");
        } else if ("user_register".equals(params.get("request_for")) && params.containsKey("deviceid")) {
            deviceids.add(params.get("deviceid"));
            json.put("success", "1");
        }
        return json.toString();
    }

    public void stop() {
        server.stop(0);
    }
}
