// Stands in for the app's HTTP(S) backend (a live-show service that can't be had). It answers
// each request with the file that a data folder holds for the request's path, and records every
// request. It computes nothing of its own. JDK only.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1 ports 80 (http) and 443 (https, key stubs/server.jks, password changeit,
 * relative to the working directory) for any host. GET or POST {@code http://HOST/a/b.htm?q} is
 * answered with {@code <data>/HOST/a/b.htm} if that file exists, else {@code <data>/a/b.htm},
 * as application/json; no such file gives 404. The query plays no part in the choice.
 */
public class BackendServer {
	/** One request: query is raw (null if none), body is the raw body ("" if none), secure if it came over https. */
	public record Recorded(String method, String host, String path, String query, String body, boolean secure) {
		@Override
		public String toString() {
			return method + " " + (secure ? "https://" : "http://") + host + path + (query == null ? "" : "?" + query)
					+ (body.isEmpty() ? "" : " " + body);
		}
	}

	private static final String PASSWORD = "changeit";

	private final Path dataDir;
	private final List<Recorded> requests = new CopyOnWriteArrayList<>();
	private Path logFile;
	private HttpServer http;
	private HttpsServer https;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public BackendServer(Path dataDir) {
		this.dataDir = dataDir.toAbsolutePath().normalize();
	}

	public BackendServer start() throws IOException, GeneralSecurityException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer server : List.of(http, https)) {
			server.createContext("/", this::answer);
			server.setExecutor(executor);
			server.start();
		}
		return this;
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
		executor.shutdown();
	}

	/** Every request so far, oldest first (a live list). */
	public List<Recorded> requests() {
		return requests;
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Recorded recorded = new Recorded(exchange.getRequestMethod(), host, uri.getPath(),
				uri.getRawQuery(), body, exchange instanceof HttpsExchange);
		requests.add(recorded);
		if (logFile != null) {
			synchronized (this) {
				Files.writeString(logFile, recorded + "\n", StandardOpenOption.CREATE,
						StandardOpenOption.APPEND);
			}
		}
		Path file = find(host + uri.getPath());
		if (file == null)
			file = find(uri.getPath());
		byte[] out = file == null ? new byte[0] : Files.readAllBytes(file);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(file == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	/** The regular file under the data folder for a relative path, or null. */
	private Path find(String path) {
		Path file = dataDir.resolve(path.replaceFirst("^/+", "")).normalize();
		return file.startsWith(dataDir) && Files.isRegularFile(file) ? file : null;
	}

	private static SSLContext sslContext() throws IOException, GeneralSecurityException {
		KeyStore keyStore = KeyStore.getInstance("JKS");
		try (InputStream in = Files.newInputStream(Paths.get("stubs", "server.jks"))) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	/** Arguments: data folder, then the log file (default target/backend.log). */
	public static void main(String[] args) throws Exception {
		BackendServer server = new BackendServer(Paths.get(args[0]));
		server.logFile = Paths.get(args.length > 1 ? args[1] : "target/backend.log");
		Files.createDirectories(server.logFile.toAbsolutePath().getParent());
		server.start();
		System.out.println("backend on http :80 and https :443, data " + server.dataDir);
	}
}
