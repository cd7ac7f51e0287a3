// Stand-in for the platform's single window layout: frame name, aliases, main picture info, the saved docking layout bytes, and the tasks that load it.
package syrilia.browser.ui.windowlayout;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;

import javax.swing.SwingUtilities;

import syrilia.IBrowser;
import syrilia.util.FileInfo;

public class SingleLayout implements java.io.Serializable {

	private String frameName;
	private Map aliasMap = new HashMap();
	private TopicMainPictureInfo mainInfo = new TopicMainPictureInfo();
	private byte[] smartLayout;

	public String getFrameName() { return frameName; }
	public void setFrameName(String name) { frameName = name; }
	public Map getAliasMap() { return aliasMap; }
	public void setAliasMap(Map m) { aliasMap = m; }
	public TopicMainPictureInfo getMainInfo() { return mainInfo; }
	public void setMainInfo(TopicMainPictureInfo info) { mainInfo = info; }
	public byte[] getSmartLayout() { return smartLayout; }
	public void setSmartLayout(byte[] b) { smartLayout = b; }

	/** Task: puts the saved docking layout into the browser's RootContainer, then waits at the barrier. */
	public Runnable getWork4Layout(final IBrowser browser, final TopicMainPictureInfo info, final String layoutId,
			final CyclicBarrier barrier) {
		return new Runnable() {
			public void run() {
				try {
					if (smartLayout != null) {
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								try {
									browser.getRootContainer().read(new ObjectInputStream(new ByteArrayInputStream(smartLayout)), true);
								} catch (Exception e) {
									System.out.println("layout " + layoutId + ": " + e);
								}
							}
						});
					}
					barrier.await();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/** Task: opens the main picture of the layout, at its scale and view position, then waits at the barrier. */
	public Runnable getWork4Back(final IBrowser browser, final CyclicBarrier barrier) {
		return new Runnable() {
			public void run() {
				try {
					if (mainInfo.getFileInfo() != null) {
						browser.openPicture(new FileInfo(mainInfo.getFileInfo()));
						browser.setScreenScale(mainInfo.getScale());
						browser.updateScreenScale();
						if (mainInfo.getViewLocationPoint() != null)
							browser.getDrawScrollPane().getViewport().setViewPosition(mainInfo.getViewLocationPoint());
					}
					barrier.await();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/** Task: once the layout is loaded, jumps to the figure of the alarm's device (the model's getDevID()). */
	public Runnable getWork4Loactor(final IBrowser browser, final CountDownLatch latch, final Object alarmModel) {
		return new Runnable() {
			public void run() {
				try {
					latch.await();
					String devId = (String) alarmModel.getClass().getMethod("getDevID").invoke(alarmModel);
					if (devId != null && browser.getFig(devId) != null) browser.jumpToFig(browser.getFig(devId));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
}
