// A small replacement for the log and online-config server that EndpointUrls names, for runs and
// tests on this machine (127.0.0.1). It keeps the reports posted to LOG_PATH and answers every
// request, config or log, with the JSON object of the parameters it was started with.
// Run: java server.EndpointServer PORT [key=value ...]   (PORT 0 picks a free port)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EndpointServer
{
    public static final String LOG_PATH = "/app_logs";
    public static final String CONFIG_PATH = "/check_config_update";
    private final HttpServer http;
    private final List<String> reports = new ArrayList<String>();
    private final byte[] answer;
    private boolean print;

    private EndpointServer(int port, Map<String, String> params) throws IOException
    {
        answer = new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static EndpointServer start(int port, Map<String, String> params) throws IOException
    {
        return new EndpointServer(port, params);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if(exchange.getRequestURI().getPath().equals(LOG_PATH))
        {
            synchronized(reports)
            {
                reports.add(body);
            }
            if(print)
                System.out.println(body);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, answer.length);
        try(OutputStream out = exchange.getResponseBody())
        {
            out.write(answer);
        }
    }

    /** The full URL of a path on this server, e.g. url(LOG_PATH) for EndpointUrls.logUrls. */
    public String url(String path)
    {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    /** The bodies posted to LOG_PATH so far. */
    public List<String> reports()
    {
        synchronized(reports)
        {
            return new ArrayList<String>(reports);
        }
    }

    public void stop()
    {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException
    {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for(int i = 1; i < args.length; i++)
        {
            String[] pair = args[i].split("=", 2);
            params.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        EndpointServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, params);
        server.print = true;
        System.out.println("Log: " + server.url(LOG_PATH) + "  Config: " + server.url(CONFIG_PATH));
    }
}
