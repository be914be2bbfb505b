<?xml version="1.0"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html"/>
	<xsl:template match="/book">
		<html><head><title><xsl:value-of select="cover/title"/></title></head>
		<body><xsl:apply-templates select="spec/chapter"/></body></html>
	</xsl:template>
	<xsl:template match="chapter">
		<h1><xsl:value-of select="title"/></h1><p><xsl:value-of select="body"/></p>
	</xsl:template>
</xsl:stylesheet>
