package syrilia.discountinueelec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import context.Context;
import support.DataClient;
import support.midEvent.MidEventInfo;
import syrilia.IBrowserManager;
import syrilia.browser.view.BrowserBaseFrame;

public class DiscountinueEventTest {

	@Test
	public void faultEventOpensTheDistributionFrameOnceTheListenerIsStarted() throws Exception {
		new BrowserBaseFrame("frame0", "realtime", "scada", "local");
		TransEventPkg fault = new TransEventPkg();
		fault.setEventInfo(new MidEventInfo(Context.REALTIME, null, null, "MT_FAULT_EVENT", 1));
		fault.setSt_id(9901);
		int before = frames();
		DataClient.sendEvent(fault);
		assertEquals(before, frames());

		DiscountinueEvent.getInstance();
		DataClient.sendEvent(fault);
		assertEquals(before + 1, frames());
	}

	private static int frames() {
		int n = 0;
		while (IBrowserManager.getInstance().getBrowserBaseFrameAt(n) != null)
			n++;
		return n;
	}
}
