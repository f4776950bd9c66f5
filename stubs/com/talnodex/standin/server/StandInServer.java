package com.talnodex.standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own backend, which is not rebuilt here: a plain HTTP server on a free
 * loopback port, started in-process by the tests and by the start command (ShowLauncher), that
 * answers the {@code .do} paths the app calls in the app's envelope {@code {result, desc, data,
 * ...}} ("0" = ok). It keeps what the app posts (the {@code userStr} JSON, multipart uploads) in a
 * {@link RecordStore} and returns it to list and detail calls, and checks sign-ins against the
 * {@link StandInAccount}s it holds. The app reaches it through its own {@code debug_settings}
 * preferences (server = {@link #getBaseUrl()}); nothing in the app names this class.
 * <p>
 * Paths are a map of path pattern to {@link StandInRoute}; a pattern may hold {@code {name}}
 * segments, e.g. {@link #ENT} = {@code mobile-0.0.1-SNAPSHOT/rcm/e/{ent}/}. Each part adds the paths
 * its jobs call in its own routes class (StartRoutes holds those of the app's start), installed in
 * {@link #start()}.
 * <p>
 * Enterprise calls ({@code rcm/e/...}) carrying a sessionId header that the server did not issue, or
 * whose session was expired, answer "-800" (session timeout); those of an account marked
 * trial-limited answer "-10".
 */
public final class StandInServer {

    /** The versioned base under the host (ApiConfig.getVersionedBaseUrl). */
    public static final String BASE = "mobile-0.0.1-SNAPSHOT/";
    /** Calls before sign-in (ApiConfig.getCommonApiUrl). */
    public static final String COMMON = BASE + "rcm/common/";
    /** Calls after sign-in (ApiConfig.getEntApiUrl); {ent} is the enterprise code. */
    public static final String ENT = BASE + "rcm/e/{ent}/";
    /** Where kept uploads are served. */
    public static final String FILES = "standin/files/";

    private static final Pattern PARAM = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");

    private static final class Binding {
        final Pattern pattern;
        final List<String> names;
        final StandInRoute route;

        Binding(Pattern pattern, List<String> names, StandInRoute route) {
            this.pattern = pattern;
            this.names = names;
            this.route = route;
        }
    }

    private final Map<String, Binding> routes = new LinkedHashMap<String, Binding>();
    /** The routes as start() installed them, which reset() puts back. */
    private final Map<String, Binding> installed = new LinkedHashMap<String, Binding>();
    private final Map<String, StandInAccount> accounts = new LinkedHashMap<String, StandInAccount>();
    private final RecordStore store = new RecordStore();
    private final List<String> calls = new ArrayList<String>();
    private HttpServer http;
    private ExecutorService executor;
    private volatile boolean verbose;
    private int nextUid = 100001;

    private StandInServer() {
    }

    /** Starts a server with the routes of every part on a free loopback port. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.route(FILES + "{id}", new FileRoute());
        StartRoutes.install(server);
        ScheduleDetailRoutes.install(server);
        UserdefinedRoutes.install(server);
        PluginRoutes.install(server);
        ImRoutes.install(server);
        ReportRoutes.install(server);
        CustomerRoutes.install(server);
        CoreRoutes.install(server);
        UserRoutes.install(server);
        InfraRoutes.install(server);
        VisitRoutes.install(server);
        SearchHostRoutes.install(server);
        server.installed.putAll(server.routes);
        server.listen();
        return server;
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new Dispatcher());
        executor = Executors.newCachedThreadPool(new DaemonThreads());
        http.setExecutor(executor);
        // HttpServer's dispatcher thread takes the daemon flag of the thread that starts it, so it
        // is started from a daemon thread and never keeps the JVM alive.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                http.start();
            }
        }, "stand-in-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The root URL the app's server setting takes, e.g. {@code http://127.0.0.1:41234/}. */
    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getPort() + "/";
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Prints each call and the result it got to standard output. */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    // ---- routes ----

    /** Binds a path pattern (below the root, no leading "/") to a route, replacing an earlier one. */
    public synchronized StandInServer route(String pathPattern, StandInRoute route) {
        List<String> names = new ArrayList<String>();
        StringBuilder regex = new StringBuilder();
        Matcher m = PARAM.matcher(pathPattern);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pathPattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pathPattern.substring(last)));
        routes.put(pathPattern, new Binding(Pattern.compile(regex.toString()), names, route));
        return this;
    }

    /**
     * The route at a path that answers by the request's "type" member (in the given form field's
     * JSON); created on first use. Parts add their types to it.
     */
    public synchronized TypedRoute typed(String pathPattern, String field) {
        Binding b = routes.get(pathPattern);
        if (b != null && b.route instanceof TypedRoute) {
            return (TypedRoute) b.route;
        }
        TypedRoute typed = new TypedRoute(field);
        route(pathPattern, typed);
        return typed;
    }

    // ---- accounts ----

    /**
     * Holds an account. The password is the form the app sends (the login screens send
     * CryptoUtils.encrypt of what was typed). Returns it for further fields.
     */
    public synchronized StandInAccount addAccount(String telPhone, String password, String entCode, String name) {
        StandInAccount account = new StandInAccount(telPhone, password, String.valueOf(nextUid++), entCode, name);
        accounts.put(telPhone, account);
        return account;
    }

    public synchronized StandInAccount account(String telPhone) {
        return telPhone == null ? null : accounts.get(telPhone);
    }

    public synchronized StandInAccount accountBySession(String sessionId) {
        if (sessionId == null) {
            return null;
        }
        for (StandInAccount a : accounts.values()) {
            if (sessionId.equals(a.sessionId)) {
                return a;
            }
        }
        return null;
    }

    public synchronized StandInAccount accountByUid(String uid) {
        if (uid == null) {
            return null;
        }
        for (StandInAccount a : accounts.values()) {
            if (uid.equals(a.uid)) {
                return a;
            }
        }
        return null;
    }

    /** Issues a new session to an account (a sign-in); the one before stops being valid. */
    public synchronized String openSession(StandInAccount account) {
        account.sessionId = UUID.randomUUID().toString().replace("-", "");
        return account.sessionId;
    }

    /** Ends the account's session, so its next enterprise call answers "-800". */
    public synchronized void expireSession(StandInAccount account) {
        account.sessionId = null;
    }

    // ---- data ----

    public RecordStore store() {
        return store;
    }

    /** The URL under which a kept file is served. */
    public String fileUrl(String fileId) {
        return getBaseUrl() + FILES + fileId;
    }

    /** The calls received so far, as "METHOD path fields -> result". */
    public synchronized List<String> calls() {
        return new ArrayList<String>(calls);
    }

    /** The calls received so far whose path ends with the given suffix. */
    public synchronized List<String> calls(String pathSuffix) {
        List<String> out = new ArrayList<String>();
        for (String c : calls) {
            int space = c.indexOf(' ', c.indexOf(' ') + 1);
            String path = c.substring(c.indexOf(' ') + 1, space < 0 ? c.length() : space);
            if (path.endsWith(pathSuffix)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Forgets accounts, kept records, files and calls, and puts back the installed routes; the port stays. */
    public synchronized void reset() {
        routes.clear();
        routes.putAll(installed);
        accounts.clear();
        store.clear();
        calls.clear();
    }

    // ---- dispatch ----

    /** Answers one call: finds the route, applies the enterprise session/trial check, runs it. */
    StandInAnswer dispatch(StandInCall call) {
        Binding binding = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        synchronized (this) {
            Binding exact = routes.get(call.path());
            if (exact != null && exact.names.isEmpty()) {
                binding = exact;
            } else {
                for (Binding b : routes.values()) {
                    Matcher m = b.pattern.matcher(call.path());
                    if (m.matches()) {
                        binding = b;
                        for (int i = 0; i < b.names.size(); i++) {
                            params.put(b.names.get(i), m.group(i + 1));
                        }
                        break;
                    }
                }
            }
        }
        String sessionId = call.header("sessionId");
        StandInAccount account = sessionId != null ? accountBySession(sessionId) : accountByUid(call.header("uid"));
        call.setAccount(account);
        if (binding == null) {
            System.out.println("[stand-in] no route for " + call);
            return StandInAnswer.raw(404, "text/plain;charset=UTF-8",
                    ("stand-in has no route for " + call.path()).getBytes());
        }
        call.setPathParams(params);
        if (call.path().startsWith(BASE + "rcm/e/")) {
            if (sessionId != null && account == null) {
                return StandInAnswer.result(StandInAnswer.SESSION_TIMEOUT, "session timed out");
            }
            if (account != null && account.trialLimited) {
                return StandInAnswer.result(StandInAnswer.TRIAL_LIMIT, "trial limit reached");
            }
        }
        try {
            StandInAnswer answer = binding.route.answer(call);
            return answer != null ? answer : StandInAnswer.raw(204, "text/plain", new byte[0]);
        } catch (Exception e) {
            System.out.println("[stand-in] route failed for " + call);
            e.printStackTrace(System.out);
            return StandInAnswer.raw(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes());
        }
    }

    private final class Dispatcher implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String rawPath = exchange.getRequestURI().getRawPath();
                String path = URLDecoder.decode(rawPath == null ? "" : rawPath, "UTF-8");
                while (path.startsWith("/")) {
                    path = path.substring(1);
                }
                Map<String, String> headers = new LinkedHashMap<String, String>();
                for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                    if (!h.getValue().isEmpty()) {
                        headers.put(h.getKey(), h.getValue().get(0));
                    }
                }
                byte[] body = readAll(exchange.getRequestBody());
                StandInCall call = new StandInCall(StandInServer.this, exchange.getRequestMethod(), path,
                        exchange.getRequestURI().getRawQuery(), headers, body);
                StandInAnswer answer = dispatch(call);
                String summary = call + " -> " + (answer.getResult() != null ? answer.getResult() : answer.getStatus());
                synchronized (StandInServer.this) {
                    calls.add(summary);
                }
                if (verbose) {
                    System.out.println("[stand-in] " + summary);
                }
                byte[] bytes = answer.toBytes();
                exchange.getResponseHeaders().set("Content-Type", answer.getContentType());
                exchange.sendResponseHeaders(answer.getStatus(), bytes.length == 0 ? -1 : bytes.length);
                if (bytes.length > 0) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                }
            } finally {
                exchange.close();
            }
        }
    }

    /** Serves a kept upload by id. */
    private static final class FileRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            RecordStore.StoredFile file = call.server().store().file(call.pathParam("id"));
            if (file == null) {
                return StandInAnswer.raw(404, "text/plain;charset=UTF-8", "no such file".getBytes());
            }
            String type = file.contentType != null ? file.contentType : "application/octet-stream";
            return StandInAnswer.raw(200, type, file.bytes);
        }
    }

    private static final class DaemonThreads implements ThreadFactory {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "stand-in-server-" + (++count));
            t.setDaemon(true);
            return t;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Unmodifiable view of the held accounts by phone. */
    public synchronized Map<String, StandInAccount> accounts() {
        return Collections.unmodifiableMap(new LinkedHashMap<String, StandInAccount>(accounts));
    }
}
