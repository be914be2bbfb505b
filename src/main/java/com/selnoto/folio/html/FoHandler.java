package com.selnoto.folio.html;

import java.io.File;
import java.io.FileWriter;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;

/**
 * Main SAX Document handler
 *
 * @version 0.1
 */
class FoHandler extends HandlerBase{
	/**
	 * _fw is the output of the page currently being written. _writeOk is true only between the
	 * start and end of a separator element, so markup outside any separator is dropped.
	 */
	FileWriter	_fw=null;
	String		_directory=null;
	boolean 	_writeOk=false;
	String		_wrapperHeader=null;
	String		_wrapperFooter=null;
	String		_wrapperFooterOriginal=null;
	String		_templateFileName=null;

  	/**
  	 * If the directory is given but does not exist, this returns before the template is read,
  	 * leaving _directory and both wrapper strings null.
  	 */
  	public FoHandler(String templateFileName, String directory){
  		_templateFileName=templateFileName;

  		if(directory !=null){
	  		try{
	  			if(!new File(directory).exists()){
	  				System.out.println("ERROR: the directory specified does not exist");
	  				return;
	  			}
	  		}catch(Exception e){
	  			System.out.println("ERROR: unable to locate the directory specified");
	  			return;
	  		}
	  	}

		_directory=directory;

  		// read in the template
    	System.out.println("reading HTML wrapper");
  	  	TemplateParser tp=new TemplateParser();
  	  	tp.parse(_templateFileName);
  		_wrapperHeader=tp.getHeader();
    	_wrapperFooterOriginal=tp.getFooter();
	}

	public void startDocument (){
	}

	public void endDocument () {
	}

    /**
     * Receive notification of the beginning of an element.
     *
     * @param name The element type name.
     * @param atts The specified or defaulted attributes.
     * @see org.xml.sax.HandlerBase#startElement
     * @exception org.xml.sax.SAXException    Any SAX exception, possibly
     *            wrapping another exception.
     */
    public void startElement(String name, AttributeList atts) throws SAXException {
    	// open new file
    	if(name.equals("com.selnoto.fo.html.separator")){
    		// read in attributes

    		String sFile=null;
    		String sNext=null;
    		String sPrev=null;

			for(int i=0;i<atts.getLength();i++){
				if(atts.getName(i).equals("file")){
					sFile=atts.getValue(i);
				}
				if(atts.getName(i).equals("next")){
					sNext=atts.getValue(i);
				}
				if(atts.getName(i).equals("prev")){
					sPrev=atts.getValue(i);
				}
			}

			// verify
			if(sFile==null){
				throw new SAXException("no file defined in <com.selnoto.fo.html.seperator>");
			}

    	    System.out.println("writing "+sFile);

    		// open file
			try{
				// The directory is prefixed as is, with no separator added, so it must end with
				// one: "out/" + "p2.html" gives "out/p2.html".
				_fw=new FileWriter(_directory==null ? sFile : _directory+sFile);
			}catch(Exception e){
				e.printStackTrace();
				throw new SAXException(e.toString());
			}
			// From here until the matching end tag, elements and text go to this file.
			_writeOk=true;

			// write header
			try{
				_fw.write(_wrapperHeader);
			}catch(Exception e){
				e.printStackTrace();
				throw new SAXException(e.toString());
			}

			// Start again from the template footer for each page, so links built for the previous
			// page do not carry over.
			_wrapperFooter=_wrapperFooterOriginal;

			// prepare footer
			// next/prev stuff
			if(sPrev!=null){
				// The footer must hold both prev markers, opening before closing. The markers are
				// replaced by a link around their content, e.g.
				// "x<com.selnoto.fo.prev>Back</com.selnoto.fo.prev>y" with prev "p1.html" becomes
				// "x<a href="p1.html">Back</a>y".
				int iStart=_wrapperFooter.indexOf("<com.selnoto.fo.prev>");
				int iStop=_wrapperFooter.indexOf("</com.selnoto.fo.prev>");

				String sBefore=_wrapperFooter.substring(0, iStart);
				String sAfter=_wrapperFooter.substring(iStop+"</com.selnoto.fo.prev>".length(), _wrapperFooter.length());
				String sBetween=_wrapperFooter.substring(iStart+"<com.selnoto.fo.prev>".length(), iStop);

				_wrapperFooter = sBefore+"<a href=\""+sPrev+"\">"+sBetween+"</a>"+sAfter;
			}

			// The same replacement for the next markers. It runs on the footer already changed for
			// prev.
			if(sNext!=null){
				int iStart=_wrapperFooter.indexOf("<com.selnoto.fo.next>");
				int iStop=_wrapperFooter.indexOf("</com.selnoto.fo.next>");

				String sBefore=_wrapperFooter.substring(0, iStart);
				String sAfter=_wrapperFooter.substring(iStop+"</com.selnoto.fo.next>".length(), _wrapperFooter.length());
				String sBetween=_wrapperFooter.substring(iStart+"<com.selnoto.fo.next>".length(), iStop);

				_wrapperFooter=sBefore+"<a href=\""+sNext+"\">"+sBetween+"</a>"+sAfter;
			}
			// The separator element itself is never written to the output.
			return;
		}

    	if(_writeOk){
			// Attribute values are escaped through parse. prev and next elements are written as
			// anchors, so that their end tags match the "</a>" written for them.
			String sTag = "<"+(name.equals("com.selnoto.fo.prev") || name.equals("com.selnoto.fo.next") ? "a" : name);

   			for(int i=0;i<atts.getLength();i++){
   				sTag+=" "+atts.getName(i)+"=\""+parse(atts.getValue(i))+"\"";
   			}
   			sTag+=">";

   			// write to file
   			try{
				_fw.write(sTag);
   			}catch(Exception e){
   				e.printStackTrace();
   				throw new SAXException(e.toString());
   			}
   		}
    }

