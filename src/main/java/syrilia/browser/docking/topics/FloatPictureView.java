package syrilia.browser.docking.topics;

import syrilia.IBrowser;
import syrilia.browser.docking.CustomizeTopicView;
import syrilia.browser.docking.ViewParaManager;

/**
 * 浮动画面: a picture docked as a view (made by AddPictureView): set its title and picture file,
 * then setOk shows it.
 */
public class FloatPictureView extends CustomizeTopicView
{
	private static final long serialVersionUID = 1L;

	public FloatPictureView(IBrowser browser)
	{
		super(browser);
	}

	/** A null or empty title keeps the view's own. */
	public void setTitle(String title)
	{
		if (title != null && title.length() > 0)
			setParaValue(ViewParaManager.COMMAN_TITLE, title);
	}

	public void setFileName(String fileName)
	{
		setParaValue(ViewParaManager.CTV_FILE_NAME, fileName);
	}

	/**
	 * The argument is never read; any call redraws the view from whatever title and file name were
	 * set before it.
	 */
	public void setOk(String ok)
	{
		refreshView();
	}
}
