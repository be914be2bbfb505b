/*
 * Converts one JavaHelp XML source into a set of JavaHelp output files: one HTML page per chapter,
 * plus helpset.hs, map.jhm, toc.xml and index.xml, all in one output directory. main validates the
 * arguments, builds a JavaHelp object from the XML, and then calls one generator per output file.
 * Each generator normalises the directory the same way and reports problems on stdout instead of
 * stopping the run. The generators share the JavaHelp instance, and makeTopics must run before
 * makeMap, because each getTopic call records the "topicN" to HTML path pair that the map file
 * later lists. The helpset, map and TOC all rely on the same "topicN" naming, with topic0 as the
 * home topic.
 */
package com.selnoto.folio.jh;

import com.kvisco.xsl.XSLProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This class takes a JavaHelp XML document and generates
 * the corresponding HTML topics files, as well as all other
 * JavaHelp files (map, toc, index and helpset).
 */
public class Processor {


	//
	// Public methods
	//

	/**
	 * Takes three command-line arguments:
	 * - XML file
	 * - XSL stylesheet
	 * - output directory (optional)
	 */
	public static void main(String[] args) {

		// checkArgs has already printed the reason, so main just stops.
		if (checkArgs(args) == false)
			return;

		String xmlSource = args[0];
		String stylesheet = args[1];
		// An empty string means the current directory; each generator turns it into "./".
		String directory = "";
		if (args.length == 3)
			directory = args[2];

		System.out.println("Selnoto JavaHelp processor\n");

		// parse XML document
		JavaHelp jh = null;
		try {
			// JavaHelp catches its own parse errors and keeps a null DOM, so only stream opening
			// failures reach this catch.
			jh = new JavaHelp(new FileInputStream(xmlSource));
		} catch (Exception e) {
			System.out.println("[FOLIO] ERROR: unable to create JavaHelp object: " + e.toString());
			return;
		}

		// generate topics
		System.out.println("generating HTML topics");
		// Must come before makeMap: getTopic fills the table that makeMap reads, so without this
		// step map.jhm would hold no mapID entries.
		makeTopics(jh, stylesheet, directory);

		// generate HelpSet
		System.out.println("generating HelpSet file");
		makeHelpSet(jh, directory);

		// generate map
		System.out.println("generating map file");
		makeMap(jh, directory);

		// generate TOC
		System.out.println("generating TOC file");
		makeToc(jh, directory);

		// generate index
		System.out.println("generating index file");
		makeIndex(jh, directory);
	}


	//
	// Private methods
	//

	/**
	 * Checks command-line arguments.
	 *
	 * @param args command-line arguments
	 */
	private static boolean checkArgs(String[] args) {

		// verify number of arguments
		if ((args.length != 2) && (args.length != 3)) {
			printHelp();
			return false;
		}

		// Any exception from the file checks, for instance a SecurityException from exists or
		// mkdir, is reported as a usage error.
		try {

			// find XML file
			if (new File(args[0]).exists() == false) {
				System.out.println("[FOLIO] ERROR: unable to find XML file: " + args[0]);
				return false;
			}

			// find XSL stylesheet
			if (new File(args[1]).exists() == false) {
				System.out.println("[FOLIO] ERROR: unable to find XSL stylesheet : " + args[1]);
				return false;
			}

			// output directory
			if (args.length == 3) {
				// mkdir creates only the last path element, so the parent of the output directory
				// must already exist.
				File fDir = new File(args[2]);
				if (fDir.exists() == false)
					fDir.mkdir();
			}

			return true;

		} catch (Exception e) {
			printHelp();
			return false;
		}
	}

	/**
	 * Displays help information on stdout.
	 */
	private static void printHelp() {

		System.out.println("Selnoto JavaHelp processor v0.1\n");
		System.out.println("\nusage:\n");
		System.out.println(
			"java com.selnoto.folio.jh.Processor xml-file xsl-stylesheet [directory]\n");
		System.out.println("or\n");
	}

