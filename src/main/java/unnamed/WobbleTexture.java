/*
 * Uploads the view-bounds region of an emboss bitmap as a square GL texture and maps content
 * coordinates into that texture's 0 to 1 range. The region is drawn into a temporary RGB_565
 * bitmap and uploaded once at construction. bind binds the texture and release deletes it. The
 * class also holds two geometry tests on poly2tri Points: a triangle's orientation and an
 * in-circle check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

import org.poly2tri.geometry.primitives.Point;
import org.poly2tri.triangulation.TriangulationUtil.Orientation;

public final class WobbleTexture {
	private GL10 gl;
	private CenterCropScaler source;
	private int[] textureIds;
	private float scale;
	private int textureWidth;
	private int textureHeight;

	private Rect sourceRect;
	private float rectWidth;
	private float rectHeight;

	private Paint paint;

	public WobbleTexture(GL10 gl, CenterCropScaler source, Bitmap emboss, float screenScale) {
		// Defaults to 512 by 512; uploadTexture switches to 1024 when the screen scale exceeds 1.
		this.textureWidth = 512;
		this.textureHeight = 512;
		this.sourceRect = new Rect();
		this.gl = gl;
		this.source = source;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setFlags(this.paint.getFlags() | Paint.FILTER_BITMAP_FLAG);

		this.scale = screenScale;
		this.uploadTexture(emboss);
	}

	public WobbleTexture() {
	}

	private void uploadTexture(Bitmap emboss) {
		// sourceRect fixes the region that toU, toV and mapRect map to the range 0 to 1.
		this.sourceRect.set(this.source.viewBounds);
		this.rectWidth = this.sourceRect.width();
		this.rectHeight = this.sourceRect.height();

		if (this.scale > 1.0d) {
			this.textureWidth = 1024;
			this.textureHeight = 1024;
		}

		String msg = "texture size: w:" + this.textureWidth + " h:" + this.textureHeight;

		final Rect destRect = new Rect(0, 0, this.textureWidth, this.textureHeight);
		final Bitmap compressed = Bitmap.createBitmap(this.textureWidth, this.textureHeight, Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(compressed);
		// Scales the viewBounds region of emboss onto the whole texture bitmap, with filtering
		// from paint.
		canvas.drawBitmap(emboss, this.source.viewBounds, destRect, this.paint);

		// build texture from bitmap

		if (this.textureIds == null) {
			// The texture name is generated once and reused by any later upload.
			this.textureIds = new int[1];
			this.gl.glGenTextures(1, this.textureIds, 0);
		}
		this.gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIds[0]);

		this.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		this.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		// GL_REPLACE shows the texture colors unchanged by vertex color or lighting.
		this.gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);

		this.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		this.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, compressed, 0);
		// The pixels now live in GL, so the temporary bitmap is freed at once.
		compressed.recycle();
	}

	public final void bind() {
		if (this.textureIds != null) {
			this.gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIds[0]);
		}
	}

	public final float toU(final float x) {
		// With a sourceRect left of 100 and a width of 400, x = 300 maps to 0.5.
		return (x - this.sourceRect.left) / this.rectWidth;
	}

	public final float toV(final float y) {
		return (y - this.sourceRect.top) / this.rectHeight;
	}

	/**
	 * Tests whether d lies inside the circle through a, b and c.
	 */
	public static boolean inCircle(Point a, Point b, Point c, Point d) {
		double cx = d.getX();
		double cy = d.getY();
		double ax = a.getX() - cx;
		double ay = a.getY() - cy;
		double bx = b.getX() - cx;
		double by = b.getY() - cy;
		double det = ax * by - bx * ay;
		boolean result = true;
		// With d moved to the origin, the result is false when the turn from a to b, or from c to
		// a, is clockwise or collinear. Only otherwise is the lifted 3×3 determinant checked, and
		// the result is true only when it is positive.
		if (det <= 0) {
			result = false;
		} else {
			double fx = c.getX() - cx;
			double fy = c.getY() - cy;
			det = fx * ay - ax * fy;
			if (det <= 0) {
				result = false;
			} else {
				double d1 = ax * ax + ay * ay;
				double d2 = bx * bx + by * by;
				double d3 = fx * fx + fy * fy;
				// Each squared distance multiplies the cross product of the other two points,
				// which gives the in-circle determinant.
				det = d2 * (fx * ay - ax * fy) + (bx * fy - fx * by) * d1 + d3 * (ax * by - bx * ay);
				if (det > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	public final RectF mapRect(Rect viewRect, RectF texRect) {
		// Applies the toU and toV mapping to each edge of viewRect and writes the result into
		// texRect.
		texRect.left = (viewRect.left - this.sourceRect.left) / this.rectWidth;
		texRect.top = (viewRect.top - this.sourceRect.top) / this.rectHeight;
		texRect.right = (viewRect.right - this.sourceRect.left) / this.rectWidth;
		texRect.bottom = (viewRect.bottom - this.sourceRect.top) / this.rectHeight;
		return texRect;
	}

	public final void release() {
		if (this.textureIds != null) {
			this.gl.glDeleteTextures(1, this.textureIds, 0);
			// Clearing gl and textureIds turns a second release, and any later bind, into a no-op.
			this.gl = null;
			this.textureIds = null;
		}
	}

	/**
	 * Compute the orientation of the triangle which the three given
	 * {@link Point}s define.
	 *
	 * @param a
	 *            The first reference point.
	 * @param b
	 *            The second reference point.
	 * @param c
	 *            The third reference point.
	 * @return the {@link Orientation} of the triangle
	 */
	public static Orientation orientation(Point a, Point b, Point c) {
		final double EPSILON = 0.000000000001;
		double ax = a.getX();
		double ay = a.getY();
		double bx = b.getX();
		double by = b.getY();
		double cx = c.getX();
		double cy = c.getY();
		// Twice the signed area. For a = (0,0), b = (1,0) and c = (0,1) it is 1, so the result is
		// CCW; values within 1e-12 of zero count as collinear.
		double fac = (ax - cx) * (by - cy) - (ay - cy) * (bx - cx);
		if (fac > -EPSILON && fac < EPSILON) {
			return Orientation.Collinear;
		}
		return (fac > 0) ? Orientation.CCW : Orientation.CW;
	}
}
