/*
 * Builds and deforms one wobble's part of a shared mesh. addMeshVertices places an elliptical fan
 * of vertices around the wobble's center. On its first call, applyForces picks the vertices inside
 * the wobble's ellipse and gives them falloff weights; on every call it adds displacement scaled
 * by rotation and scale. The stream helpers wrap an output stream in a DeflaterOutputStream.
 */
package unnamed;


import com.dravadex.android.wobble.model.Wobble;

import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.ArrayList;

public final class WobbleMesh {
	private Wobble wobble;

	private Vertex[] vertices;
	private float[] weights;

	public WobbleMesh() {
	}

	public WobbleMesh(Wobble wobble) {
		this.wobble = wobble;
	}

	public final void addMeshVertices(MeshBuilder meshBuilder) {
		final float w = this.wobble.size.x / 2, h = this.wobble.size.y / 2, cx = this.wobble.center.x, cy = this.wobble.center.y;

		ArrayList<Vertex> mv = meshBuilder.vertices;
		// Sixteen rim vertices lie on the ellipse with half-axes w and h, followed by one center
		// vertex and two rings of eight, 33 in all.
		final int numSegments = 16;
		final float anglePerSegment = (float) (Math.PI * 2) / numSegments;
		float angle = 0;
		for (int i = 0; i < numSegments; i++) {
			mv.add(new Vertex(cx + ((float) Math.cos(angle) * w), cy + ((float) Math.sin(angle) * h), 0));
			angle += anglePerSegment;
		}

		// add center vertice
		mv.add(new Vertex(cx, cy, 0));

		// add inner segments
		angle = (float) Math.PI / 2.0f;
		final int numSegments2 = 2;
		final int numInnerSegments = 8;
		final float anglePerInnerSegment = (float) (Math.PI * 2) / numInnerSegments;
		for (int i = 1; i < numSegments2 + 1; i++) {
			angle -= (float) (Math.PI / 6);
			// Ring 1 sits at cos(π/3) = 0.5 of the half-axes with no offset. Ring 2 sits at
			// cos(π/6) ≈ 0.87, offset by π/8 so it is staggered against ring 1.
			float angle2 = (((i + 1) % 2) * anglePerInnerSegment) / 2;

			for (int j = 0; j < numInnerSegments; j++) {
				mv.add(new Vertex(cx + ((float) Math.cos(angle2) * (float) Math.cos(angle) * w), cy + ((float) Math.sin(angle2) * (float) Math.cos(angle) * h), 0));
				angle2 += anglePerInnerSegment;
			}
		}
	}

	public final void applyForces(ArrayList<Vertex> vertices) {
		// The selection and weights are computed once, from the positions and wobble size at that
		// moment, and reused on later calls.
		if (this.vertices == null) {
			float w = this.wobble.size.x / 2, h = this.wobble.size.y / 2, cx = this.wobble.center.x, cy = this.wobble.center.y;
			float rx = w * w;
			float ry = h * h;

			// choose vertices and compute weights
			ArrayList<Vertex> temp = new ArrayList<Vertex>();

			for (Vertex vertice : vertices) {
				float x = vertice.x;
				float y = vertice.y;

				// Normalized elliptical distance, 0 at the center and 1 on the ellipse. Vertices
				// strictly inside are kept, whichever wobble added them.
				float dist = (float) Math.sqrt((x - cx) * (x - cx) / rx + (y - cy) * (y - cy) / ry);

				if (dist < 1.0f) {
					temp.add(vertice);
				}
			}
			this.vertices = temp.toArray(new Vertex[temp.size()]);
			this.weights = new float[this.vertices.length];

			for (int i = 0, size = this.vertices.length; i < size; i++) {
				float x = this.vertices[i].x;
				float y = this.vertices[i].y;

				float d = (float) Math.sqrt((x - cx) * (x - cx) / rx + (y - cy) * (y - cy) / ry);

				// The falloff cos(d²·π/2) is 1 at the center, about 0.92 at d = 0.5 and 0.38 at d
				// ≈ 0.87.
				float weight = (float) Math.cos((float) (d * d * Math.PI / 2));
				this.weights[i] = weight;
			}
		}

		// apply forces
		for (int i = 0, size = this.vertices.length; i < size; i++) {
			Vertex vertex = this.vertices[i];
			float weight = this.weights[i];

			// Adds to dx and dy instead of setting them, so repeated calls accumulate.
			vertex.dx += this.wobble.rotation * weight * this.wobble.size.x;
			vertex.dy += this.wobble.scale * weight * this.wobble.size.y;
		}
	}

	public static OutputStream wrapStreamFlagged(OutputStream bitmapStream, boolean cipher) {
		return new DeflaterOutputStream(bitmapStream, cipher);
	}

	public static OutputStream wrapStream(OutputStream bitmapStream) {
		return new DeflaterOutputStream(bitmapStream);
	}

}