	/**
	 * Generates HTML topics in a subdirectory called "topics".
	 *
	 * @param jh instance of JavaHelp
	 * @param directory output directory
	 */
	private static void makeTopics(JavaHelp jh, String stylesheet, String directory){

		// Normalises the directory, for example "" becomes "./" and "out" becomes "out/" where the
		// separator is '/', so file names can be appended directly.
		if (directory.equals(""))
			directory = "./";
		if (directory.charAt(directory.length() - 1) != File.separatorChar)
			directory += File.separator;
		// This is the base for topic files: for directory "out/" it is "out/topics/topic", and the
		// loop appends the index and ".html".
		String filename = directory + "topics" + File.separator + "topic";
		File fDir = new File(directory + "topics");
		if (!(fDir.exists()))
			fDir.mkdir();

		// use Xerces
		DOMParser parser = new DOMParser();
		try {
			// The stylesheet is parsed once, and the same DOM is reused for every topic.
			parser.parse(new InputSource(stylesheet));
		} catch (Exception e) {
			System.out.println("[FOLIO] ERROR: unable to parse stylesheet: " + e.toString());
			return;
		}
		Document domStylesheet = parser.getDocument();

		int iTopic = 0;
		// The path given to getTopic is relative to the output directory, where map.jhm is
		// written, so the map can resolve it. The file actually written is under directory.
		Document topic = jh.getTopic(iTopic, "topics/topic" + iTopic + ".html");

		// getTopic returns null once the index passes the last chapter element in the document,
		// which ends the loop. With no chapters, no topic file is written.
		while (null != topic) {

			// use XSLProcessor
			try {
				// A fresh processor is used per topic. Only IOException is caught, so a failed
				// write skips that topic and the loop goes on.
				XSLProcessor xslp = new XSLProcessor();
				xslp.process(topic,
					domStylesheet,
					new FileWriter(filename + iTopic + ".html"));

			} catch (IOException ioe) {
				System.out.println("[FOLIO] WARN: unable to write file \""
					+ filename +  iTopic + ".html\": " + ioe.toString());
			}

			// ++iTopic is evaluated before the string argument, so after topic 0 both the index
			// and the path use 1, giving "topics/topic1.html".
			topic = jh.getTopic(++iTopic, "topics/topic" + iTopic + ".html");

		} // end while

	}

	/**
	 * Generates the HelpSet.
	 *
	 * @param jh instance of JavaHelp
	 * @param directory output directory
	 */
	private static void makeHelpSet(JavaHelp jh, String directory) {

		if (directory.equals(""))
			directory = "./";
		if (directory.charAt(directory.length() - 1) != File.separatorChar)
			directory += File.separator;
		// helpset.hs refers to map.jhm, toc.xml and index.xml by name, and the other generators
		// write those files into this same directory.
		String filename = directory + "helpset.hs";

		try {
			// The output is encoded as ISO-8859-1, matching the encoding declared in the XML
			// prolog written next.
			Writer helpset = new OutputStreamWriter(new FileOutputStream(filename), "ISO-8859-1");

			helpset.write("<?xml version='1.0' encoding='ISO-8859-1' ?>\n");
			helpset.write("<!DOCTYPE helpset\n");
			helpset.write("  PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 1.0//EN\"\n");
			helpset.write("         \"http://java.sun.com/products/javahelp/helpset_1_0.dtd\">\n");
			helpset.write("<helpset version=\"1.0\">\n");

			helpset.write("    <!-- title -->\n");
			// The title comes from the first cover's first non-empty title, or "default". It is
			// escaped because it becomes element text.
			helpset.write("    <title>" + escape(jh.getTitle()) + "</title>\n\n");

			helpset.write("    <!-- maps -->\n");
			helpset.write("    <maps>\n");
			// Always "topic0", the first chapter processed by makeTopics.
			helpset.write("        <homeID>" + jh.getHomeId() + "</homeID>\n");
			helpset.write("        <mapref location=\"map.jhm\"/>\n");
			helpset.write("    </maps>\n\n");

			helpset.write("    <!-- views -->\n");
			helpset.write("    <view>\n");
			helpset.write("        <name>TOC</name>\n");
			helpset.write("        <label>Table Of Contents</label>\n");
			helpset.write("        <type>javax.help.TOCView</type>\n");
			helpset.write("        <data>toc.xml</data>\n");
			helpset.write("    </view>\n\n");

			helpset.write("    <view>\n");
			helpset.write("        <name>Index</name>\n");
			helpset.write("        <label>Index</label>\n");
			helpset.write("        <type>javax.help.IndexView</type>\n");
			helpset.write("        <data>index.xml</data>\n");
			helpset.write("    </view>\n\n");

			helpset.write("    <view>\n");
			helpset.write("        <name>Search</name>\n");
			helpset.write("        <label>Search</label>\n");
			helpset.write("        <type>javax.help.SearchView</type>\n");
			helpset.write("        <data engine=\"com.sun.java.help.search.DefaultSearchEngine\">JavaHelpSearch</data>\n");
			helpset.write("    </view>\n\n");

			helpset.write("</helpset>");

			helpset.close();

		} catch (Exception e) {
			System.out.println("[FOLIO] WARN: unable to create HelpSet file: " + e.toString());
		}
	}

