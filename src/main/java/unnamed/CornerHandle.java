/*
 * Hashes and hex-encodes strings, parses XML strings and reads element text, and keeps one corner
 * handle of a selection rectangle in step with its owning WobbleHandles. A handle positions itself
 * in its constructor, so the owner's bounds and density must already be set when it is built. The
 * owner calls updatePosition again whenever its bounds change.
 */
package unnamed;

import android.graphics.RectF;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Used to detect contact with handles on resizing and cropping
 * wobbles in the editor.
 */
public final class CornerHandle
{
	private static final int HANDLESIZE = 10;
	private static final int CONTACTSIZE = 20;

	private int corner;
	private WobbleHandles owner;
	public float handleX;
	public float handleY;
	private RectF hitBounds;

	public CornerHandle()
	{
	}

	/**
	 * Feeds one ISO-8859-1 byte per character and returns the 32-byte digest as 64 lowercase hex
	 * characters.
	 */
	public static String sha256(final String factoryPassword) throws UnsupportedEncodingException, NoSuchAlgorithmException
	{
		final String message = "SHA256: " + factoryPassword;

		final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

		messageDigest.update(factoryPassword.getBytes("iso-8859-1"), 0, factoryPassword.length());

		final byte[] sha256hash = messageDigest.digest();

		return CornerHandle.toHex(sha256hash);
	}

	private static String toHex(final byte[] input)
	{
		final StringBuffer ret = new StringBuffer();
		for (int i = 0; i < input.length; i++)
		{
			int value = (input[i] >>> 4) & 0x0f;

			// high nibble first, then low nibble
			int counter = 0;
			// Runs twice per byte, high nibble then low, and stops once counter has passed 0. Byte
			// 0x3C becomes "3c", and 0xFF (-1) becomes "ff" because of the unsigned shift and
			// mask.
			while (true)
			{
				if (value >= 0 && value <= 9)
				{
					ret.append((char) (value + '0'));
				}
				else
				{
					ret.append((char) (value - 10 + 'a'));
				}
				if (counter++ > 0)
					break;
				value = input[i] & 0x0f;
			}
		}
		return ret.toString();
	}

	public static Document parseXml(final String xml)
	{
		Document document = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// External entities are turned off where the parser supports it, and a rejected
				// feature is ignored.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e)
			{
				// the platform parser does not support these features
			}
			ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));

			DocumentBuilder builder;
			builder = factory.newDocumentBuilder();
			document = builder.parse(stream);
			return document;
		} catch (Exception e)
		{
			final String str = "buildDocument exception: " + e.toString();
		}
		return null;
	}

	public static String getNodeText(final NodeList nodeList)
	{
		// Reads only the first node. An empty list, or an element with no children, gives null;
		// otherwise the children's joined values are trimmed.
		Element firstElement = (Element) nodeList.item(0);
		String result = null;
		if (firstElement != null)
		{
			final NodeList textSubNodeList = firstElement.getChildNodes();
			int numSubNodes = textSubNodeList.getLength();
			String nodeValue = "";
			for (int i = 0; i < numSubNodes; i++)
			{
				Node textSubNode = textSubNodeList.item(i);
				if (textSubNode != null)
				{
					nodeValue += textSubNode.getNodeValue();
				}
			}
			result = (nodeValue == null || nodeValue.equals("")) ? null : nodeValue.trim();
		}
		return result;
	}

	public CornerHandle(WobbleHandles owner, int corner)
	{
		this.owner = owner;
		hitBounds = new RectF();
		this.corner = corner;
		updatePosition();
	}

	/**
	 * Corner codes 5, 6, 9 and 10 pick the top-left, top-right, bottom-left and bottom-right of
	 * the owner's bounds. Any other code stays at the centre.
	 */
	public void updatePosition()
	{
		final RectF bounds = owner.bounds;
		float x = bounds.centerX();
		float y = bounds.centerY();

		switch(corner)
		{
			case 5:
				x = bounds.left;
				y = bounds.top;
				break;
			case 6:
				x = bounds.right;
				y = bounds.top;
				break;
			case 9:
				x = bounds.left;
				y = bounds.bottom;
				break;
			case 10:
				x = bounds.right;
				y = bounds.bottom;
				break;
		}

		moveTo(x, y);
	}

	private void moveTo(float x, float y)
	{
		// Rounds dp to pixels. At density 1.5 this gives 15 px and 30 px, so the bitmap's top-left
		// sits 15 px up and left of the corner and the hit square is 60 px wide.
		final int dspHandleSize = (int)(HANDLESIZE * owner.density + 0.5f);
		final int dspContactSize = (int)(CONTACTSIZE * owner.density + 0.5f);
		handleX = x - dspHandleSize;
		handleY = y - dspHandleSize;
		hitBounds.set(x - dspContactSize, y - dspContactSize,
			x + dspContactSize, y + dspContactSize);
	}
}
