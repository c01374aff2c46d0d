package unnamed;

import com.dravadex.android.wobble.model.Wobble;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Groups overlapping wobbles and creates a WobbleGlMesh for each group.
 */
public final class WobbleMeshBuilder {

	private WobbleGlMesh meshes[];
	private WobbleTexture glContext;

	/**
	 * Grouping happens at construction, so the meshes reflect the wobbles' positions at this
	 * moment.
	 */
	public WobbleMeshBuilder(ArrayList wobbles, WobbleTexture texture) {
		glContext = texture;
		groupWobbles(wobbles);
	}

	/**
	 * Union-find with parent links held in the parents map, where a root maps to itself. Every pair is
	 * tested for overlap, so cost grows with the square of the count. Example: A overlaps B and B
	 * overlaps C, while D overlaps none; this gives groups {A, B, C} and {D}.
	 */
	private void groupWobbles(ArrayList wobbles)
	{
		HashMap parents = new HashMap();
		int i = wobbles.size();
		for (int j = 0; j < i; j++) {
			Wobble wobble = (Wobble)wobbles.get(j);
			parents.put(wobble, wobble);
			Wobble groupRoot = wobble;
			for (int k = 0; k < j; k++) {
				Wobble other = (Wobble)wobbles.get(k);
				if (other.overlaps(wobble)) {
					Wobble previous = null;
					Wobble parent;
					Wobble node;
					// Walks from other to its root. Along the way, each visited node is relinked
					// to point past its parent, which shortens later walks.
					for (node = other; (parent = (Wobble)parents.get(node)) != node; node = parent) {
						if (previous != null)
						{
							parents.put(previous, parent);
						}
						previous = node;
					}

					// Links the current group's root under the found root. groupRoot then tracks the
					// new root, so further overlaps join the same group; linking a root to itself
					// is harmless.
					parents.put(groupRoot, node);
					groupRoot = node;
				}
			}

		}

		HashMap groups = new HashMap();
		Iterator iterator = wobbles.iterator();
		ArrayList group=null;
		while(iterator.hasNext()) 
		{
			Wobble member = (Wobble)iterator.next();
			Wobble root = member;
			Wobble memberParent;
			// Finds the root only, without relinking.
			for (Wobble memberNode = member; (memberParent = (Wobble)parents.get(memberNode)) != memberNode; memberNode = memberParent) {
				root = memberParent;
			}
			if (!groups.containsKey(root)) {
				group = new ArrayList();
				groups.put(root, group);
			} else {
				group = (ArrayList)groups.get(root);
			}
			group.add(member);
		}
		// Builds one mesh per group. Group order follows HashMap iteration, not list order.
		meshes = new WobbleGlMesh[groups.size()];
		iterator = groups.values().iterator();
		int j=0;
		while (iterator.hasNext()) {
			meshes[j] = new WobbleGlMesh((ArrayList)iterator.next(), glContext);
			j++;
		}
	}

	public WobbleMeshBuilder() {
	}

	/**
	 * Builds a form body of key=value pairs, UTF-8 URL-encoded and joined by '&'. A null value
	 * becomes an empty string, so {a=1, b=null} gives "a=1&b=" in map iteration order.
	 */
	public static void postReport(Map param, URL url, String hostHeader, String userAgent) throws IOException {
		StringBuilder reportBuilder = new StringBuilder();
		Object reportValue;
		String spec;
		Object hostHeaderToUse;
		Object userAgentToUse;
		Object key;
		for (Iterator iterator = param.keySet().iterator(); iterator.hasNext(); reportBuilder
				.append(URLEncoder.encode(key.toString(), "UTF-8")).append(
						'=').append(
						URLEncoder.encode(reportValue.toString(), "UTF-8"))) {
			key = iterator.next();
			if (reportBuilder.length() != 0) {
				reportBuilder.append('&');
			}
			reportValue = param.get(key);
			if (reportValue == null) {
				reportValue = "";
			}
		}

		spec = url.toString();
		hostHeaderToUse = hostHeader;
		// A null header, or the ACRA-NULL-STRING marker, is passed to HttpRequest as null.
		if (hostHeader == null || hostHeader == "ACRA-NULL-STRING") {
			hostHeaderToUse = null;
		}
		userAgentToUse = userAgent;
		if (userAgentToUse == null || userAgentToUse == "ACRA-NULL-STRING") {
			userAgentToUse = null;
		}
		org.acra.util.HttpRequest sender = new org.acra.util.HttpRequest((String) hostHeaderToUse,
				(String) userAgentToUse);
		sender.sendPost(spec, reportBuilder.toString());
	}

	/**
	 * Draws each group mesh in array order.
	 */
	public final void draw(GL10 gl10)
	{
		for (WobbleGlMesh mesh : meshes) {
			mesh.draw(gl10);
		}
	}
}
