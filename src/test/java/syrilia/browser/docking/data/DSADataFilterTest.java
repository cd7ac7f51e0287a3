/*
 * Feeds DSADataFilter a small SCSend result file and checks the rows it builds. Only lines
 * starting with "# " inside the SCSLFOUT block are read. Lines of the same line name merge into
 * one row, whose hour slots hold load divided by the limit.
 */
package syrilia.browser.docking.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

public class DSADataFilterTest {

	@Test
	public void theLoadOfEachLineInTheFlowBlockBecomesItsShareOfTheLimitPerHourSlot() throws Exception {
		File f = File.createTempFile("SCSend", ".RES");
		f.deleteOnExit();
		Files.write(f.toPath(), String.join("\n", "SCSend result", "<SCSLFOUT:: soft=>", "@ header", "// columns",
				"# T1 20261212 5 1 P1 甲乙线 甲站 x 866.0254 0 -860 0 1.0",
				"# T1 20261212 9 1 P1 甲乙线 甲站 x 433.0127 0 -430 0 1.0",
				"</SCSLFOUT::>", "after 1 2 3").getBytes(StandardCharsets.UTF_8));
		// fileName is static, so it redirects every later getData call in this JVM.
		DSADataFilter.fileName = f.getPath();

		Vector<?> rows = DSADataFilter.getData();
		// Both records name 甲乙线, so they end up in a single row.
		assertEquals(1, rows.size());
		Vector<?> row = (Vector<?>) rows.get(0);
		assertEquals("甲乙线", row.get(1));
		// points 5..8 share hour slot 3, points 9..12 slot 4: P / (limit * sqrt(3) * 500)
		assertEquals(1.0, (Double) row.get(3), 1e-6);
		// Half the power in the same formula, 433.0127, gives 0.5.
		assertEquals(0.5, (Double) row.get(4), 1e-6);
		// Slot 2 receives no points, so it stays null instead of 0.
		assertNull(row.get(2));
	}
}
