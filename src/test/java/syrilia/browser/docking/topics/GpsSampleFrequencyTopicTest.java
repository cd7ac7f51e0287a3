/*
 * Seeds measure id 1 with 49.98, builds the topic without a browser and polls up to 30 s until its
 * time series holds a point with that value.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;

import org.junit.Test;

import support.DataClient;

public class GpsSampleFrequencyTopicTest {

	@Test
	public void chartGetsTheMeasuredFrequencyEachSecond() throws Exception {
		PreparedStatement ps = DataClient.getConnection().prepareStatement("INSERT INTO SCADA.measure (id, value) VALUES (?, ?)");
		ps.setLong(1, 1);
		ps.setDouble(2, 49.98);
		ps.executeUpdate();
		GpsSampleFrequencyTopic topic = new GpsSampleFrequencyTopic(null);
		for (int i = 0; i < 300 && topic.timePanel.getTimeSeries().getItemCount() == 0; i++)
			Thread.sleep(100);
		// Stops the refresher before asserting, so no more points are added.
		topic.stopRefresher();
		assertEquals(49.98f, topic.timePanel.getTimeSeries().getValue(0).floatValue(), 0.001f);
	}
}
