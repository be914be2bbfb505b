/*
 * Checks how the HTML, JavaHelp and PDF processors' main methods handle bad arguments. Each one is
 * run while System.out is captured, and the test searches the printed text for the expected
 * message. None of these calls is expected to throw.
 */
package com.selnoto.folio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArgumentsTest{
	/**
	 * This is a relative path, so the tests work only when the working directory is the project
	 * root.
	 */
	static final String R="src/test/resources/";

	@Rule
	public TemporaryFolder _tmp=new TemporaryFolder();

	/**
	 * Points System.out at a buffer and runs the program. It restores the old stream in finally,
	 * so a program that throws cannot leave later output captured. The buffer is decoded with the
	 * platform's default charset.
	 */
	private String printed(Runnable program){
		PrintStream out=System.out;
		ByteArrayOutputStream buffer=new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try{
			program.run();
		}finally{
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void wrongNumberOfArgumentsPrintsTheUsage(){
		// One argument is fewer than every form the other tests use: html takes three (with -s) or
		// four, jh takes three and pdf takes two.
		String[] one={R+"doc.xml"};

		assertTrue(printed(() -> com.selnoto.folio.html.Processor.main(one)).contains("usage"));
		assertTrue(printed(() -> com.selnoto.folio.jh.Processor.main(one)).contains("usage"));
		assertTrue(printed(() -> com.selnoto.folio.pdf.Processor.main(one)).contains("usage"));
	}

	@Test
	public void missingInputPrintsUnableToFindAndWritesNothing(){
		// Both names sit under the still-empty temporary root and neither file is created. The
		// last assertion therefore shows that no main wrote its output path before it failed.
		String missing=new File(_tmp.getRoot(), "missing").getPath();
		String out=new File(_tmp.getRoot(), "out").getPath();

		assertTrue(printed(() -> com.selnoto.folio.html.Processor.main(
			new String[]{"-s", missing, R+"html.xsl", out})).contains("unable to find XML file"));
		// Here the XML and stylesheet exist, so only the third argument, the template, is missing.
		assertTrue(printed(() -> com.selnoto.folio.html.Processor.main(
			new String[]{R+"doc.xml", R+"pages.xsl", missing, out})).contains("unable to find HTML template"));
		assertTrue(printed(() -> com.selnoto.folio.jh.Processor.main(
			new String[]{R+"doc.xml", missing, out})).contains("unable to find XSL stylesheet"));
		assertTrue(printed(() -> com.selnoto.folio.pdf.Processor.main(
			new String[]{R+"doc.xml", missing, out})).contains("unable to find XSL stylesheet"));
		assertEquals(0, _tmp.getRoot().list().length);
	}
}
