/*
 * Replacement for the app's backend (the YAChatManage server at the addresses that the code names),
 * which can't be had here: it serves what the About-us and My-QR screens ask, from a data folder.
 * The app's URLs stay as written; the JVM's proxy setting (http.proxyHost = 127.0.0.1,
 * http.proxyPort = getPort()) sends its requests here in absolute form, routed by path alone.
 *   clientAPI/getAboutUs?platformId=P   {"result":"1","aboutUsList":<aboutUs/P.json>}, or "-103"
 *   clientAPI/checkQRCodeUrl?...        a PNG QR code of the query (platformId, kind, idx)
 *   resources/PATH                      the file resources/PATH, or 404
 */
package org.selrivo.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
	public static final int QR_SIZE = 100;
	private final File dataDir;
	private final HttpServer server;

	public BackendServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		int status = 200;
		byte[] body;
		if (path.endsWith("/clientAPI/getAboutUs")) {
			String platformId = params(query).get("platformId");
			File list = new File(dataDir, "aboutUs/" + platformId + ".json");
			String json = list.isFile()
					? "{\"result\":\"1\",\"aboutUsList\":" + Files.readString(list.toPath()) + "}"
					: "{\"result\":\"-103\",\"msg\":\"平台" + platformId + "没有关于我们\"}";
			body = json.getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/clientAPI/checkQRCodeUrl")) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			try {
				MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(query, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE), "png", png);
			} catch (WriterException e) {
				throw new IOException(e);
			}
			body = png.toByteArray();
		} else {
			int at = path.indexOf("/resources/");
			File file = at < 0 ? null : new File(dataDir, path.substring(at + 1));
			if (file != null && file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			} else {
				status = 404;
				body = new byte[0];
			}
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}
}
