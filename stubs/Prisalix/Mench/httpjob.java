// Replacement, written for this project from its callers, of the HttpUtils2 HttpJob: one request
// whose completion raises JobDone(job) on its target.
package Prisalix.Mench;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class httpjob {
	public boolean _success = false;
	public String _errormessage = "";
	public Object _target = null;
	private byte[] data = new byte[0];

	public String _initialize(anywheresoftware.b4a.BA ba, String name, Object target) {
		_target = target;
		return "";
	}

	/** A GET request; a non-empty query is added to the link. */
	public String _download(String link, String query) {
		httputils2service._submitjob(this, query.length() == 0 ? link : link + query, null);
		return "";
	}

	public String _poststring(String link, String text) {
		httputils2service._submitjob(this, link, text.getBytes(StandardCharsets.UTF_8));
		return "";
	}

	void _complete(boolean success, byte[] data, String error) {
		_success = success;
		_errormessage = error;
		this.data = data;
		// Here only a B4AClass target gets JobDone. The real HttpJob calls JobDone on any target
		// module through CallSubDelayed.
		if (_target instanceof B4AClass)
			((B4AClass) _target).getBA().raiseEvent(this, "JobDone", this);
	}

	public String _getstring() {
		return new String(data, StandardCharsets.UTF_8);
	}

	public File.InputStreamWrapper _getinputstream() {
		File.InputStreamWrapper in = new File.InputStreamWrapper();
		in.setObject(new ByteArrayInputStream(data));
		return in;
	}

	public String _release() {
		data = new byte[0];
		return "";
	}
}
