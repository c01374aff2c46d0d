package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the offer server's credits API.
 */
public final class OfferServerClient {

	/** The device id, the app code and the server url. */
	private String deviceId, appCode, serverUrl;

	/**
	 * Instantiates a new offer server client.
	 * 
	 * @param context the context
	 * @param appCode the app code
	 * @param serverUrl the server url
	 */
	public OfferServerClient(Context context, String appCode, String serverUrl) {
		this.appCode = appCode;
		this.serverUrl = serverUrl;
		this.deviceId = InfoDatabase.getDeviceId(context);
	}
	
	public OfferServerClient() {
		
	}

	/**
	 * Load credits for current device from server.
	 * @return user credits or null on error
	 */
	public final Integer loadCredits() {
		final String response = fetchUrl(buildUrl("/api/sget", null, null));
		if (response != null) {
			try {
				final JSONObject json = new JSONObject(response);
				return json.getBoolean("success") ? json.getInt("credits") : null;
			} catch (JSONException e) {
				ExceptionReporter.report(e);
			}
		}
		return null;
	}

	/**
	 * Use given number of credits on server.
	 * @param credits number of credits to use
	 * @return user credits or null on error
	 */
	public final Integer useCredits(int credits) {
		String response = fetchUrl(buildUrl("/api/suse", credits, null));
		if (response != null) {
			try {
				final JSONObject json = new JSONObject(response);
				return json.getBoolean("success") ? json.getInt("credits") : null;
			} catch (JSONException e) {
				ExceptionReporter.report(e);
			}
		}
		return null;
	}

	/**
	 * Register offer's redeem code.
	 * @param code offer code
	 * @return user credits or null on error
	 */
	public final Integer registerCode(String code) {
		final String response = fetchUrl(buildUrl("/api/sreg", null, URLEncoder.encode(code)));
		if (response != null) {
			try {
				final JSONObject json = new JSONObject(response);
				return json.getBoolean("success") ? json.getInt("credits") : null;
			} catch (JSONException e) {
				ExceptionReporter.report(e);
			}
		}
		return null;
	}

	/** The seed. */
	private static final String SEED = "YOUR_SIGNING_SEED";
	
	/**
	 * Builds the url.
	 * 
	 * @param path the path
	 * @param credits the credits
	 * @param offerId the offer id
	 * 
	 * @return the string
	 */
	private String buildUrl(String path, Integer credits, String offerId) {
		final StringBuilder uri = new StringBuilder(serverUrl);
		uri.append(path).append('?').append(buildSignedQuery(appCode, deviceId, credits, offerId));
		return uri.toString();
	}

	/**
	 * Builds the signed query.
	 * 
	 * @param appCode the app code
	 * @param deviceId the device id
	 * @param credits the credits
	 * @param offerId the offer id
	 * 
	 * @return the string
	 */
	private static String buildSignedQuery(String appCode, String deviceId, Integer credits, String offerId) {
		StringBuilder uri = new StringBuilder("app=").append(appCode).append("&id=").append(deviceId);
		StringBuilder seed = new StringBuilder(SEED).append(':').append(appCode).append(':').append(deviceId).append(':');
		final long time = System.currentTimeMillis();
		uri.append("&t=").append(time);
		seed.append(time).append(':');
		if (credits != null) {
			uri.append("&c=").append(credits);
			seed.append(credits);
		}
		seed.append(':');
		if (offerId != null) {
			uri.append("&o=").append(offerId);
			seed.append(offerId);
		}
		uri.append("&v=").append(md5(seed.toString()));
		return uri.toString();
	}

