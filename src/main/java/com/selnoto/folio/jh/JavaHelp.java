package com.selnoto.folio.jh;

import java.io.InputStream;
import java.util.Hashtable;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This class gives access to the JavaHelp representation
 * of a document.
 */
public class JavaHelp {

	/**
	 * Null when the source could not be parsed; the generators in Processor check getDom() for
	 * null before using it.
	 */
	private Document _dom = null;
	/**
	 * Filled only by getTopic, keyed "topicN" to that topic's HTML file name, so it stays empty
	 * until topics are requested.
	 */
	private Hashtable _map = null;

	/**
	 * Constructor.
	 *
	 * @param source the XML file containing the JavaHelp
	 */
	public JavaHelp(InputStream source) {
		_dom = getDom(source);
		_map = new Hashtable();
	}

	/**
	 * Returns a DOM representation of the JavaHelp file
	 */
	public Document getDom() {
		return _dom;
	}

	/**
	 * Returns a document containing the <chapter> designated
	 * by topicPos in the JavaHelp file.
	 *
	 * @param topicPos position of the topic to retrieve
	 * @param filename name of the HTML file associated to the topic
	 */
	public Document getTopic(int topicPos, String filename) {

		// Counts every <chapter> in the whole document, in document order; item returns null past
		// the end, which ends the caller's loop.
		Node topicDef = _dom.getElementsByTagName("chapter").item(topicPos);
		if (topicDef == null)
			return null;

		// The entry is recorded only for a position that has a chapter; asking for the same
		// position again overwrites the earlier file name.
		_map.put("topic" + topicPos, filename);

		// create Document and <JavaHelpTopic>
		DocumentImpl topic = new DocumentImpl();
		Element root = topic.createElement("JavaHelpTopic");
		NodeList tocItemChildNodes = topicDef.getChildNodes();
		for (int i=0; i<tocItemChildNodes.getLength(); i++) {
			Node currentNode = tocItemChildNodes.item(i);
			String nodeName = currentNode.getNodeName();
			// Only <title> and <body> are copied, deeply and through importNode, because nodes of
			// another document cannot be appended directly.
			if (nodeName.equals("title") || nodeName.equals("body"))
				root.appendChild(topic.importNode(currentNode, true));
		}
		topic.appendChild(root);

		return topic;
	}

	/**
	 * Returns the JavaHelp doc title.
	 */
	public String getTitle() {

		NodeList covers = _dom.getElementsByTagName("cover");
		if (covers == null || covers.item(0) == null) {
			System.out.println("[FOLIO] WARN: unable to find <cover> in JavaHelp document");
			return "default";
		}

		NodeList coverChildren = covers.item(0).getChildNodes();
		if (covers == null) {
			System.out.println("[FOLIO] WARN: unable to find title in JavaHelp document");
			return "default";
		}

		// Only direct children of the first <cover> are searched, and the first <title> with
		// content wins.
		for (int i=0; i<coverChildren.getLength(); i++) {
			Node title = coverChildren.item(i);
			if (title.getNodeName().equals("title") && title.getFirstChild() != null)
				return title.getFirstChild().getNodeValue();
		}

		System.out.println("[FOLIO] WARN: unable to find title in JavaHelp document");
		return "default";
	}

	/**
	 * Returns the home ID
	 */
	public String getHomeId() {
		// Matches the key getTopic stores for position 0.
		return "topic0";
	}

	/**
	 * Returns the hashtable containing the map data (id, url)
	 */
	public Hashtable getMap() {
		return _map;
	}

	//
	// Private helper methods
	//

	private Document getDom(InputStream source) {
		// use the Xerces parser
		DOMParser parser = new DOMParser();
		try {
			parser.parse(new InputSource(source));
		} catch (Exception e) {
			System.out.println("[FOLIO] ERROR: unable to parse XML document: " + e.toString());
			return null;
		}
		return parser.getDocument();
	}

}
