package syrilia.browser.docking;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.RootWindow;
import net.infonode.docking.View;
import net.infonode.docking.ViewSerializer;

import syrilia.IBrowser;

/**
 * 停靠区: the browser's docking root. A saved layout keeps each view as its class name and,
 * for a parameter view, its parameters; reading the layout builds each view again with
 * (IBrowser) and gives it its parameters back.
 */
public class RootContainer extends RootWindow
{
	private static final long serialVersionUID = 1L;

	private IBrowser browser;

	public RootContainer(IBrowser browser)
	{
		// The serializer cannot be given this before super returns, so its root is set on the next
		// line.
		super(new TopicViewSerializer());
		this.browser = browser;
		((TopicViewSerializer) getViewSerializer()).root = this;
	}

	public IBrowser getBrowser()
	{
		return browser;
	}

	/**
	 * Writes the views that are docked, as the layout shows them: a first pass, written nowhere,
	 * lets the serializer drop the views closed since (InfoNode keeps them to restore them).
	 */
	public void write(ObjectOutputStream out, boolean writeContents) throws IOException
	{
		// The first pass writes into a stream that discards everything.
		super.write(new ObjectOutputStream(OutputStream.nullOutputStream()), writeContents);
		super.write(out, writeContents);
	}

	private static class TopicViewSerializer implements ViewSerializer
	{
		RootContainer root;

		public void writeView(View view, ObjectOutputStream out) throws IOException
		{
			// A view no longer under this root is removed so the next pass leaves it out; it is
			// still written in this pass.
			if (view.getRootWindow() != root)
				root.removeView(view);
			// readView rebuilds a view from this name, so every written class needs a public
			// constructor taking just an IBrowser.
			out.writeUTF(view.getClass().getName());
			if (view instanceof DockingViewParamed)
				((DockingViewParamed) view).writeViewParams(out);
		}

		/**
		 * A parameter view is built anew; another view (e.g. the picture) is the one of that class
		 * already docked here, if any. A view that cannot be had is left out of the layout (null).
		 */
		public View readView(ObjectInputStream in) throws IOException
		{
			String className = in.readUTF();
			View docked = findView(root, className);
			// Only a view without parameters is reused; a docked parameter view of the same class
			// is still built anew.
			if (docked != null && !(docked instanceof DockingViewParamed))
				return docked;
			try
			{
				View view = (View) Class.forName(className).getConstructor(IBrowser.class).newInstance(root.browser);
				if (view instanceof DockingViewParamed)
					((DockingViewParamed) view).deSerializeViewParams(in);
				return view;
			}
			catch (ClassNotFoundException e)
			{
				// A class that cannot be found fails the whole read; other reflection failures
				// drop only this view.
				throw new IOException(e);
			}
			catch (ReflectiveOperationException e)
			{
				e.printStackTrace();
				return null;
			}
		}

		private static View findView(DockingWindow w, String className)
		{
			// Depth-first: the first view of that class is returned; a null window ends the
			// search.
			if (w instanceof View && w.getClass().getName().equals(className))
				return (View) w;
			for (int i = 0; w != null && i < w.getChildWindowCount(); i++)
			{
				View v = findView(w.getChildWindow(i), className);
				if (v != null)
					return v;
			}
			return null;
		}
	}
}
