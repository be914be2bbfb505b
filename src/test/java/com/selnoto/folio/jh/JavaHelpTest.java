/*
 * Builds a JavaHelp model from an in-memory book, then checks the default title, the first topic
 * document and the map size.
 */
package com.selnoto.folio.jh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.w3c.dom.Element;

public class JavaHelpTest{

	@Test
	public void topicsHoldTitleAndBodyUntilTheLastChapterAndTheTitleDefaults(){
		// The book has no cover title, so "default" is expected. The chapter's extra element is
		// not copied: the topic keeps only title and body.
		JavaHelp jh=new JavaHelp(new ByteArrayInputStream(
			"<book><chapter><title>T</title><extra/><body>B</body></chapter></book>".getBytes()));

		assertEquals("default", jh.getTitle());
		Element topic=jh.getTopic(0, "topics/topic0.html").getDocumentElement();
		assertEquals("JavaHelpTopic", topic.getNodeName());
		assertEquals("title", topic.getFirstChild().getNodeName());
		assertEquals("body", topic.getLastChild().getNodeName());
		assertEquals(2, topic.getChildNodes().getLength());
		// Topic index 1 is past the only chapter, so the result is null.
		assertNull(jh.getTopic(1, "topics/topic1.html"));
		assertEquals(1, jh.getMap().size());
	}
}
