// Stand-in for the app's download server (http://mobile.quranfiles.example/HayratKuran/...).
// A small HTTP file server on 127.0.0.1 that the JVM reaches through http.proxyHost/http.proxyPort,
// so the app's fixed URLs stay as they are and no run touches the network. It serves the files that
// QuranDatabase and Archives build into target/standin/, by the last element of the /HayratKuran/
// path, for GET and HEAD, with Content-Length and byte ranges (206); anything else is 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DownloadServer {

    static final File DIR = new File("target/standin");
    static final String DB = "HayratKuran_V2.db", PAGES = "HayratKuranV3.zip";
    static final String PORT = "standin.download.port";
    static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private static int port = -1;

    private DownloadServer() {
    }

    /** Builds what is served, starts the server once per JVM and points the JVM's http proxy at it. */
    public static synchronized int start() {
        // Each Robolectric sandbox loads this class anew; the port kept in a system property lets
        // them all share the one server of the JVM.
        if (port <= 0 && System.getProperty(PORT) != null) {
            port = Integer.parseInt(System.getProperty(PORT));
        }
        if (port > 0) {
            proxy();
            return port;
        }
        served(DB);
        served(PAGES);
        for (String hoca : Archives.RECITERS) {
            served(hoca);
        }
        try {
            final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 16);
            server.createContext("/", new Handler());
            ExecutorService pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "standin-download-server");
                    t.setDaemon(true);
                    return t;
                }
            });
            server.setExecutor(pool);
            // The server's dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    server.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            port = server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(PORT, String.valueOf(port));
        proxy();
        return port;
    }

    static void proxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** The served file for a name such as "sudeys.zip", built first if it is missing or incomplete. */
    public static synchronized File served(String name) {
        File f = new File(DIR, name);
        boolean hazir = name.equals(DB) ? f.length() >= QuranDatabase.MIN_SIZE
                : name.equals(PAGES) ? f.length() == Archives.PAGE_ARCHIVE_SIZE : f.isFile();
        if (hazir) {
            return f;
        }
        int hoca = Arrays.asList(Archives.RECITERS).indexOf(name);
        if (!name.equals(DB) && !name.equals(PAGES) && hoca < 0) {
            throw new IllegalArgumentException("not served: " + name);
        }
        try {
            DIR.mkdirs();
            File tmp = File.createTempFile(name, ".tmp", DIR);
            tmp.delete();
            if (name.equals(DB)) {
                QuranDatabase.build(tmp);
            } else if (name.equals(PAGES)) {
                Archives.buildPages(tmp);
            } else {
                Archives.buildReciter(tmp, hoca);
            }
            Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return f;
    }

    static boolean isServed(String name) {
        return name.equals(DB) || name.equals(PAGES) || Arrays.asList(Archives.RECITERS).contains(name);
    }

    static final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath();
                String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
                boolean head = "HEAD".equals(ex.getRequestMethod());
                if (path == null || !path.startsWith("/HayratKuran/") || !isServed(name)
                        || !(head || "GET".equals(ex.getRequestMethod()))) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                File f = served(name);
                long length = f.length(), from = 0, to = length - 1;
                int code = 200;
                String range = ex.getRequestHeaders().getFirst("Range");
                Matcher m = range == null ? null : RANGE.matcher(range.trim());
                if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                    if (m.group(1).isEmpty()) {
                        from = Math.max(0, length - Long.parseLong(m.group(2)));
                    } else {
                        from = Long.parseLong(m.group(1));
                        if (!m.group(2).isEmpty()) {
                            to = Math.min(to, Long.parseLong(m.group(2)));
                        }
                    }
                    if (from >= length || from > to) {
                        ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                        ex.sendResponseHeaders(416, -1);
                        return;
                    }
                    code = 206;
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
                }
                long count = to - from + 1;
                ex.getResponseHeaders().set("Accept-Ranges", "bytes");
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                if (head) {
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
                    ex.sendResponseHeaders(code, -1);
                    return;
                }
                ex.sendResponseHeaders(code, count);
                RandomAccessFile in = new RandomAccessFile(f, "r");
                try {
                    in.seek(from);
                    OutputStream out = ex.getResponseBody();
                    byte[] buf = new byte[64 * 1024];
                    while (count > 0) {
                        int n = in.read(buf, 0, (int) Math.min(buf.length, count));
                        if (n < 0) {
                            break;
                        }
                        out.write(buf, 0, n);
                        count -= n;
                    }
                    out.flush();
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // The client went away mid-transfer; nothing to answer.
            } finally {
                ex.close();
            }
        }
    }
}
