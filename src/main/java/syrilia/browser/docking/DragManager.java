package syrilia.browser.docking;

import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

/**
 * 拖放管理: makes a topic view a drop target for figures dragged from the picture.
 */
public class DragManager
{
	/** Only a BrowserTopicView takes drops; its drop(...) handles them. */
	public static void registorDropReceiver(Object receiver)
	{
		// Any other object is ignored.
		if (!(receiver instanceof BrowserTopicView))
			return;
		final BrowserTopicView view = (BrowserTopicView) receiver;
		// The target takes copy or move, and the last argument makes it active at once.
		new DropTarget((Component) view, DnDConstants.ACTION_COPY_OR_MOVE, new DropTargetAdapter()
		{
			public void drop(DropTargetDropEvent dtde)
			{
				view.drop(dtde);
			}
		}, true);
	}
}
