// Stand-in (not rebuilt) for the game server, the two geo services and the house-ad server: a
// small local HTTP server. It answers each path with the file of that path in its data folder
// (a path ending in / with the file "index" there) and appends every request to requests.log.
// Run: java -cp target/classes standin.StandInServer <data folder> <port>
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class StandInServer implements HttpHandler {
	private final File dir;
	private final HttpServer server;

	public StandInServer(File dir, int port) throws IOException {
		this.dir = dir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The port it listens on (useful when started on port 0). */
	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		InputStream in = exchange.getRequestBody();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		String line = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
				+ (body.length() == 0 ? "" : " " + body) + "\n";
		synchronized (this) {
			Files.write(new File(dir, "requests.log").toPath(), line.getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		File file = new File(dir, path.endsWith("/") ? path + "index" : path);
		byte[] answer;
		int code = 200;
		if (file.isFile())
			answer = Files.readAllBytes(file.toPath());
		else {
			code = 404;
			answer = "not found".getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(code, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = new StandInServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Stand-in server on http://127.0.0.1:" + s.port() + " serving " + args[0]);
	}
}
