// Replacement, written for this project from its callers, of the runtime's SoundPool.
package anywheresoftware.b4a.audio;

import android.media.SoundPool;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;

public class SoundPoolWrapper extends AbsObjectWrapper<SoundPool> {
	public void Initialize(int maxStreams) {
		setObject(new SoundPool.Builder().setMaxStreams(maxStreams).build());
	}

	/** Returns the id that Play takes. An asset is loaded from a copy in the cache dir. */
	public int Load(String dir, String fileName) throws IOException {
		// In this stub an asset is copied to the cache dir and loaded from there, whereas the
		// runtime loads it straight from the asset file descriptor.
		if (File.getDirAssets().equals(dir)) {
			if (!File.Exists(File.getDirInternalCache(), fileName))
				File.Copy(dir, fileName, File.getDirInternalCache(), fileName);
			dir = File.getDirInternalCache();
		}
		return getObject().load(new java.io.File(dir, fileName).toString(), 1);
	}

	public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		return getObject().play(soundId, leftVolume, rightVolume, priority, loop, rate);
	}

	public void Stop(int streamId) {
		getObject().stop(streamId);
	}
}
