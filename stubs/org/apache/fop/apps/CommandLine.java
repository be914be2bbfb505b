/*
 * Stand-in for the command line of old FOP versions, which no registry serves. It holds only
 * main, and hands the rendering on to FOP 2.12: an identity transform of the XSL-FO file into
 * the handler of a PDF Fop. It returns instead of calling System.exit.
 */
package org.apache.fop.apps;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

public class CommandLine{

	/**
	 * @param args 0 XSL-FO file, 1 PDF file
	 */
	public static void main(String[] args){
		try{
			FopFactory factory=FopFactory.newInstance(new File(".").toURI());
			OutputStream out=new BufferedOutputStream(new FileOutputStream(args[1]));
			try{
				Fop fop=factory.newFop(MimeConstants.MIME_PDF, out);
				TransformerFactory.newInstance().newTransformer().transform(
					new StreamSource(new File(args[0])), new SAXResult(fop.getDefaultHandler()));
			}finally{
				out.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
