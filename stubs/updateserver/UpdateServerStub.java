/*
 * Stand-in for the update server that R.string.update_url names, which cannot be reached here.
 * A small HTTP server on 127.0.0.1 that answers every path with the update XML the app reads
 * (ver, link and update, the last being the text about the new version), from the values it is
 * started with.
 *
 * Run: java -cp <classes> updateserver.UpdateServerStub <version> <link> [update text] [port]
 * (port 8765 by default; 0 picks a free one). In code: new UpdateServerStub(port, version, link,
 * text), getUrl(path), stop().
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class UpdateServerStub implements HttpHandler {

	public static final int DEFAULT_PORT = 8765;

	private final HttpServer server;
	private final byte[] body;

	public UpdateServerStub(int port, String version, String link, String updateText) throws IOException {
		body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<entries><entry><ver>" + escape(version)
				+ "</ver><link>" + escape(link) + "</link><update>" + escape(updateText)
				+ "</update></entry></entries>\n").getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The port listened on (the one picked when started with 0). */
	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The URL of a path on this server, e.g. getUrl("/salestracker/update.xml"). */
	public String getUrl(String path) {
		return "http://127.0.0.1:" + getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: UpdateServerStub <version> <link> [update text] [port]");
			System.exit(2);
		}
		UpdateServerStub stub = new UpdateServerStub(args.length > 3 ? Integer.parseInt(args[3]) : DEFAULT_PORT,
				args[0], args[1], args.length > 2 ? args[2] : "New version " + args[0]);
		System.out.println("Update server at " + stub.getUrl("/"));
	}
}
