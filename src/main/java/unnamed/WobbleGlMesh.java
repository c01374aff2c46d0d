/*
 * Turns a list of wobbles into one textured, triangulated GL mesh. Each wobble adds its vertices
 * to a shared MeshBuilder, and the builder triangulates them. Direct buffers receive the indices
 * and texture coordinates once. On every draw, each wobble displaces the shared vertices, the
 * vertex buffer is rewritten, and a single glDrawElements call is issued. Static helpers also
 * convert between String and ByteArrayBuffer in MIME.DEFAULT_CHARSET.
 */
package unnamed;

import com.dravadex.android.wobble.model.Wobble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.apache.http.entity.mime.MIME;
import org.apache.http.util.ByteArrayBuffer;

public final class WobbleGlMesh {
	private MeshBuilder meshBuilder;
	private WobbleMesh[] meshes;
	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private ShortBuffer indexBuffer;

	private int vertexCount;
	private int indexCount;
	public WobbleGlMesh(ArrayList<Wobble> wobbles, WobbleTexture texture) {
		this.meshBuilder = new MeshBuilder();
		this.meshes = new WobbleMesh[wobbles.size()];
		int i = 0;
		for (Wobble wobble : wobbles) {
			WobbleMesh mesh = new WobbleMesh(wobble);
			mesh.addMeshVertices(this.meshBuilder);
			this.meshes[i++] = mesh;
		}
		this.meshBuilder.buildTriangles();

		// indexCount comes from the builder's triangle list and counts triangles, each of which
		// uses three indices.
		this.vertexCount = this.meshBuilder.pendingVertices.size();
		this.indexCount = this.meshBuilder.triangles.size();

		// Direct buffers in native order can be read by GL. Each vertex takes 3 floats of 4 bytes,
		// so 33 vertices take 396 bytes.
		ByteBuffer temp = ByteBuffer.allocateDirect(this.vertexCount * 3 * 4);
		temp.order(ByteOrder.nativeOrder());
		this.vertexBuffer = temp.asFloatBuffer();

		temp = ByteBuffer.allocateDirect(this.vertexCount * 2 * 4);
		temp.order(ByteOrder.nativeOrder());
		this.texCoordBuffer = temp.asFloatBuffer();

		// Each triangle uses three 2-byte unsigned short indices, so vertex numbers must stay
		// below 65536.
		temp = ByteBuffer.allocateDirect(this.indexCount * 2 * 3);
		temp.order(ByteOrder.nativeOrder());
		this.indexBuffer = temp.asShortBuffer();

		this.meshBuilder.writeIndices(this.indexBuffer);

		// Texture coordinates come from the vertex positions at build time and are never
		// rewritten, so the texture stays attached as the vertices move.
		for (Vertex vertex : this.meshBuilder.pendingVertices) {
			this.texCoordBuffer.put(texture.toU(vertex.x));
			this.texCoordBuffer.put(texture.toV(vertex.y));
		}
		// Reset so that GL reads each buffer from its first element.
		this.indexBuffer.position(0);
		this.texCoordBuffer.position(0);
	}

	public static ByteArrayBuffer toBytes(String text) {
		return toBytes(MIME.DEFAULT_CHARSET, text);
	}

	private static ByteArrayBuffer toBytes(Charset charset, String text) {
		ByteBuffer encoded = charset.encode(CharBuffer.wrap(text));
		// Sized to the encoded length and filled from the encoded buffer's position onward.
		ByteArrayBuffer builder = new ByteArrayBuffer(encoded.remaining());
		builder.append(encoded.array(), encoded.position(), encoded.remaining());
		return builder;
	}

	public final void draw(GL10 gl) {
		for (int i = 0; i < this.meshes.length; i++) {
			this.meshes[i].applyForces(this.meshBuilder.pendingVertices);
		}
		this.meshBuilder.writeVertices(this.vertexBuffer);
		this.vertexBuffer.position(0);

		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount * 3, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
	}

	public static String toText(ByteArrayBuffer bytes) {
		return toText(MIME.DEFAULT_CHARSET, bytes, bytes.length());
	}

	private static String toText(Charset charset, ByteArrayBuffer bytes, int length) {
		// a builder's backing array is read directly, without a copy
		return bytes instanceof ByteArrayBuffer ? toText(charset, bytes.buffer(), length) : toText(charset, bytes.toByteArray(), length);
	}

	private static String toText(Charset charset, byte[] bytes, int length) {
		return charset.decode(ByteBuffer.wrap(bytes, 0, length)).toString();
	}

	private WobbleGlMesh() { }
}
