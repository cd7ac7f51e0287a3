/*
 * Unmarshals a fault report from a local file with JAXB's one-call helper; main runs it once on a
 * fixed path.
 */
package syrilia.browser.docking.xml.xj;

import java.io.File;

import javax.xml.bind.JAXB;

public class Xml_Test01 {
	
	private Re_XJ_FaultReport report;
	

	public final Re_XJ_FaultReport getFaultReport(String filePath)
	{
		// Any parse or I/O error surfaces as a runtime exception, which main only prints.
		report = JAXB.unmarshal(new File(filePath),Re_XJ_FaultReport.class);
		return report;
	}

	
	public static void main(String[] args) {
		String path2= "C:/Users/devuser/bin/mmiexec/temp/XML/20120618040226_1308.xml";
			
		try {

			Xml_Test01 it = new Xml_Test01();
			it.getFaultReport(path2);

								
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
