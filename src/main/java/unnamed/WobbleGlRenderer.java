/*
 * Draws the world's bitmap as one textured quad over world.cropRect, then the wobble meshes, with
 * OpenGL ES. The constructor fills direct, native-order buffers for four vertices and two
 * triangles. initGl must run before drawMesh, and again for each new GL context: it creates the
 * texture and a WobbleMeshBuilder, and replaces the default texture coordinates with the mapped
 * view bounds. drawMesh uses what initGl built, and logs any GL error after the quad and again
 * after the meshes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLU;
import android.util.Log;

import com.dravadex.android.wobble.model.WobbleWorld;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the world's background quad and its wobble meshes with OpenGL ES.
 */
public final class WobbleGlRenderer {
	private RectF textureRect;
	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private ShortBuffer indexBuffer;
	private WobbleMeshBuilder meshBuilder;
	private WobbleTexture glContext;
	private WobbleWorld world;
	private CenterCropScaler config;
	private float density;
	/**
	 * Four quad corners, drawn as two triangles; these size the buffers and the index count drawn.
	 */
	private static int vertexCount = 4;
	private static int triangleCount = 2;

	/**
	 * Builds the vertex, texture coordinate and index buffers.
	 */
	public WobbleGlRenderer(Context context, WobbleWorld world, CenterCropScaler scaler) {
		textureRect = new RectF();
		this.world = world;
		config = scaler;
		density = context.getResources().getDisplayMetrics().density;
		Rect rect = world.cropRect;
		// 4 bytes per float × 3 coordinates × 4 vertices = 48 bytes, stored in native order so GL
		// can read them.
		ByteBuffer bytebuffer = ByteBuffer.allocateDirect(4 * 3 * vertexCount);
		bytebuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = bytebuffer.asFloatBuffer();
		vertexBuffer.put(new float[]
		{	rect.left, rect.top, 0, 
			rect.right, rect.top, 0, 
			rect.right, rect.bottom, 0, 
			rect.left, rect.bottom, 0
		});
		// Rewinds the buffer so GL starts reading at the first vertex.
		vertexBuffer.position(0);
		ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(4 * 2 * vertexCount);
		texCoordBytes.order(ByteOrder.nativeOrder());
		texCoordBuffer = texCoordBytes.asFloatBuffer();
		// These coordinates cover the whole texture and stay in use until initGl overwrites them.
		texCoordBuffer.put(new float[] 
		{
			0, 0, 
			1, 0, 
			1, 1, 
			0, 1
		});
		texCoordBuffer.position(0);
		// 2 bytes per short × 3 indices × 2 triangles = 12 bytes.
		ByteBuffer indexBytes = ByteBuffer.allocateDirect(2 * 3 * triangleCount);
		indexBytes.order(ByteOrder.nativeOrder());
		indexBuffer = indexBytes.asShortBuffer();
		// Triangles 0-1-3 and 1-2-3 split the quad along the diagonal from the right-top vertex to
		// the left-bottom one.
		indexBuffer.put(new short[] 
		{	0, 1, 3,
			1, 2, 3
		});
		indexBuffer.position(0);
	}

	/**
	 * Creates the texture and meshes for the given GL context, releasing any previous texture.
	 */
	public final void initGl(GL10 gl10) {
		// The old context's texture is released before one is made for the new context.
		if(glContext != null) {
			glContext.release();
		}
		glContext = new WobbleTexture(gl10, config, world.bitmap, density);
		meshBuilder = new WobbleMeshBuilder(world.wobbles, glContext);
		// Maps the view bounds into texture space, so the quad shows only that part of the bitmap.
		// The four corner pairs below follow the same vertex order as vertexBuffer.
		glContext.mapRect(config.viewBounds, textureRect);
		texCoordBuffer.put(new float[] 
		{	textureRect.left, textureRect.top, 
			textureRect.right, textureRect.top, 
			textureRect.right, textureRect.bottom, 
			textureRect.left, textureRect.bottom
		});
		texCoordBuffer.position(0);
	}

	/**
	 * Renders the background quad and the wobble meshes to gl10.
	 * 
	 * @param gl10 GL10 graphics context
	 */
	public final void drawMesh(GL10 gl10) {
		glContext.bind();
		gl10.glEnable(3553);
		gl10.glFrontFace(2305);
		gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		// Six indices from indexBuffer draw both triangles.
		gl10.glDrawElements(GL10.GL_TRIANGLES, 3 * triangleCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		// A result of 0 means no GL error has been recorded.
		int i = gl10.glGetError();
		if(i != 0) {
			Log.e("glRenderer", (new StringBuilder("glErr: ")).append(GLU.gluErrorString(i)).toString());
		}
		meshBuilder.draw(gl10);
		i = gl10.glGetError();
		if(i != 0) {
			Log.e("glRenderer", (new StringBuilder("glErr: ")).append(GLU.gluErrorString(i)).toString());
		}
	}

}
