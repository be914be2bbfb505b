package com.selnoto.folio.html;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;

/**
 * handler
 */
class TemplateHandler extends HandlerBase{
	/**
	 * The header collects everything before the com.selnoto.fo.body start tag and the footer
	 * everything after its end tag. Content inside the body element goes to neither.
	 */
	String _wrapperHeader="";
	String _wrapperFooter="";
	boolean _writeHeader=true;
	boolean _writeFooter=false;

	public TemplateHandler(){
	}

    public void startDocument (){
    }

    /**
     * End document.
     *
     * @see org.xml.sax.DocumentHandler#endDocument
     */
    public void endDocument (){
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
    	// The body element itself is left out of both the header and the footer.
    	if(name.equals("com.selnoto.fo.body")){
    		_writeHeader=false;
			return;
    	}

    	// Attribute values are copied without escaping.
    	String sTag = "<"+name;

		for(int i=0;i<atts.getLength();i++){
			sTag+=" "+atts.getName(i)+"=\""+atts.getValue(i)+"\"";
		}
		sTag+=">";

		if(_writeHeader){
			_wrapperHeader+=sTag;
		}
		if(_writeFooter){
			_wrapperFooter+=sTag;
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
    	if(name.equals("com.selnoto.fo.body")){
    		_writeFooter=true;
			return;
    	}

		if(_writeHeader){
			_wrapperHeader+="</"+name+">";
		}
		if(_writeFooter){
			_wrapperFooter+="</"+name+">";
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
		if(_writeHeader){
			// Text is appended as delivered by the parser, without re-escaping.
			_wrapperHeader+=new String(ch,start,length);
		}
		if(_writeFooter){
			_wrapperFooter+=new String(ch, start, length);
		}
    }

    public String getHeader(){
    	return _wrapperHeader;
    }

    public String getFooter(){
    	return _wrapperFooter;
    }

}
