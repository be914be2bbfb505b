package com.selnoto.folio.html;

import com.kvisco.xsl.XSLProcessor;
import com.kvisco.xsl.util.FormatterAdapter;

import java.io.File;
import java.io.FileWriter;

/**
 * @version 0.1
 */
public class Processor{

	public static void main(String[] args){
	    // Three or four arguments are accepted. A first argument of "-s" selects single-page mode;
	    // otherwise the multi-page layout is used.
	    if(args.length != 3 && args.length !=4){
	    	printHelp();
	        return;
	    }

		if(args[0].equals("-s")){
			startStandalone(args);
		}
	    else{
			start(args);
	    }

	}

/**
 * stand alone mode, one page in, one page out
 *
 * @args 1 XML input file
 * @args 2 XSL stylesheet
 * @args 3 HTML output file (optional)
 */
	public static void startStandalone(String[] args){
		// verify existence of files
		try{
    		// In this mode args[0] is "-s", so the input files are at positions 1 and 2.
    		if(!new File(args[1]).exists()){
        		System.out.println("unable to find XML file: "+args[1]);
        		return;
    		}

			if(!new File(args[2]).exists()){
        		System.out.println("unable to find XSL stylesheet : "+args[2]);
        		return;
			}

		}catch(Exception e){
    		printHelp();
    		return;
		}

	    System.out.println("Selnoto single HTML processor\n");

	    XSLProcessor xslp=new XSLProcessor();

		String output=null;

		// Without an output name, it is derived from the XML path: "doc.xml" gives "doc.html", and
		// "doc" gives "doc.html". A dot before the last separator is part of a directory name.
		if(args.length == 3){
			int dot=args[1].lastIndexOf('.');
			if(dot<args[1].lastIndexOf(File.separatorChar))
				dot=-1;
			output=(dot<0 ? args[1] : args[1].substring(0,dot))+".html";
		}
		else{
			output=args[3];
		}

		try{
	    	xslp.process(args[1], args[2], new FileWriter(output));
		}catch(Exception e){
			e.printStackTrace();
		}

	}

/**
 *
 * @args 0 xml source to be processed
 * @args 1 xml stylesheet to convert the document
 * @args 2 HTML page wrapper
 * @args 3 directory for HTML pages to be generated (optional)
 *
 */
	public static void start(String[] args){
		// verify existence of files
		try{
    		if(!new File(args[0]).exists()){
        		System.out.println("unable to find XML file: "+args[0]);
        		return;
    		}

			if(!new File(args[1]).exists()){
        		System.out.println("unable to find XSL stylesheet : "+args[1]);
        		return;
			}

			if(!new File(args[2]).exists()){
        		System.out.println("unable to find HTML template : "+args[2]);
				return;
			}
		}catch(Exception e){
    		printHelp();
    		return;
		}

	    System.out.println("Selnoto multiple HTML processor\n");

	    XSLProcessor xslp=new XSLProcessor();

		// The optional fourth argument is the output directory. FoHandler reads the HTML template
		// when it is constructed.
		FormatterAdapter fa=new FormatterAdapter(new FoHandler(args[2], args.length > 3 ? args[3] : null));

	    xslp.process(args[0], args[1], fa);
	}

    private static void printHelp(){
		System.out.println("Selnoto HTML processor v0.1\n");
        System.out.println("\nusage:\n");
        System.out.println("java com.selnoto.folio.html.Processor xml-file xsl-body-stylesheet xml-htmlTemplate [directory]\n");
        System.out.println("or\n");
        System.out.println("java com.selnoto.folio.html.Processor -s xml-file xsl-stylesheet [html-output]\n");
	}

}
