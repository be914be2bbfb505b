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

	private String read(String name) throws Exception{
		return Files.readString(new File(_tmp.getRoot(), name).toPath());
	}

	@Test
	public void writesTopicsHelpSetMapTocAndIndex() throws Exception{
		Processor.main(new String[]{R+"doc.xml", R+"topic.xsl", _tmp.getRoot().getPath()});

		assertTrue(read("topics/topic2.html").contains("<h1>Help</h1>"));
		assertTrue(read("helpset.hs").contains("<title>Folio Guide</title>"));
		assertTrue(read("map.jhm").contains("<mapID target=\"topic2\" url=\"topics/topic2.html\"/>"));
		// the <note> between chapters takes no number
		assertTrue(read("toc.xml").contains("<tocitem target=\"topic1\" text=\"Pages\">"));
		assertTrue(read("index.xml").contains(
			"    <indexitem target=\"topic0\" text=\"Build\">\n"
			+"        <indexitem target=\"topic1\" text=\"Pages\">\n"
			+"        </indexitem>\n"
			+"    </indexitem>\n"
			+"    <indexitem  text=\"Output\">\n"));
	}
}