	/**
	 * Fetch url.
	 * 
	 * @param url the url
	 * 
	 * @return the string
	 */
	private static String fetchUrl(String url) {
		HttpURLConnection connection = null;
		try {
			HttpURLConnection.setFollowRedirects(true);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(25000);
			connection.setReadTimeout(25000);
			connection.setInstanceFollowRedirects(true);
			connection.setDoInput(true);
			connection.connect();
			final int responseCode = connection.getResponseCode();
			if (responseCode / 100 != 2) {
				return null;
			}
			final BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()), 1024);
			final StringBuilder response = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				response.append(line);
			}
			return response.toString();
		} catch (IOException e) {
			Log.e("LicenceClient", e.getMessage(), e);
		} catch (Exception e) {
			ExceptionReporter.report(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}
	
	
	
	/**
	 * Inserts all points into the triangulation and then either sets the start edge (polygons)
	 * or legalizes the hull and emits its triangles.
	 */
	public static void triangulate(Triangulation triangulation) {
		triangulation.prepare();
		insertVertices(triangulation);
		if (triangulation.getMode() == TriangulationMode.POLYGON) {
			findStartEdge(triangulation);
		} else {
			sweepTriangles(triangulation);
		}
		triangulation.finish();
	}
	
	/**
	 * Legalizes the hull edges and emits the triangles around the hull
	 */
	private static void sweepTriangles(Triangulation triangulation) {
		Node node = triangulation.hull.first.next.next;
		legalizeEdges(triangulation, node, node.next); // flip all initial edges
		
		Point2D start = triangulation.hull.first.point;
		Node node0 = triangulation.hull.last.prev;
		HalfEdge edge0 = node0.edge;
		Point2D point1 = node0.point;
		// emit the triangles around the last hull node until the first hull point is reached
		while (true) {
			triangulation.emit(edge0);
			point1 = edge0.nextPoint(point1);
			if (point1 == start) {
				break;
			}
			edge0 = edge0.nextEdge(point1);
		}
		
		Point2D last = triangulation.hull.first.next.point;
		Point2D point2 = edge0.farPoint(triangulation.hull.first.point);
		HalfEdge edge1 = edge0.previousEdge(triangulation.hull.first.point);
		do {
			triangulation.emit(edge1); // emit all remaining triangles
			point2 = edge1.nextPoint(point2);
			edge1 = edge1.nextEdge(point2);
		} while (point2 != last);
		
		triangulation.end();
	}
	
	/**
	 * Walks along the hull up to its last node, flipping away nodes that make a counter-clockwise turn
	 */
	private static void legalizeEdges(Triangulation triangulation, Node start, Node first) {
		Node node = first;
		Node prev = start;
		while (node != triangulation.hull.last) {
			if (GeometryUtils.orientation(prev.point, node.point, node.next.point) == Orientation.CCW) {
				flipEdge(triangulation, node);
				node = node.next;
				continue;
			}
			if (prev != start && GeometryUtils.orientation(prev.prev.point, prev.point, node.point) == Orientation.CCW) {
				flipEdge(triangulation, prev);
				prev = prev.prev;
				continue;
			}
			Node next = node.next;
			prev = node;
			node = next;
		}
	}
	
	/**
	 * Walks around the point of the second hull node until an edge ending at that point is found and sets it as the start edge
	 */
	private static void findStartEdge(Triangulation triangulation) {
		HalfEdge edge = triangulation.hull.first.next.edge;
		Point2D point = triangulation.hull.first.next.point;
		while (!edge.isEndpoint(point)) {
			edge = edge.nextEdge(point);
		}
		triangulation.setStartEdge(edge);
	}

	/**
	 * Adds all points but the first one, advancing the triangulation after each
	 */
	private static void insertVertices(Triangulation triangulation) {
		final List<Point2D> points = triangulation.getPoints();
		for (int i = 1; i < points.size(); ++i) {
			addVertex(triangulation, points.get(i));
			triangulation.advance();
		}
	}

	/**
	 * Finds where the point lies on the hull and splits the edge if needed and connects with edge using splitEdge.
	 */
	private static Node addVertex(Triangulation triangulation, Point2D point) {
		final Node node = triangulation.locate(point);
		final Node newNode = splitEdge(triangulation, point, node);
		if (point.getX() <= node.point.getX() + 1e-12) {
			// flip the edge if new vertex is directly over it
			flipEdge(triangulation, node);
		}
		fixEdges(triangulation, newNode);
		return newNode;
	}

	/**
	 * Splits edge between nodes -> then adds an additional edge between nodes to form triangle
	 * - Checks whether the newly added edge is legal
	 */
	private static Node splitEdge(Triangulation triangulation, Point2D point, Node node) {
		final HalfEdge edge = new HalfEdge(point, node.point, node.next.point);
		edge.attach(node.edge);
		triangulation.addEdge(edge);
		
		final Node newNode = new Node(point);
		newNode.next = node.next;
		newNode.prev = node;
		node.next.prev = newNode;
		node.next = newNode;
		
		if (!tryFlip(triangulation, edge)) {
			triangulation.removeEdge(edge);
		}
		
		return newNode;
	}

	/**
	 * Fix edges by alternating their flips and sweeps
	 */
	private static void fixEdges(Triangulation triangulation, Node newNode) {
		Node node = newNode.next;
		while (node.next != null) {
			double angle = angleAtVertex(node);
			// stop walking if the angle is larger than 90 degrees
			if (angle > Math.PI / 2 || angle < -Math.PI / 2) {
				break;
			}
			flipEdge(triangulation, node);
			node = node.next;
		}
		
		node = newNode.prev;
		while (node.prev != null) {
			double angle = angleAtVertex(node);
			// stop walking if the angle is larger then 90 degrees
			if (angle > Math.PI / 2 || angle < -Math.PI / 2) {
				break;
			}
			flipEdge(triangulation, node);
			node = node.prev;
		}
		
		// update sweeper if the angle from the node after next to the new node is below 135 degrees
		if (newNode.isValid() && newNode.next.isValid() && edgeAngle(newNode) < 3 * Math.PI / 4) {
			updateSweepRange(triangulation, newNode);
		}
	}
	
	
	/**
	 * Finds the range to the right of the new node that falls and then rises again, and flips edges inside it
	 */
	private static void updateSweepRange(Triangulation triangulation, Node newNode) {
		if (GeometryUtils.orientation(newNode.point, newNode.next.point, newNode.next.next.point) == Orientation.CCW) {
			triangulation.sweep.start = newNode;
		} else {
			triangulation.sweep.start = newNode.next;
		}
		
		triangulation.sweep.left = triangulation.sweep.start;
		while (triangulation.sweep.left.isValid() && triangulation.sweep.left.point.getY() >= triangulation.sweep.left.next.point.getY()) {
			triangulation.sweep.left = triangulation.sweep.left.next;
		}
		
		if (triangulation.sweep.left != triangulation.sweep.start) {
			triangulation.sweep.right = triangulation.sweep.left;
			while(triangulation.sweep.right.isValid() && triangulation.sweep.right.point.getY() < triangulation.sweep.right.next.point.getY()) {
				triangulation.sweep.right = triangulation.sweep.right.next;
			}
			
			if (triangulation.sweep.right != triangulation.sweep.left) {
				triangulation.sweep.width = triangulation.sweep.right.getPoint().getX() - triangulation.sweep.start.getPoint().getX();
				triangulation.sweep.upward = triangulation.sweep.start.getPoint().getY() > triangulation.sweep.right.getPoint().getY();
				recurseSweep(triangulation, triangulation.sweep.left);
			}
			
		}
		
	}
	
	/**
	 * Recursively iterate through the given area - flipping the edges where needed
	 */
	private static void recurseSweep(Triangulation triangulation, Node node) {
		if (isOutsideRange(triangulation, node)) {
			return; 	// bail out if we are outside the range
		}
		
		flipEdge(triangulation, node);
		
		if (node.prev == triangulation.sweep.start && node.next == triangulation.sweep.right) {
			return; // Both edges checked -> stop recursion
		} else if (node.prev == triangulation.sweep.start) {
			if (GeometryUtils.orientation(node.point, node.next.point, node.next.next.point) == Orientation.CW) {
				return;
			}
			node = node.next;	// Continue with the new edge on the right
		} else if (node.next == triangulation.sweep.right) {
			if (GeometryUtils.orientation(node.point, node.prev.point, node.prev.prev.point) == Orientation.CCW) {
				return;
			}
			node = node.prev;	// Continue with the new edge on the left
		} else {
			// continue on the side whose neighbour is lower
			if (node.prev.point.getY() < node.next.point.getY()) {
				node = node.prev;
			} else {
				node = node.next;
			}
		}
		
		recurseSweep(triangulation, node);
	}
	
	/**
	 * Check if the node is out of the sweep range
	 * 
	 */
	private static boolean isOutsideRange(Triangulation triangulation, Node node) {
		final double dy = triangulation.sweep.upward ?
				triangulation.sweep.start.getPoint().getY() - node.getPoint().getY() :
				triangulation.sweep.right.getPoint().getY() - node.getPoint().getY();
		return triangulation.sweep.width > dy;
	}

	/**
	 * Gets the signed angle at the node between the directions to its next and previous nodes
	 */
	private static double angleAtVertex(Node node) {
		final double x0 = node.point.getX();
		final double y0 = node.point.getY();
		
		final double x1 = node.next.point.getX() - x0;
		final double y1 = node.next.point.getY() - y0;
		
		final double x2 = node.prev.point.getX() - x0;
		final double y2 = node.prev.point.getY() - y0;
		
		return Math.atan2(x1 * y2 - y1 * x2, x2 * x1 + y2 * y1);
	}

	/**
	 * Gets the angle of the vector from the node after next to the given node
	 */
	private static double edgeAngle(Node node) {
		final double a = node.point.getX() - node.next.next.point.getX();
		final double b = node.point.getY() - node.next.next.point.getY();
		return Math.atan2(b, a);
	}

	/**
	 * Flip edge
	 */
	private static void flipEdge(Triangulation triangulation, Node node) {
		final HalfEdge edge = new HalfEdge(node.prev.point, node.point, node.next.point);
		edge.attach(node.prev.edge);
		edge.attach(node.edge);
		triangulation.addEdge(edge);
		
		node.prev.next = node.next;
		node.next.prev = node.prev;
		
		if (!tryFlip(triangulation, edge)) {
			triangulation.removeEdge(edge);
		}
	}

	/**
	 * Determines if the given edge is legal. 
	 * An illegal edge has the opposite vertex of a neighbouring triangle inside the circle formed by current edge
	 */
	private static boolean tryFlip(Triangulation triangulation, HalfEdge edge) {
		for (int i = 0; i < 3; ++i) {
			if (edge.locked[i]) {
				continue;
			}

			final HalfEdge opposite = edge.neighbours[i];
			if (opposite == null) {
				continue;
			}
			
			final Point2D point0 = edge.vertices[i];
			final Point2D point1 = opposite.opposite(edge, point0);
			
			final int id = opposite.indexOf(point1);
			if (opposite.blocked[id] || opposite.locked[id]) {
				// can't flip
				edge.blocked[i] = opposite.blocked[id];
				continue;
			}
			
			final Point2D point2 = edge.nextPoint(point0);
			final Point2D point3 = edge.farPoint(point0);
			if (!GeometryUtils.inCircle(point0, point2, point3, point1)) {
				continue;
			}
			
			edge.locked[i] = true;
			opposite.locked[id] = true;
			
			swapEdgeData(edge, point0, opposite, point1);
			
			boolean edgeResult = tryFlip(triangulation, edge);
			if (!edgeResult) {
				triangulation.removeEdge(edge);
			}
			
			boolean oppositeResult = tryFlip(triangulation, opposite);
			if (!oppositeResult) {
				triangulation.removeEdge(opposite);
			}
			
			edge.locked[i] = false;
			opposite.locked[id] = false;
			
			return true;
		}
		
		return false;
	}

	/**
	 * Swaps the meta data associated with point0 of edge0 and point1 of edge1
	 */
	private static void swapEdgeData(HalfEdge edge0, Point2D point0, HalfEdge edge1, Point2D point1) {
		final HalfEdge nextEdge0 = edge0.nextEdge(point0);
		final HalfEdge previousEdge0 = edge0.previousEdge(point0);
		
		final HalfEdge nextEdge1 = edge1.nextEdge(point1);
		final HalfEdge previousEdge1 = edge1.previousEdge(point1);
		
		final boolean outer0 = edge0.isOuter(point0);
		final boolean endpoint0 = edge0.isEndpoint(point0);
		
		final boolean outer1 = edge1.isOuter(point1);
		final boolean endpoint1 = edge1.isEndpoint(point1);
		
		final boolean locked0 = edge0.isLocked(point0);
		final boolean marked0 = edge0.isMarked(point0);
		
		final boolean locked1 = edge1.isLocked(point1);
		final boolean marked1 = edge1.isMarked(point1);
		
		edge0.replaceVertex(point0, point1);
		edge1.replaceVertex(point1, point0);
		
		edge1.setLocked(point0, locked0);
		edge0.setMarked(point0, marked0);
		
		edge0.setLocked(point1, locked1);
		edge1.setMarked(point1, marked1);
		
		edge1.setOuter(point0, outer0);
		edge0.setEndpoint(point0, endpoint0);
		
		edge0.setOuter(point1, outer1);
		edge1.setEndpoint(point1, endpoint1);
		
		edge0.refresh();
		edge1.refresh();
		
		if (nextEdge0 != null) {
			edge1.attach(nextEdge0);
		}
		if (previousEdge0 != null) {
			edge0.attach(previousEdge0);
		}
		if (nextEdge1 != null) {
			edge0.attach(nextEdge1);
		}
		if (previousEdge1 != null) {
			edge1.attach(previousEdge1);
		}
		
		edge0.attach(edge1);
	}

    /**
     * MD5.
     *
     * @param text the text
     * @return the string
     */
    private static String md5(String text) {
		try {
		    MessageDigest digest = MessageDigest.getInstance("MD5");
		    digest.update(text.getBytes(), 0, text.length());
		    String md5 = new BigInteger(1, digest.digest()).toString(16);
	    	while (md5.length() < 32) {
	    		md5 = '0' + md5;
	    	}
		    return md5;
		} catch (NoSuchAlgorithmException e) {
		    throw new RuntimeException(e);
		}
    }
}
