/*
 * Stand-in for XSL:P's FormatterAdapter, which no registry serves. It receives a transform's
 * result as SAX2 events and hands them on, through the JDK's XMLReaderAdapter, to the SAX1
 * DocumentHandler it is built on.
 */
package com.kvisco.xsl.util;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.DocumentHandler;
import org.xml.sax.helpers.XMLReaderAdapter;

public class FormatterAdapter extends XMLReaderAdapter{

	/**
	 * XMLReaderAdapter wants a reader to wrap; this one is never used to parse, only the SAX2 to
	 * SAX1 event forwarding is.
	 */
	public FormatterAdapter(DocumentHandler handler){
		super(new SAXParser());
		setDocumentHandler(handler);
	}
}