	/**
	 * Generates the JavaHelp map.
	 *
	 * @param jh instance of JavaHelp
	 * @param directory output directory
	 */
	private static void makeMap(JavaHelp jh, String directory) {

		if (directory.equals(""))
			directory = "./";
		if (directory.charAt(directory.length() - 1) != File.separatorChar)
			directory += File.separator;
		String filename = directory + "map.jhm";

		// The table holds one "topicN" to "topics/topicN.html" entry per chapter that makeTopics
		// visited.
		Hashtable mapData = jh.getMap();
		if (mapData == null) {
			System.out.println("[FOLIO] WARN: unable to get map info. The map file will note be generated");
			return;
		}

		try {
			FileWriter map = new FileWriter(filename);

			map.write("<?xml version='1.0' encoding='ISO-8859-1' ?>\n");
			map.write("<!DOCTYPE map\n");
			map.write("  PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp Map Version 1.0//EN\"\n");
			map.write("         \"http://java.sun.com/products/javahelp/map_1_0.dtd\">\n");
			map.write("<map version=\"1.0\">\n");

			// Hashtable key order is unspecified, so mapID lines need not come out in topic order.
			Enumeration targets = mapData.keys();
			while (targets.hasMoreElements()) {
				String target = (String)targets.nextElement();
				String url = (String)mapData.get(target);
				if (url == null) {
					System.out.println("[FOLIO] WARN: missing url info for target=\"" + target + "\". This mapID will be ignored in map file.");
					continue;
				}
				// For the third chapter this writes <mapID target="topic2"
				// url="topics/topic2.html"/>.
				map.write("    <mapID target=\"" + target + "\" url=\"" + url + "\"/>\n");
			}

			map.write("</map>");

			map.close();

		} catch (Exception e) {
			System.out.println("[FOLIO] WARN: unable to create HelpSet file: " + e.toString());
		}
	}

