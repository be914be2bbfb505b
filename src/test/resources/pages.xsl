<?xml version="1.0"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:template match="/book">
		<pages>dropped<xsl:apply-templates select="spec/chapter"/></pages>
	</xsl:template>
	<xsl:template match="chapter">
		<com.selnoto.fo.html.separator file="page{position()}.html">
			<xsl:if test="position() &gt; 1">
				<xsl:attribute name="prev">page<xsl:value-of select="position() - 1"/>.html</xsl:attribute>
			</xsl:if>
			<xsl:if test="position() &lt; last()">
				<xsl:attribute name="next">page<xsl:value-of select="position() + 1"/>.html</xsl:attribute>
			</xsl:if>
			<h1><xsl:value-of select="title"/></h1><p><xsl:value-of select="body"/></p>
		</com.selnoto.fo.html.separator>
	</xsl:template>
</xsl:stylesheet>
