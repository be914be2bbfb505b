/*
 * Splits an XML template into a header and a footer by running it through a Xerces SAX parser with
 * a TemplateHandler, then keeps both strings for getHeader and getFooter. Callers must call parse
 * first; any failure prints a message and returns early, leaving the previous values, which are
 * null on a new instance.
 */
package com.selnoto.folio.html;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.helpers.ParserFactory;

/**
 * Reads a template and construct the header + footer
 *
 * @version 0.1
 */
class TemplateParser{

    static final String parserClass =
		"org.apache.xerces.parsers.SAXParser";

	String _wrapperHeader=null;
	String _wrapperFooter=null;

	public TemplateParser(){
	}

	public void parse(String templateFileName){
		Parser parser=null;

		// initialize parser
		try{
    		parser = ParserFactory.makeParser(parserClass);
		}catch(Exception e){
    	   	e.printStackTrace();
		}

		// A failure in makeParser only prints a stack trace, so a null parser is caught here.
		if(parser==null){
	    	System.out.println("ERROR: unable to parse template file: null SAX parser\n");
	    	return;
		}

		// handler
		TemplateHandler handler=new TemplateHandler();

		parser.setDocumentHandler(handler);
		parser.setErrorHandler(handler);

		// read file
		FileReader fr=null;
		try{
			fr=new FileReader(new File(templateFileName));
		}catch(FileNotFoundException fne){
	    	System.out.println("ERROR: unable to find template file\n");
	    	return;
		}

		try{
			parser.parse(new InputSource(fr));
			fr.close();
        }catch(Exception e){
			e.printStackTrace();
			// The reader is closed here too when parsing fails; errors from close are ignored.
			try{
				fr.close();
			}catch(Exception ce){
			}
			return;
		}

		// These are set only after a whole parse succeeds, so a failed parse never stores a
		// partial header or footer.
		_wrapperHeader=handler.getHeader();
		_wrapperFooter=handler.getFooter();
	}

	public String getHeader(){
		return _wrapperHeader;
	}

	public String getFooter(){
		return _wrapperFooter;
	}
}
