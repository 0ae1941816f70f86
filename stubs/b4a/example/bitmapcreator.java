// Replacement, written for this project from its callers, of the BitmapCreator library: draws
// lines and circles into a real bitmap.
package b4a.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class bitmapcreator {
	private Bitmap bitmap;
	private Canvas canvas;

	public String _initialize(BA ba, int width, int height) {
		bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		return "";
	}

	public String _drawline(float x1, float y1, float x2, float y2, int color, int strokeWidth) {
		canvas.drawLine(x1, y1, x2, y2, B4XCanvas.paint(color, false, strokeWidth));
		return "";
	}

	public String _drawcircle(float x, float y, float radius, int color, boolean filled, int strokeWidth) {
		canvas.drawCircle(x, y, radius, B4XCanvas.paint(color, filled, strokeWidth));
		return "";
	}

	public B4XViewWrapper.B4XBitmapWrapper _getbitmap() {
		B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
		b.setObject(bitmap);
		return b;
	}
}
