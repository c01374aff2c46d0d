/*
 * Converts a WobbleWorld to and from XML text. toXml writes a world element with optional id, name
 * and widgetId attributes, its zoom and crop rectangle, and one wobble element per wobble. fromXml
 * reads the same attribute names back through DOM parsing and resets the world's wobbles and
 * bitmap before adding the parsed wobbles. Rectangles and float lists go through WorldStorage, so
 * both directions rely on its matching formats.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Xml;

import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble.model.WobbleWorld;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class WorldXml
{
    public static String toXml(WobbleWorld world) throws IOException
    {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "world");

        if (world.sourceId != null)
            serializer.attribute("", "id", String.valueOf(world.sourceId));
        if (world.name != null)
            serializer.attribute("", "name", world.name);
        if (world.wallpaperId != null)
            serializer.attribute("", "widgetId", String.valueOf(world.wallpaperId));

        // zoom is stored under the name wobbliness and the crop rectangle under viewport. fromXml
        // reads these exact names, so renaming one side breaks loading.
        serializer.attribute("", "wobbliness", String.valueOf(world.zoom));
        serializer.attribute("", "viewport", WorldStorage.rectToString(world.cropRect));

        serializer.startTag("", "wobbles");
        for (Wobble wobble : world.wobbles)
        {
            serializer.startTag("", "wobble");
            // Centre x, centre y, size x and size y are joined by semicolons: a wobble at (10, 20)
            // sized (5, 5) gives the numbers 10, 20, 5, 5 in that order, which fromXml passes back
            // to setCenterAndSize.
            serializer.attribute("", "bounds",
                    wobble.center.x + ";" + wobble.center.y +
                    ";" + wobble.size.x + ";" + wobble.size.y);
            serializer.attribute("", "wobbliness", String.valueOf(wobble.alpha));
            serializer.endTag("", "wobble");
        }
        serializer.endTag("", "wobbles");

        serializer.endTag("", "world");
        serializer.endDocument();

        return writer.toString();
    }

    public static void fromXml(String xml, WobbleWorld world, Bitmap wobbleBitmap) throws IOException, ParserConfigurationException, SAXException
    {
        String log = "load: " + xml;

        // A null string leaves the wobbles and other fields untouched and only sets the bitmap
        // with no crop rectangle.
        if (xml == null)
            world.setBitmap(wobbleBitmap, null);
        else
        {
            Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()));
            // Only the first world element is read. A document without one makes item(0) null, and
            // the next call throws.
            NamedNodeMap worldAttrs = dom.getElementsByTagName("world").item(0).getAttributes();

            world.clearWobbles();
            world.cropRect = WorldStorage.stringToRect(getAttribute(worldAttrs, "viewport"));
            // The bitmap is set only after cropRect is parsed, so it uses the stored viewport.
            world.setBitmap(wobbleBitmap, world.cropRect);
            world.sourceId = getLongAttribute(worldAttrs, "id");
            world.wallpaperId = getLongAttribute(worldAttrs, "widgetId");
            world.name = getAttribute(worldAttrs, "name");
            world.zoom = getFloatAttribute(worldAttrs, "wobbliness");

            NodeList wobs = dom.getElementsByTagName("wobble");
            for (int i = 0, l = wobs.getLength(); i < l; i++)
            {
                NamedNodeMap wobbleAttrs = wobs.item(i).getAttributes();
                Wobble wobble = new Wobble();
                wobble.alpha = getFloatAttribute(wobbleAttrs, "wobbliness");
                float bounds[] = WorldStorage.stringToFloats(getAttribute(wobbleAttrs, "bounds"));
                wobble.setCenterAndSize(bounds[0], bounds[1], bounds[2], bounds[3]);
                world.addWobble(wobble);
            }
        }
    }

    private static String getAttribute(NamedNodeMap map, String name)
    {
        Node node = map.getNamedItem(name);
        // A missing attribute yields null, so an id, widgetId or name that toXml left out loads
        // back as null.
        return node == null ? null : node.getNodeValue();
    }

    private static Float getFloatAttribute(NamedNodeMap map, String name)
    {
        Node node = map.getNamedItem(name);
        // A value that isn't a number throws NumberFormatException, which leaves fromXml partway
        // through.
        return node == null ? null : new Float(node.getNodeValue());
    }

    private static Long getLongAttribute(NamedNodeMap map, String name)
    {
        Node node = map.getNamedItem(name);
        return node == null ? null : new Long(node.getNodeValue());
    }
}
