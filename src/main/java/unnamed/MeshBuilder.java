/*
 * Triangulates a set of points with poly2tri and writes the resulting mesh into NIO buffers.
 * buildTriangles reads the input vertices, lets Poly2Tri compute Delaunay triangles, and maps each
 * triangulation point to one shared Vertex in pendingVertices whose index is its position there.
 * writeVertices and writeIndices then emit those vertices and each triangle's index triple, so
 * they need buildTriangles to have run first.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.poly2tri.Poly2Tri;
import org.poly2tri.triangulation.TriangulationPoint;
import org.poly2tri.triangulation.delaunay.DelaunayTriangle;
import org.poly2tri.triangulation.point.TPoint;
import org.poly2tri.triangulation.sets.PointSet;

public final class MeshBuilder
{
	/**
	 * Input points; only their x, y and z are read.
	 */
	public ArrayList<Vertex> vertices = new ArrayList<Vertex>();
	/**
	 * Vertices produced by the triangulation, in index order.
	 */
	public ArrayList<Vertex> pendingVertices = new ArrayList<Vertex>();
	/**
	 * Triangles whose corners are entries of pendingVertices.
	 */
	public ArrayList triangles = new ArrayList();

	public final void buildTriangles()
	{
		Iterator iterator = vertices.iterator();
		ArrayList points = new ArrayList();
		do
		{
			if (!iterator.hasNext())
			{
				PointSet mesh;
				HashMap map;
				mesh = new PointSet(points);
				Poly2Tri.triangulate(mesh);
				Iterator iterator2 = mesh.getTriangles().iterator();
				map = new HashMap();
				do
				{
					if (!iterator2.hasNext())
					{
						return;
					}
					DelaunayTriangle element = (DelaunayTriangle) iterator2.next();
					// A point met before returns the Vertex made for it the first time, so
					// neighbouring triangles share indices.
					Vertex v1 = vertexFor(element.points[0], map, pendingVertices);
					Vertex v2 = vertexFor(element.points[1], map, pendingVertices);
					Vertex v3 = vertexFor(element.points[2], map, pendingVertices);
					triangles.add(new Triangle(v1, v2, v3));
				} while (true);
			}
			Vertex v = (Vertex) iterator.next();
			points.add(new TPoint(v.x, v.y, v.z));
		} while (true);
	}

	// one shared Vertex per triangulation point, indexed by its position in the list
	private static Vertex vertexFor(TriangulationPoint point, HashMap map, ArrayList list)
	{
		if (!map.containsKey(point))
		{
			Vertex v = new Vertex(point.getXf(), point.getYf(), point.getZf());
			// For example, with 5 vertices already in the list, a new point gets index 5 and is
			// appended as the sixth entry.
			v.index = list.size();
			list.add(v);
			map.put(point, v);
		}
		return (Vertex) map.get(point);
	}

	public final void writeIndices(ShortBuffer buf)
	{
		Iterator iterator = triangles.iterator();
		do
		{
			if (!iterator.hasNext())
			{
				return;
			}
			Triangle tri = (Triangle) iterator.next();
			// Each index is narrowed to short, so only indices up to 32767 are written as they
			// are; the buffer needs room for three shorts per triangle from its current position.
			buf.put((short) tri.first.index);
			buf.put((short) tri.second.index);
			buf.put((short) tri.third.index);
		} while (true);
	}

	public final void writeVertices(FloatBuffer buf)
	{
		// Writing restarts at position 0 on each call; the buffer needs room for three floats per
		// vertex.
		buf.position(0);
		Iterator iterator = pendingVertices.iterator();
		do
		{
			if (!iterator.hasNext())
			{
				return;
			}
			Vertex v = (Vertex) iterator.next();
			// The offsets dx and dy count once and are then zeroed: x 2.0 with dx 0.5 writes 2.5,
			// and the next call writes 2.0 unless a new offset is set.
			buf.put(v.x + v.dx);
			buf.put(v.y + v.dy);
			buf.put(v.z);
			v.dy = 0.0F;
			v.dx = 0.0F;
		} while (true);
	}
}