    /**
     * Receive notification of the end of an element.
     *
     * @param name The element type name.
     * @exception org.xml.sax.SAXException Any SAX exception, possibly
     *            wrapping another exception.
     */
    public void endElement(String name) throws SAXException {
		// write footer
    	if(name.equals("com.selnoto.fo.html.separator")){
			try{
				// The footer goes after all page content, then the file is closed. Clearing
				// _writeOk skips anything before the next separator.
				_fw.write(_wrapperFooter);
			}catch(Exception e){
    			e.printStackTrace();
				throw new SAXException(e.toString());
			}

			try{
				_fw.close();
			}catch(Exception e){
	    		e.printStackTrace();
				throw new SAXException(e.toString());
			}
			_writeOk=false;
			return;
		}

		// if prev or next then write a </a>
		if(_writeOk && (name.equals("com.selnoto.fo.prev") || name.equals("com.selnoto.fo.next"))){
			// The end tags of prev and next elements are written as "</a>" instead of their own
			// name, inside a separator only.
			try{
				_fw.write("</a>");
			}catch(Exception e){
	    		e.printStackTrace();
				throw new SAXException(e.toString());
			}

			return;
		}

    	if(_writeOk){
    		try{
				_fw.write("</"+name+">");
    		}catch(Exception e){
    			e.printStackTrace();
				throw new SAXException(e.toString());
    		}
    	}
    }


    /**
     * Receive notification of character data.
     *
     * @param ch The characters.
     * @param start The start position in the character array.
     * @param length The number of characters to use from the
     *               character array.
     * @exception org.xml.sax.SAXException Any SAX exception, possibly
     *            wrapping another exception.
     */
    public void characters(char[] ch, int start, int length)
		throws SAXException {
		// Text is escaped through parse before it is written, and only inside a separator.
		if(_writeOk){
			// needs to parse the characters to output a XML compliant string
			try{
				_fw.write(parse(new String(ch, start, length)));
			}catch(Exception e){
				e.printStackTrace();
				throw new SAXException(e.toString());
			}
        }
    }

    /**
     * Escapes markup and some special characters; drops tabs,
     * line breaks and character 3.
     */
    private String parse(String xmlString){
        String sParsedString="";

		// Example: "a<b\n\t&c\"" becomes "a&lt;b&amp;c&quot;".
		for(int i=0;i<xmlString.length();i++){
			switch(xmlString.charAt(i)){
                case '<':
					sParsedString+="&lt;";
					break;
                case '>':
					sParsedString+="&gt;";
			    	break;
                case '&':
					sParsedString+="&amp;";
					break;
                case '"':
					sParsedString+="&quot;";
					break;
                case '\b':
	                sParsedString+="\\b";
	                break;
                case '\f':
	                sParsedString+="\\f";
	                break;
				case ' ':
					sParsedString+=" ";
					break;
                case '\n':
                case '\r':
                case '\t':
                case 3:
					// strip line breaks, tabs and non-printable characters
                	break;
                default:
                	sParsedString+=xmlString.charAt(i);
            }
       	}

       	return sParsedString;
    }
}
