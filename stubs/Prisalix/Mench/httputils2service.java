// Replacement, written for this project from its callers, of the HttpUtils2 service: runs each
// job's request on a background thread and completes the job on the main thread.
//
// Setting: the system property "mench.server" (for example http://127.0.0.1:8765) sends every
// request to that server instead, as <server>/<original host><original path and query>.
package Prisalix.Mench;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;

public class httputils2service {
	public static final String SERVER_PROPERTY = "mench.server";
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	/** The address the request goes to: the link itself, or its path on the server of the setting. */
	static String address(String link) throws IOException {
		String server = System.getProperty(SERVER_PROPERTY, "");
		if (server.length() == 0)
			return link;
		URL u = new URL(link);
		// The scheme and port of the link are dropped, and an empty path becomes "/": host h on
		// port 8443 with no path goes to <server>/h/. The real HttpUtils2 always sends a request
		// to the link itself.
		return server + "/" + u.getHost() + (u.getFile().length() == 0 ? "/" : u.getFile());
	}

	/** Runs the request (a POST when body is not null) and completes the job on the main thread. */
	public static void _submitjob(final httpjob job, final String link, final byte[] body) {
		executor.execute(new Runnable() {
			public void run() {
				boolean success = false;
				byte[] data = new byte[0];
				String error = "";
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(address(link)).openConnection();
					c.setConnectTimeout(15000);
					c.setReadTimeout(30000);
					if (body != null) {
						c.setDoOutput(true);
						c.setRequestMethod("POST");
						OutputStream out = c.getOutputStream();
						out.write(body);
						out.close();
					}
					int code = c.getResponseCode();
					success = code >= 200 && code < 300;
					InputStream in = success ? c.getInputStream() : c.getErrorStream();
					data = in == null ? data : readAll(in);
					if (!success)
						error = "HTTP " + code + " " + new String(data, StandardCharsets.UTF_8);
				} catch (IOException e) {
					error = e.toString();
				}
				final boolean s = success;
				final byte[] d = data;
				final String err = error;
				BA.handler().post(new Runnable() {
					public void run() {
						job._complete(s, d, err);
					}
				});
			}
		});
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}
}
