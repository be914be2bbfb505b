/*
 * Runs the PDF Processor's main with an XML file and an FO stylesheet. It checks that a PDF named
 * after the XML appears beside it and that the intermediate file is gone.
 */
package com.selnoto.folio.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
	public void rendersPdfNamedAfterTheXmlFileAndRemovesTheTemporaryFile() throws Exception{
		File xml=new File(_tmp.getRoot(), "doc.xml");
		Files.copy(Paths.get(R+"doc.xml"), xml.toPath());

		Processor.main(new String[]{xml.getPath(), R+"fo.xsl"});

		byte[] pdf=Files.readAllBytes(new File(_tmp.getRoot(), "doc.pdf").toPath());
		// A PDF starts with the bytes %PDF. ISO-8859-1 maps each byte to one char, so the
		// comparison is exact.
		assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
		// This relative name resolves against the working directory, where the intermediate FO
		// file is expected. It must no longer exist once main returns.
		assertFalse(new File("_com_selnoto_folio_pdf_tmp.xml-fo~").exists());
	}
}
