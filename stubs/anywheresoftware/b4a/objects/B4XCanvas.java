// Replacement, written for this project from its callers, of the runtime's B4XCanvas: draws into a
// bitmap the size of a view and shows it in that view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

import java.util.WeakHashMap;

public class B4XCanvas {
	private static final WeakHashMap<View, ImageView> layers = new WeakHashMap<View, ImageView>();
	private Bitmap bitmap;
	private Canvas canvas;
	private View target;

	public static class B4XRect {
		public RectF rect;

		public void Initialize(float left, float top, float right, float bottom) {
			rect = new RectF(left, top, right, bottom);
		}
	}

	public static class B4XPath {
		public Path path;

		public void Initialize(float x, float y) {
			path = new Path();
			path.moveTo(x, y);
		}

		public B4XPath LineTo(float x, float y) {
			path.lineTo(x, y);
			return this;
		}
	}

	/** A panel shows the drawing under its children; any other view as its background. */
	public void Initialize(B4XViewWrapper view) {
		View v = view.getObject();
		bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		if (v instanceof ViewGroup) {
			ImageView layer = layers.get(v);
			if (layer == null) {
				layer = new ImageView(v.getContext());
				layer.setScaleType(ImageView.ScaleType.FIT_XY);
				((ViewGroup) v).addView(layer, 0, new BALayout.LayoutParams(0, 0, -1, -1));
				layers.put(v, layer);
			}
			layer.setImageBitmap(bitmap);
			target = layer;
		} else {
			v.setBackground(new BitmapDrawable(v.getResources(), bitmap));
			target = v;
		}
	}

	/** A paint of that colour that fills, or strokes with that width. */
	public static Paint paint(int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		return p;
	}

	public void DrawRect(B4XRect rect, int color, boolean filled, float strokeWidth) {
		canvas.drawRect(rect.rect, paint(color, filled, strokeWidth));
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
	}

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
	}

	public void DrawPath(B4XPath path, int color, boolean filled, float strokeWidth) {
		canvas.drawPath(path.path, paint(color, filled, strokeWidth));
	}

	/** The font size is in dip. */
	public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
		Paint p = paint(color, true, 0);
		p.setTypeface(font.typeface);
		p.setTextSize(font.size * ba.context().getResources().getDisplayMetrics().density);
		p.setTextAlign(align);
		canvas.drawText(text, x, y, p);
	}

	public void DrawBitmap(Bitmap bitmap, B4XRect destination) {
		canvas.drawBitmap(bitmap, null, destination.rect, null);
	}

	public void Invalidate() {
		target.invalidate();
	}

	/** A copy of what is drawn so far. */
	public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
		B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
		b.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, true));
		return b;
	}
}
