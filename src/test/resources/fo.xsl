<?xml version="1.0"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
		xmlns:fo="http://www.w3.org/1999/XSL/Format">
	<xsl:template match="/book">
		<fo:root>
			<fo:layout-master-set>
				<fo:simple-page-master master-name="page" page-width="21cm" page-height="29.7cm" margin="2cm">
					<fo:region-body/>
				</fo:simple-page-master>
			</fo:layout-master-set>
			<fo:page-sequence master-reference="page">
				<fo:flow flow-name="xsl-region-body">
					<fo:block font-size="18pt"><xsl:value-of select="cover/title"/></fo:block>
					<xsl:for-each select="spec/chapter">
						<fo:block font-weight="bold"><xsl:value-of select="title"/></fo:block>
						<fo:block><xsl:value-of select="body"/></fo:block>
					</xsl:for-each>
				</fo:flow>
			</fo:page-sequence>
		</fo:root>
	</xsl:template>
</xsl:stylesheet>
