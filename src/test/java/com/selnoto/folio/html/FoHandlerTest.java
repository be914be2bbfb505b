/*
 * Drives the HTML TemplateParser and FoHandler without a real parse. The template is split at its
 * body start tag into a header and a footer. FoHandler is then fed SAX1 events by hand, which
 * shows which events reach a page file and how its text and links are written.
 */
package com.selnoto.folio.html;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.helpers.AttributeListImpl;

public class FoHandlerTest{
	static final String R="src/test/resources/";
	/**
	 * This is the template text after the body start tag, with the prev and next placeholders
	 * still in place. The expected page text is built by replacing them.
	 */
	static final String FOOTER="<p><com.selnoto.fo.prev>Back</com.selnoto.fo.prev> | <com.selnoto.fo.next>Next</com.selnoto.fo.next></p></body></html>";

	@Rule
	public TemporaryFolder _tmp=new TemporaryFolder();

	@Test
	public void templateSplitsAroundTheBodyElement(){
		TemplateParser tp=new TemplateParser();
		tp.parse(R+"template.xml");

		assertEquals("<html><head><title>Folio</title></head><body>", tp.getHeader());
		assertEquals(FOOTER, tp.getFooter());
	}

	@Test
	public void firstPageEscapesItsTextDropsOutsideMarkupAndLinksNextOnly() throws Exception{
		String dir=_tmp.newFolder("out").getPath();
		FoHandler handler=new FoHandler(R+"template.xml", dir);
		// AttributeListImpl is the SAX1 attribute list, matching the startElement(String,
		// AttributeList) form that FoHandler is called with here.
		AttributeListImpl none=new AttributeListImpl();
		AttributeListImpl separator=new AttributeListImpl();
		separator.addAttribute("file", "CDATA", "page1.html");
		separator.addAttribute("next", "CDATA", "page2.html");
		// Each character here gets its own treatment. The characters <, &, > and " are expected as
		// entities. The newline and tab are dropped. The backquote and backslash pass through
		// unchanged.
		char[] text="a<b\n\t&c>\"`\\".toCharArray();
		char[] up="up".toCharArray();

		// This element and its text come before any separator and are absent from the expected
		// page, so nothing is written until a separator starts a page.
		handler.startElement("outside", none);
		handler.characters(text, 0, text.length);
		// The file attribute names this page and next names the following one. With no prev
		// attribute, the footer's Back placeholder is expected to stay as it is.
		handler.startElement("com.selnoto.fo.html.separator", separator);
		handler.startElement("p", none);
		handler.characters(text, 0, text.length);
		// Inside the body, a prev element is expected to become an anchor without href, because
		// the separator gave no prev.
		handler.startElement("com.selnoto.fo.prev", none);
		handler.characters(up, 0, up.length);
		handler.endElement("com.selnoto.fo.prev");
		handler.endElement("p");
		handler.endElement("com.selnoto.fo.html.separator");
		// No start event matches this end event, and the expected output shows that it adds
		// nothing.
		handler.endElement("com.selnoto.fo.next");
		handler.endElement("outside");

		// a prev element becomes an anchor; the directory is prefixed as given: "out" + "page1.html"
		assertEquals("<html><head><title>Folio</title></head><body><p>a&lt;b&amp;c&gt;&quot;`\\<a>up</a></p>"
			+FOOTER.replace("<com.selnoto.fo.next>Next</com.selnoto.fo.next>", "<a href=\"page2.html\">Next</a>"),
			Files.readString(Paths.get(dir+"page1.html")));
	}
}