	/**
	 * Generates the table of contents for the xml document.
	 *
	 * @param jh instance of JavaHelp
	 * @param directory document directory
	 */
	private static void makeToc(JavaHelp jh, String directory) {

		if (directory.equals(""))
			directory = "./";
		if (directory.charAt(directory.length() - 1) != File.separatorChar)
			directory += File.separator;
		String filename = directory + "toc.xml";


		// This reuses the document parsed by the JavaHelp constructor, which is null when that
		// parse failed.
		Document tocDom = jh.getDom();
		if (tocDom == null) {
			System.out.println("[FOLIO] WARN: unable to get toc info. The TOC file will not be generated");
			return;
		}

		// Only the direct children of the first spec element are read.
		NodeList tocList = tocDom.getElementsByTagName("spec");
		if (tocList == null || tocList.item(0) == null) {
			System.out.println("[FOLIO] WARN: unable to get toc info. The TOC file will not be generated");
			return;
		}

		NodeList tocChildren = tocList.item(0).getChildNodes();
		if (tocChildren == null) {
			System.out.println("[FOLIO] WARN: unable to get toc info. The TOC file will not be generated");
			return;
		}

		try {
			Writer toc = new OutputStreamWriter(new FileOutputStream(filename), "ISO-8859-1");

			toc.write("<?xml version='1.0' encoding='ISO-8859-1' ?>\n");
			toc.write("<!DOCTYPE toc\n");
			toc.write("  PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp TOC Version 1.0//EN\"\n");
			toc.write("         \"http://java.sun.com/products/javahelp/toc_1_0.dtd\">\n");
			toc.write("<toc version=\"1.0\">\n");

			// iterate in toc elements
			int id = 0;
			// id counts only chapter children and skips text and other nodes, so the third chapter
			// gets topic2. This matches makeTopics' numbering when every chapter in the document
			// is a direct child of this spec, because getTopic counts all chapter elements in
			// document order.
			for (int i=0; i<tocChildren.getLength(); i++) {
				if (tocChildren.item(i).getNodeName().equals("chapter")) {
					addTocItem(toc, tocChildren.item(i), id);
					id++;
				}
			}

			toc.write("</toc>");

			toc.close();

		} catch (Exception e) {
			System.out.println("[FOLIO] WARN: unable to create TOC file: " + e.toString());

		}
	}

	/**
	 * Writes accurate info to the TOC file.
	 *
	 * @param toc writer associated to toc.xml
	 * @param tocItem current tocItem node
	 * @param id id of the tocitem
	 */
	private static void addTocItem(Writer toc, Node tocItem, int id) {

		String tab = "    ";
		String target = "topic" + id;
		String text = null;

		// find title
		NodeList tocChildren = tocItem.getChildNodes();
		// Every title child is scanned, and each later title with content replaces the text taken
		// so far, so the last one wins.
		for (int i=0; i<tocChildren.getLength(); i++) {
			Node tocChild = tocChildren.item(i);
			if (tocChild.getNodeName().equals("title") && tocChild.getFirstChild() != null) {
				text = tocChild.getFirstChild().getNodeValue();
			}
		}

		// write info in TOC
		String tag = tab + "<tocitem ";
		if (target != null)
			tag += "target=\"" + target + "\"";
		if (text != null)
			tag += " text=\"" + escape(text) + "\"";
		tag += ">\n";

		// A write failure is only reported, so makeToc carries on with the next chapter.
		try {
			toc.write(tag);
			toc.write(tab + "</tocitem>\n");
		} catch (Exception e) {
			System.out.println("[FOLIO] WARN: unable to write <tocitem> in TOC file.");
		}
	}

	/**
	 * Generates the index file for the xml document.
	 *
	 * @param jh instance of JavaHelp
	 * @param directory document directory
	 */
	private static void makeIndex(JavaHelp jh, String directory) {

		if (directory.equals(""))
			directory = "./";
		if (directory.charAt(directory.length() - 1) != File.separatorChar)
			directory += File.separator;
		String filename = directory + "index.xml";

		Document indexDom = jh.getDom();
		NodeList indexChildren = null;
		NodeList indexList = null;
		if (indexDom == null) {
			System.out.println("[FOLIO] WARN: unable to get index info. The index file will be empty");
		}
		else {
			// The tag match is case-sensitive: it looks for "Index", and only the first such
			// element is used below.
			indexList = indexDom.getElementsByTagName("Index");
		}

		// When any lookup fails, indexChildren stays null and an index with only its header and
		// closing tag is still written, whereas makeToc writes no file in that case.
		if (indexList == null) {
			System.out.println("[FOLIO] WARN: unable to get index info. The index file will be empty");
		}
		else if (indexList.item(0) == null) {
			System.out.println("[FOLIO] WARN: unable to get index info. The index file will be empty");
		}
		else {
			indexChildren = indexList.item(0).getChildNodes();
			if (indexChildren == null)
				System.out.println("[FOLIO] WARN: unable to get index info. The index file will be empty");
		}

		try {
			Writer index = new OutputStreamWriter(new FileOutputStream(filename), "ISO-8859-1");

			index.write("<?xml version='1.0' encoding='ISO-8859-1' ?>\n");
			index.write("<!DOCTYPE index\n");
			index.write("  PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp Index Version 1.0//EN\"\n");
			index.write("         \"http://java.sun.com/products/javahelp/index_1_0.dtd\">\n");
			index.write("<index version=\"1.0\">\n");

			if (indexChildren != null) {
				// iterate in IndexItem elements
				for (int i=0; i<indexChildren.getLength(); i++) {
					if (indexChildren.item(i).getNodeName().equals("IndexItem")) {
						// Top-level items start at indent 1; nested ones are handled by the
						// recursion inside addIndexItem.
						addIndexItem(index, indexChildren.item(i), 1);
					}
				}
			}

			index.write("</index>");

			index.close();

		} catch (Exception e) {
			System.out.println("[FOLIO] WARN: unable to create index file: " + e.toString());
		}
	}

