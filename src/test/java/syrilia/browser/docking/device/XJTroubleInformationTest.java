package syrilia.browser.docking.device;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

import support.DataClient;

public class XJTroubleInformationTest {

	/**
	 * Walks the tree depth first and adds every descendant, containers included, before their own
	 * children. This order lets the test below tell the first table from the second.
	 */
	static void collect(Container c, List<Component> out) {
		for (Component child : c.getComponents()) {
			out.add(child);
			if (child instanceof Container)
				collect((Container) child, out);
		}
	}

	/**
	 * An XJ-format report is loaded through XJTroubleInformation.setFileNames, with the path
	 * passed without its extension. The test then gathers all components in tree order to reach
	 * the tables and the station combo. The first table must hold the secondary device's trips and
	 * the second its fault values.
	 */
	@Test
	public void anXjReportShowsEachSecondaryDevicesTripsAndFaultValues() throws Exception {
		File f = DataClient.remoteFile("/data/fileserv/rpt_file/xj/rt12_xj.xml");
		f.getParentFile().mkdirs();
		f.deleteOnExit();
		Files.write(f.toPath(), ("<FaultReport name=\"rt12\"><BasicInfo><Station1>甲变电站</Station1><Station2>乙变电站</Station2>"
				+ "<PrimaryDev>甲乙线</PrimaryDev><FaultTime>2026-12-12 10:00:00</FaultTime><FaultDis>12.5</FaultDis><FaultPhase>A</FaultPhase></BasicInfo>"
				+ "<SecDevInfo name=\"甲乙线主一保护\" TYPE=\"保护\" STATION_NAME=\"甲变电站\">"
				+ "<TripInfo><time>25</time><name>差动保护</name><value>1</value></TripInfo>"
				+ "<FaultInfo><time>25</time><name>故障测距</name><value>12.5</value><unit>km</unit></FaultInfo>"
				+ "</SecDevInfo></FaultReport>").getBytes(StandardCharsets.UTF_8));

		XJTroubleInformation xj = new XJTroubleInformation(null);
		xj.setFileNames(new String[] { "/data/fileserv/rpt_file/xj/rt12_xj" }, "Protect");

		List<Component> all = new ArrayList<Component>();
		collect(xj, all);
		List<WiseTable<?>> tables = new ArrayList<WiseTable<?>>();
		JComboBox<?> stations = null;
		// Tables are kept in tree order, while stations ends up as the last JComboBox found. If no
		// combo exists, the assertion below throws NullPointerException.
		for (Component c : all) {
			if (c instanceof WiseTable)
				tables.add((WiseTable<?>) c);
			if (c instanceof JComboBox)
				stations = (JComboBox<?>) c;
		}
		// The combo item is the station followed by the BasicInfo FaultTime in parentheses.
		assertEquals("甲变电站(2026-12-12 10:00:00)", stations.getItemAt(0));
		// a protection device: its trips (1 = 动作), then its fault values with their units
		assertEquals("动作", tables.get(0).getValueAt(0, 3));
		// Column 4 of the second table holds the unit from FaultInfo.
		assertEquals("km", tables.get(1).getValueAt(0, 4));
	}
}
