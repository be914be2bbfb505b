package com.selnoto.folio.pdf;

import com.kvisco.xsl.XSLProcessor;

import java.io.File;
import java.io.FileWriter;

public class Processor {

    /**
     * Fixed name relative to the working directory; each run overwrites it and removes it after
     * FOP finishes.
     */
    private static final String _tmpFileName = "_com_selnoto_folio_pdf_tmp.xml-fo~";

    public static void main(String args[]) {

	// Accepts the XML file, the stylesheet and an optional PDF name.
	if (args.length != 2 && args.length != 3) {
	    printHelp();
	    return;
	}
	try {
	    // try to check file existence
	    if (!new File(args[0]).exists()) {
		System.out.println("unable to find XML file: " + args[0]);
		return;
	    }
	    if (!new File(args[1]).exists()) {
		System.out.println("unable to find XSL stylesheet : " + args[1]);
		return;
	    }
	}
	catch (Exception e) {
	    printHelp();
	    return;	    
	}

	System.out.println("Selnoto PDF processor\n");

	// generate temporary xml-fo file
	System.out.println("writing temporary XML-FO using XSL:P");
	try {
	    new XSLProcessor().process(args[0], args[1], 
				   new FileWriter(_tmpFileName));
	}
	catch (Exception e) {
	    e.printStackTrace();
	    System.out.println("ERROR1: unable to create temporary file");
	    return;
	}

	// use FOP
	System.out.println("generating PDF using FOP");
	// FOP reads its SAX parser class from this property, so it must be set before CommandLine.main
	// runs.
	System.setProperty("org.xml.sax.parser", 
			   "org.apache.xerces.parsers.SAXParser");
	String[] fargs = new String[2];
	fargs[0] = _tmpFileName;
	if (args.length == 3 && args[2] != null)
	    fargs[1] = args[2];
	else {
	    // default output name: XML file name with its extension replaced by .pdf
	    int pos = args[0].lastIndexOf('.');
	    // Only the last dot counts, so "report.v2.xml" gives "report.v2.pdf", and "data" gives
	    // "data.pdf"; a dot before the last separator is part of a directory name.
	    if (pos < args[0].lastIndexOf(File.separatorChar))
		pos = -1;
	    String fname = (pos == -1) ? args[0] : args[0].substring(0, pos);
	    fargs[1] = fname + ".pdf";
	}
	org.apache.fop.apps.CommandLine.main(fargs);

	// clean up
	System.out.println("removing temporary file");
	try {
	    File f = new File(_tmpFileName);
	    f.delete();
	}
	catch (Exception e) {
	    e.printStackTrace();
	    System.out.println("ERROR: unable to remove temporary file");
	}
    }

    private static void printHelp() {

	System.out.println("Selnoto PDF processor v0.1\n");
	System.out.println("\nusage:\n");
	System.out.println("java com.selnoto.folio.pdf.Processor " + 
			   "xml-file xsl-stylesheet [pdf-file]\n");
    }

}
