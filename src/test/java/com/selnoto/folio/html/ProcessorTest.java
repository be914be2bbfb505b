/*
 * Runs the HTML Processor's main in both modes and reads the files it writes. With -s, a whole
 * document becomes one page. With four arguments, a template and a directory, the output is split
 * into one page per separator.
 */
package com.selnoto.folio.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessorTest{
	static final String R="src/test/resources/";

	@Rule
	public TemporaryFolder _tmp=new TemporaryFolder();

	@Test
	public void singlePageIsNamedAfterTheXmlFile() throws Exception{
		// The XML is copied into the temporary folder because the single page is expected beside
		// it: doc.xml gives doc.html.
		File xml=new File(_tmp.getRoot(), "doc.xml");
		Files.copy(Paths.get(R+"doc.xml"), xml.toPath());

		Processor.main(new String[]{"-s", xml.getPath(), R+"html.xsl"});

		String html=Files.readString(new File(_tmp.getRoot(), "doc.html").toPath());
		assertTrue(html, html.contains("<title>Folio Guide</title>"));
		assertTrue(html, html.contains("<h1>Help</h1>"));
	}

	@Test
	public void multiPageWritesOnePagePerSeparatorWithLinks() throws Exception{
		// The separator is appended because, as FoHandlerTest shows, page names are joined to the
		// directory by plain concatenation.
		String dir=_tmp.getRoot().getPath()+File.separator;

		Processor.main(new String[]{R+"doc.xml", R+"pages.xsl", R+"template.xml", dir});

		// doc.xml with pages.xsl yields three pages. The middle one links back to page1 and
		// forward to page3.
		assertEquals(3, _tmp.getRoot().list().length);
		assertEquals("<html><head><title>Folio</title></head><body><h1>Pages</h1><p>One page each.</p>"
			+"<p><a href=\"page1.html\">Back</a> | <a href=\"page3.html\">Next</a></p></body></html>",
			Files.readString(Paths.get(dir+"page2.html")));
	}
}
