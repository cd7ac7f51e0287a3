/*
 * Writes a recorder fault report to the path DataClient maps to the file server, then reads it two
 * ways. First it is read through XmlHandler.getHandler by the file's base name, then through
 * RecWaveInformation.setFileNames. The card's station combo and its WiseTable of digital events
 * must reflect the report.
 */
package syrilia.browser.docking.device;

import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComboBox;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.xml.XmlHandler;

public class RecWaveInformationTest {

	@Test
	public void aRecorderReportFromTheFileServerFillsTheCardAndItsEventTable() throws Exception {
		// remoteFile gives the local file behind the server path, and the parent folders are
		// created before writing.
		File f = DataClient.remoteFile("/data/fileserv/rpt_file/record/rt12_rec.HDR");
		f.getParentFile().mkdirs();
		f.deleteOnExit();
		Files.write(f.toPath(), ("<FaultReport><DeviceInfo><name>厂站名称</name><value>甲变电站</value></DeviceInfo>"
				+ "<FaultStartTime>2026-12-12 10:00:00.120</FaultStartTime>"
				+ "<FaultInfo><name>故障测距结果</name><value>12.5</value><unit>km</unit></FaultInfo>"
				+ "<DigitalEvent><time>30</time><name>甲乙线保护跳A</name><value>1</value></DigitalEvent>"
				+ "<DigitalEvent><time>10</time><name>甲乙线保护启动</name><value>x</value></DigitalEvent>"
				+ "</FaultReport>").getBytes(StandardCharsets.UTF_8));

		// The handler is looked up by the name without the .HDR extension, as the view also
		// receives it.
		XmlHandler handler = XmlHandler.getHandler("rt12_rec");
		// getValue and getUnit come back separately, and their concatenation gives "12.5km".
		assertEquals("12.5km", handler.getFaultInfo("故障测距结果").getValue() + handler.getFaultInfo("故障测距结果").getUnit());

		RecWaveInformation rec = new RecWaveInformation(null);
		rec.setFileNames("rt12_rec");
		// The first combo item is the DeviceInfo station name followed by "0".
		assertEquals("甲变电站0", find(rec, JComboBox.class).getItemAt(0));
		WiseTable<?> events = find(rec, WiseTable.class);
		// sorted by time; a value that is no non-negative integer leaves the status empty
		assertEquals("甲乙线保护启动", events.getValueAt(0, 2));
		// The value "x" is not a non-negative integer, so the status column is empty.
		assertEquals("", events.getValueAt(0, 3));
		assertEquals("甲乙线保护跳A", events.getValueAt(1, 2));
	}
}
