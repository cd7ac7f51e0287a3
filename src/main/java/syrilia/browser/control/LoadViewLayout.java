/*
 * Loads a named layout in the background on the LayoutViewLoadHandler queue. It reads the layout
 * with file choice off, closes the loaded topics on the event thread and switches the browser to
 * topic mode 1. It then queues the layout's background work and its layout work, which share one
 * barrier.
 */
package syrilia.browser.control;

import java.util.concurrent.CyclicBarrier;

import syrilia.IBrowser;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.docking.topics.ialarm.util.ViewLayoutPara;
import syrilia.browser.ui.windowlayout.SingleLayout;

/**
 * 按名称加载布局: closes the loaded topics of the browser and loads the named layout with the given
 * parameters (its main picture and its docked views), in the background.
 */
public class LoadViewLayout
{
	private IBrowser browser;

	public LoadViewLayout(IBrowser browser)
	{
		this.browser = browser;
	}

	public void loadView(final ViewLayoutPara para)
	{
		LayoutViewLoadHandler.addTask(new Runnable()
		{
			public void run()
			{
				try
				{
					LoadingLayout4Byte llb = new LoadingLayout4Byte(browser, para.getChangMap(), para.getLayoutName());
					// With file choice off, a missing layout makes call return null instead of
					// opening a dialog from this background task.
					llb.setAllowFileChoose(false);
					SingleLayout layout = llb.call();
					if (layout == null)
					{
						System.out.println("布局 " + para.getLayoutName() + " 不存在");
						return;
					}
					final RootContainer root = browser.getRootContainer();
					if (root != null)
						javax.swing.SwingUtilities.invokeAndWait(new Runnable()
						{
							public void run()
							{
								TopicUtil.CloseAllTopics(root, TopicUtil.LOAD);
							}
						});
					browser.setTopicMode(1);
					// Two parties: the background work and the layout work each get this barrier.
					CyclicBarrier barrier = new CyclicBarrier(2);
					LayoutViewLoadHandler.addTask(layout.getWork4Back(browser, barrier));
					LayoutViewLoadHandler.addTask(layout.getWork4Layout(browser, layout.getMainInfo(), llb.getLayoutId(), barrier));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
}
