/*
 * Stand-in for XSL:P's XSLProcessor, which no registry serves. It holds only the members that
 * Folio calls and hands each transform on to the JDK's javax.xml.transform.
 */
package com.kvisco.xsl;

import com.kvisco.xsl.util.FormatterAdapter;

import java.io.IOException;
import java.io.Writer;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

public class XSLProcessor{

	/**
	 * Transforms the XML file with the stylesheet file into the writer, which is flushed but
	 * left open.
	 */
	public void process(String xml, String xsl, Writer out) throws IOException{
		transform(new StreamSource(xml), new StreamSource(xsl), new StreamResult(out));
		out.flush();
	}

	/**
	 * Transforms the XML file with the stylesheet file into SAX events for the adapter. Errors
	 * are printed, not thrown.
	 */
	public void process(String xml, String xsl, FormatterAdapter adapter){
		try{
			transform(new StreamSource(xml), new StreamSource(xsl), new SAXResult(adapter));
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * Transforms the XML document with the stylesheet document into the writer, which is flushed
	 * but left open.
	 */
	public void process(Document xml, Document xsl, Writer out) throws IOException{
		transform(new DOMSource(xml), new DOMSource(xsl), new StreamResult(out));
		out.flush();
	}

	private void transform(Source xml, Source xsl, Result out) throws IOException{
		try{
			TransformerFactory.newInstance().newTransformer(xsl).transform(xml, out);
		}catch(Exception e){
			throw new IOException(e.toString(), e);
		}
	}
}
