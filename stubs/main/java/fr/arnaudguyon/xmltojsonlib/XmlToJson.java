// Stand-in for the XmlToJson library, which no registry here serves: a DOM conversion of an XML
// text to a JSONObject. {root: value}; an element with attributes or child elements becomes an
// object (attributes and children as keys, its own text under "content"), any other element its
// trimmed text; repeated sibling names become a JSONArray, and the root's children are always
// arrays (a feed with one <item> still gives "item": [ {...} ]). Empty or malformed XML gives {}.
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class XmlToJson {

	public static class Builder {
		private final String xml;

		public Builder(String xml) {
			this.xml = xml;
		}

		public XmlToJson build() {
			JSONObject json = new JSONObject();
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setCoalescing(true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				builder.setErrorHandler(new DefaultHandler());
				Element root = builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
				json.put(root.getNodeName(), convert(root, true));
			} catch (Exception e) {
				json = new JSONObject();
			}
			return new XmlToJson(json);
		}
	}

	private final JSONObject json;

	private XmlToJson(JSONObject json) {
		this.json = json;
	}

	public JSONObject toJson() {
		return json;
	}

	@Override
	public String toString() {
		return json.toString();
	}

	private static Object convert(Element element, boolean childrenAsArrays) throws JSONException {
		JSONObject object = new JSONObject();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++)
			object.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		StringBuilder text = new StringBuilder();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String name = node.getNodeName();
				Object value = convert((Element) node, false);
				Object old = object.opt(name);
				if (old instanceof JSONArray)
					((JSONArray) old).put(value);
				else if (old != null)
					object.put(name, new JSONArray().put(old).put(value));
				else
					object.put(name, childrenAsArrays ? new JSONArray().put(value) : value);
			} else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(node.getNodeValue());
			}
		}
		String content = text.toString().trim();
		if (object.length() == 0)
			return content;
		if (content.length() > 0)
			object.put("content", content);
		return object;
	}
}
