/*
 * Runs the JavaHelp Processor's main on whole documents and checks the text of the files it writes
 * into the output folder. These are the topic pages under topics/, helpset.hs, map.jhm, toc.xml
 * and index.xml.
 */
package com.selnoto.folio.jh;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessorTest{
	static final String R="src/test/resources/";

	@Rule
	public TemporaryFolder _tmp=new TemporaryFolder();

	/**
	 * Files.readString decodes as UTF-8.
	 */
	private String read(String name) throws Exception{
		return Files.readString(new File(_tmp.getRoot(), name).toPath());
	}

	@Test
	public void writesTopicsHelpSetMapTocAndIndex() throws Exception{
		Processor.main(new String[]{R+"doc.xml", R+"topic.xsl", _tmp.getRoot().getPath()});

		// Topics are numbered from zero, and the map pairs the id topicN with the url
		// topics/topicN.html.
		assertTrue(read("topics/topic2.html").contains("<h1>Help</h1>"));
		assertTrue(read("helpset.hs").contains("<title>Folio Guide</title>"));
		assertTrue(read("map.jhm").contains("<mapID target=\"topic2\" url=\"topics/topic2.html\"/>"));
		// the <note> between chapters takes no number
		assertTrue(read("toc.xml").contains("<tocitem target=\"topic1\" text=\"Pages\">"));
		// Index items nest as their elements do, with four spaces per level. An item without an id
		// gets an empty target, which leaves two spaces before text.
		assertTrue(read("index.xml").contains(
			"    <indexitem target=\"topic0\" text=\"Build\">\n"
			+"        <indexitem target=\"topic1\" text=\"Pages\">\n"
			+"        </indexitem>\n"
			+"    </indexitem>\n"
			+"    <indexitem  text=\"Output\">\n"));
	}

	@Test
	public void emptyTitlesAreLeftOutAndOthersEscaped() throws Exception{
		File xml=_tmp.newFile("titles.xml");
		// The cover title becomes the helpset title. Chapters inside spec are still numbered. One
		// IndexItem has an id and an empty title, the other has text but no id.
		Files.writeString(xml.toPath(), "<book><cover><title>A &amp; B</title></cover><spec>"
			+"<chapter><title/></chapter><chapter><title>Q &amp; \"A\" &lt;1</title></chapter></spec>"
			+"<Index><IndexItem id=\"topic0\"><title/></IndexItem><IndexItem><title>&lt;&amp;</title></IndexItem></Index></book>");
		Processor.main(new String[]{xml.getPath(), R+"topic.xsl", _tmp.getRoot().getPath()});

		assertTrue(read("helpset.hs").contains("<title>A &amp; B</title>"));
		// An empty title drops the text attribute entirely rather than writing an empty one. The
		// characters &, " and < in other titles are written as entities.
		assertTrue(read("toc.xml").endsWith("<tocitem target=\"topic0\">\n    </tocitem>\n"
			+"    <tocitem target=\"topic1\" text=\"Q &amp; &quot;A&quot; &lt;1\">\n    </tocitem>\n</toc>"));
		// The IndexItem id becomes the target. Where there is no id, only the target attribute is
		// left out.
		assertTrue(read("index.xml").endsWith("<indexitem target=\"topic0\">\n    </indexitem>\n"
			+"    <indexitem  text=\"&lt;&amp;\">\n    </indexitem>\n</index>"));
	}
}
