// Stand-in for the club's content server: serves the feeds, images and pages kept on the class path
// under /server/ at the paths SSCConstants builds, and the web-store API (/api/...) behind Basic
// authorization. Plain Java (com.sun.net.httpserver), no dependencies, no app classes.
package com.welririx.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

	/** Same default as SSCConstants.KeyToken. */
	public static final String DEFAULT_KEY = "WSK7Q2M9XHB4TL8NRC5DVE3PJA6YFG1U";

	private static final Pattern PRICE = Pattern.compile("\"price\":\"([0-9.]+)\"");
	private static final Pattern CATEGORY = Pattern.compile("\"id_default_category\":\"(\\d+)\"");

	private final HttpServer server;
	private final ExecutorService executor;
	private final String authorization;
	private volatile boolean failing;

	private ContentServer(int port, String key) throws IOException {
		authorization = "Basic " + Base64.getEncoder().encodeToString((key + ":").getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "content-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts on 127.0.0.1 (port 0 = any free port); the web-store key is "welririx.keytoken" or the default. */
	public static ContentServer start(int port) {
		return start(port, System.getProperty("welririx.keytoken", DEFAULT_KEY));
	}

	public static ContentServer start(int port, String key) {
		try {
			return new ContentServer(port, key);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** While failing, every request answers 500. */
	public void setFailing(boolean failing) {
		this.failing = failing;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) {
		ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Content server on " + s.baseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (failing) {
				send(ex, 500, "text/plain", "server error");
			} else if (path.startsWith("/api/")) {
				api(ex, path.substring(5));
			} else {
				if (path.endsWith("/"))
					path += "index.html";
				int dot = path.lastIndexOf('.');
				// a folder without the final "/" is no file either
				byte[] data = dot > path.lastIndexOf('/') ? resource(path) : null;
				String ext = path.substring(dot + 1);
				if (data == null) {
					send(ex, 404, "text/plain", "not found");
				} else if (ext.equals("xml") || ext.equals("html")) {
					String text = new String(data, StandardCharsets.UTF_8).replace("${BASE}", baseUrl());
					send(ex, 200, "text/" + ext + "; charset=utf-8", text);
				} else {
					String type = ext.equals("png") ? "image/png" : ext.equals("mp4") ? "video/mp4"
							: ext.equals("json") ? "application/json; charset=utf-8" : "application/octet-stream";
					send(ex, 200, type, data);
				}
			}
		} finally {
			ex.close();
		}
	}

	/** /api/categories, /api/categories/{id}, /api/products/{id}, as the web store answers them. */
	private void api(HttpExchange ex, String path) throws IOException {
		if (!authorization.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Webservice\"");
			send(ex, 401, "application/json; charset=utf-8", "{\"errors\":[{\"code\":17,\"message\":\"No authorization\"}]}");
			return;
		}
		Map<String, String> categories = records("categories");
		Map<String, String> products = records("products");
		String[] parts = path.split("/");
		String json = null;
		if (parts.length == 1 && parts[0].equals("categories")) {
			json = "{\"categories\":[" + String.join(",", categories.values()) + "]}";
		} else if (parts.length == 2 && parts[0].equals("categories") && categories.containsKey(parts[1])) {
			List<String> ids = new ArrayList<>();
			for (Map.Entry<String, String> p : products.entrySet()) {
				Matcher m = CATEGORY.matcher(p.getValue());
				if (m.find() && m.group(1).equals(parts[1]))
					ids.add("{\"id\":\"" + p.getKey() + "\"}");
			}
			String c = categories.get(parts[1]);
			json = "{\"category\":" + c.substring(0, c.lastIndexOf('}'))
					+ ",\"associations\":{\"products\":[" + String.join(",", ids) + "]}}}";
		} else if (parts.length == 2 && parts[0].equals("products") && products.containsKey(parts[1])) {
			String p = products.get(parts[1]);
			String query = ex.getRequestURI().getRawQuery();
			if (query != null && URLDecoder.decode(query, StandardCharsets.UTF_8).contains("price[PrezzoIvato][use_tax]=1")) {
				Matcher m = PRICE.matcher(p);
				if (m.find()) {
					BigDecimal taxed = new BigDecimal(m.group(1)).multiply(new BigDecimal("1.22")).setScale(6, RoundingMode.HALF_UP);
					p = p.substring(0, m.end()) + ",\"PrezzoIvato\":\"" + taxed.toPlainString() + "\"" + p.substring(m.end());
				}
			}
			json = "{\"product\":" + p + "}";
		}
		if (json == null)
			send(ex, 404, "application/json; charset=utf-8", "{\"errors\":[{\"code\":404,\"message\":\"not found\"}]}");
		else
			send(ex, 200, "application/json; charset=utf-8", json);
	}

	/**
	 * Reads server/api/NAME.json: a JSON object holding one record a line, as "id": {...} (the
	 * record's output text), so the records can be taken without a JSON library.
	 */
	private static Map<String, String> records(String name) throws IOException {
		Map<String, String> map = new LinkedHashMap<>();
		for (String line : new String(resource("/api/" + name + ".json"), StandardCharsets.UTF_8).split("\n")) {
			line = line.trim();
			int colon = line.indexOf("\": ");
			if (!line.startsWith("\"") || colon < 0)
				continue;
			if (line.endsWith(","))
				line = line.substring(0, line.length() - 1);
			map.put(line.substring(1, colon), line.substring(colon + 3));
		}
		return map;
	}

	private static byte[] resource(String path) throws IOException {
		try (InputStream in = ContentServer.class.getResourceAsStream("/server" + path)) {
			return in == null ? null : in.readAllBytes();
		}
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			ex.getResponseBody().write(body);
	}
}