	/**
	 * Writes accurate info to the index file, recursively.
	 *
	 * @param index writer associated to index.xml
	 * @param indexItem current indexItem node
	 * @param indent level of indentation for current indexitem
	 */
	private static void addIndexItem(Writer index, Node indexItem, int indent) {

		// create the correct number of tabs.
		String tab = "";
		// Indent 1 gives four spaces, and indent 2 gives eight.
		for (int i=0; i<indent; i++)
			tab += "    ";

		// find id and title values
		String target = null;
		NamedNodeMap atts = indexItem.getAttributes();
		if (atts != null) {
			// The target comes from the item's id attribute; without one, the target attribute is
			// left out of the tag.
			Node id = atts.getNamedItem("id");
			if (id != null)
				target = id.getNodeValue(); // set target
		}
		String text = null;
		NodeList indexChildren = indexItem.getChildNodes();
		for (int i=0; i<indexChildren.getLength(); i++) {
			Node indexChild = indexChildren.item(i);
			// As in addTocItem, the last title child with content supplies the text.
			if (indexChild.getNodeName().equals("title") && indexChild.getFirstChild() != null)
				text = indexChild.getFirstChild().getNodeValue(); // set text
		}

		// write info in index xml file
		String tag = tab + "<indexitem ";
		if (target != null)
			tag += "target=\"" + escape(target) + "\"";
		if (text != null)
			tag += " text=\"" + escape(text) + "\"";
		tag += ">\n";

		try {
			index.write(tag);
		} catch (Exception e) {
			System.out.println("[FOLIO] WARN: unable to write <indexitem> in index file.");
		}

		// look for children recursively
		for (int i=0; i<indexChildren.getLength(); i++) {
			Node indexChild = indexChildren.item(i);
			if (indexChild.getNodeName().equals("IndexItem")) {
				addIndexItem(index, indexChild, indent + 1);
			}
		}

		// write end tag
		try {
			index.write(tab + "</indexitem>\n");
		} catch (Exception e) {
			System.out.println("[FOLIO] WARN: unable to write </indexitem> in TOC file.");
		}

	}

	/**
	 * Escapes the characters that may not stand as such in XML text or in a quoted attribute.
	 *
	 * @param text the text to escape
	 */
	private static String escape(String text) {

		// Null passes through unchanged, so callers may hand in optional text.
		if (text == null)
			return null;
		String escaped = "";
		for (int i=0; i<text.length(); i++) {
			char c = text.charAt(i);
			// For example, Q&A "x" becomes Q&amp;A &quot;x&quot;. The characters '>' and
			// apostrophes are kept as they are, which is allowed in text and in double-quoted
			// attributes.
			if (c == '&')
				escaped += "&amp;";
			else if (c == '<')
				escaped += "&lt;";
			else if (c == '"')
				escaped += "&quot;";
			else
				escaped += c;
		}
		return escaped;
	}

}
