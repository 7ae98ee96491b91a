package com.bignerdranch.android.xundianplus.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's own server (which can't be had): an HTTP server on 127.0.0.1 that
 * answers the paths the app calls under "/app/", from data held in memory and seeded from
 * stubs/server/seed.json. Each part of the app registers its paths in its own XxxRoutes class.
 */
public class StubServer {

    /** One path's work: computes the reply from the request and the server's data. */
    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    private static StubServer sShared;

    private final Map<String, Route> mRoutes = new HashMap<>();
    private final Map<String, Route> mOpenRoutes = new HashMap<>();
    private final Map<String, Integer> mTokens = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final String mSeed;
    private Db mDb;
    private HttpServer mHttp;
    private ServerSocket mFront;

    public StubServer() {
        this(System.getProperty("xundian.seed", "stubs/server/seed.json"));
    }

    public StubServer(String seedFile) {
        mSeed = seedFile;
        reset();
        CoreRoutes.register(this);
        // Each part adds its line below: XxxRoutes.register(this);
        AttendanceRoutes.register(this);
        PersonalRoutes.register(this);
        PatrolRoutes.register(this);
        EventsRoutes.register(this);
        RecordsRoutes.register(this);
        PlanRoutes.register(this);
        VisitsRoutes.register(this);
    }

    /** Paths under "/app/" that need the Bearer token issued by login. */
    public void route(String path, Route route) {
        mRoutes.put(path, route);
    }

    /** Paths that answer without a token. */
    public void open(String path, Route route) {
        mOpenRoutes.put(path, route);
    }

    public Db db() {
        return mDb;
    }

    /** Back to the seed data; stored files are dropped, issued tokens stay valid. */
    public synchronized void reset() {
        mDb = Db.load(mSeed);
        mFiles.clear();
    }

    public synchronized String issueToken(int uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, uid);
        return token;
    }

    /** Keeps a file that GET Config.URL + path serves back. */
    public synchronized void putFile(String path, byte[] bytes) {
        mFiles.put(path, bytes);
    }

    /**
     * Starts on 127.0.0.1; port 0 takes a free port. Returns the bound port. The port is a small
     * relay in front of the JDK server, which refuses request paths starting with "//" (the app
     * sends some): it merges leading slashes in each connection's request line; every reply
     * closes its connection, so each connection carries one request.
     */
    public int start(int port) throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mHttp.createContext("/", this::serve);
        mHttp.start();
        mFront = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!mFront.isClosed()) {
                try {
                    Socket client = mFront.accept();
                    daemon(() -> relay(client, mHttp.getAddress().getPort()));
                } catch (IOException ignored) {
                }
            }
        });
        return mFront.getLocalPort();
    }

    public void stop() {
        if (mHttp != null) {
            try {
                mFront.close();
            } catch (IOException ignored) {
            }
            mHttp.stop(0);
            mHttp = null;
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private static void relay(Socket client, int port) {
        try (Socket c = client; Socket inner = new Socket("127.0.0.1", port)) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0 && b != '\n'; ) {
                line.write(b);
            }
            String fixed = line.toString("ISO-8859-1").replaceFirst(" //+", " /") + "\n";
            OutputStream up = inner.getOutputStream();
            up.write(fixed.getBytes(StandardCharsets.ISO_8859_1));
            daemon(() -> {
                pipe(in, up);
                // the client's side has ended (whole or cut off): so does the JDK server's request
                try {
                    inner.shutdownOutput();
                } catch (IOException ignored) {
                }
            });
            pipe(inner.getInputStream(), c.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private static void pipe(InputStream in, OutputStream out) {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * One server per class loader for tests, on a free port; sets the system property
     * xundian.url that comm.Config.URL reads, so call it before the app's classes load.
     */
    public static synchronized StubServer shared() throws IOException {
        if (sShared == null) {
            sShared = new StubServer();
            System.setProperty("xundian.url", "http://127.0.0.1:" + sShared.start(0) + "/");
        }
        return sShared;
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            boolean app = path.startsWith("/app/");
            String key = path.substring(app ? 5 : 1);
            Req req = new Req(this, ex, key);
            Route open = mOpenRoutes.get(key);
            Route route = mRoutes.get(key);
            if (!app && "GET".equals(ex.getRequestMethod()) && mFiles.containsKey(key)) {
                reply = Reply.bytes(mFiles.get(key), key.endsWith(".png") ? "image/png" : "image/jpeg");
            } else if (open != null) {
                reply = open.handle(req);
            } else if (route == null) {
                reply = Reply.status(404, "没有此路径: " + path);
            } else if (req.user == null) {
                reply = Reply.status(401, "Unauthenticated.");
            } else {
                reply = route.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    Integer uidOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return mTokens.get(authorization.substring(7).trim());
    }

    /** Port from -Dport or the first argument (default 8080), on 127.0.0.1. */
    public static void main(String[] args) throws Exception {
        String port = args.length > 0 ? args[0] : System.getProperty("port", "8080");
        int bound = new StubServer().start(Integer.parseInt(port));
        System.out.println("Server stand-in on http://127.0.0.1:" + bound + "/ (app: -Dxundian.url=http://127.0.0.1:" + bound + "/)");
        Thread.currentThread().join();
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
