// Replacement, written for this project from its callers, of the runtime's File keyword: the APK
// assets, the app's files and cache dirs, and maps kept as text files.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().toString();
	}

	public static InputStream openInput(String dir, String fileName) throws IOException {
		if (ASSETS.equals(dir))
			return BA.applicationContext.getAssets().open(fileName);
		return new FileInputStream(new java.io.File(dir, fileName));
	}

	public static boolean Exists(String dir, String fileName) {
		if (ASSETS.equals(dir)) {
			try {
				openInput(dir, fileName).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return new java.io.File(dir, fileName).exists();
	}

	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper o = new OutputStreamWrapper();
		o.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return o;
	}

	/** Copies the whole input to the output and closes the input. */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget)
			throws IOException {
		OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget));
		try {
			Copy2(openInput(dirSource, fileSource), out);
		} finally {
			out.close();
		}
	}

	public static String ReadString(String dir, String fileName) throws IOException {
		InputStream in = openInput(dir, fileName);
		try {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			Copy2(in, out);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/** Writes the map as key=value lines; every key and value is stored as text. */
	public static void WriteMap(String dir, String fileName, Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		Writer w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)), StandardCharsets.UTF_8);
		try {
			p.store(w, null);
		} finally {
			w.close();
		}
	}

	/** Reads a file written by WriteMap; keys and values come back as strings. */
	public static Map ReadMap(String dir, String fileName) throws IOException {
		Properties p = new Properties();
		Reader r = new InputStreamReader(openInput(dir, fileName), StandardCharsets.UTF_8);
		try {
			p.load(r);
		} finally {
			r.close();
		}
		Map m = new Map();
		m.Initialize();
		for (String key : p.stringPropertyNames())
			m.Put(key, p.getProperty(key));
		return m;
	}
}
