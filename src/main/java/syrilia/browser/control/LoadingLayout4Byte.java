package syrilia.browser.control;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;

import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;

import support.SystemConfig;
import syrilia.IBrowser;
import syrilia.browser.docking.AliaObject;
import syrilia.browser.docking.DockingViewParamed;
import syrilia.browser.docking.fileoperate.FileChooserDialog;
import syrilia.browser.ui.windowlayout.SingleLayout;
import syrilia.browser.ui.windowlayout.TopicMainPictureInfo;

/**
 * 按主题名加载布局: reads the single layout (.cclt) of a topic from the layout folder (or the file a full path names), or one the user
 * picks when the topic has none and a file choice is allowed. The topic's parameters are given to the
 * layout's views through the layout's aliases (alias -> frame, view, parameter): the main picture's
 * ("main") at once, the docked views' as the layout is read into the browser (after each view's saved
 * parameters, before its first refresh, and again once the layout is read).
 * A file that holds a bare docking layout (RootContainer stream) is taken as the layout's docking part.
 */
public class LoadingLayout4Byte implements Callable<SingleLayout>
{
	private IBrowser browser;
	private Map<String, Object> params;
	private String topicName;
	private boolean allowFileChoose = true;
	private String layoutId = "";

	public LoadingLayout4Byte(IBrowser browser, Map<String, Object> params, String topicName)
	{
		this.browser = browser;
		this.params = params;
		// A null topic name counts as empty: there is no file lookup, only the chooser if one is
		// allowed.
		this.topicName = topicName == null ? "" : topicName;
	}

	public void setAllowFileChoose(boolean allow)
	{
		allowFileChoose = allow;
	}

	/** The name of the layout read (its file name), "" before. */
	public String getLayoutId()
	{
		return layoutId;
	}

	public SingleLayout call() throws Exception
	{
		File file = null;
		if (topicName.length() > 0)
		{
			// A name without a dot gets the .cclt extension, so "plant" becomes "plant.cclt" while
			// "plant.dat" stays as it is.
			String name = topicName + (topicName.contains(".") ? "" : ".cclt");
			// Relative names are joined by plain string concatenation, so getLayoutDir must end
			// with a separator.
			file = new File(name).isAbsolute() ? new File(name) : new File(SystemConfig.getLayoutDir() + name);
			// A missing file or a directory is treated as no layout.
			if (!file.isFile())
				file = null;
		}
		if (file == null && allowFileChoose)
			file = chooseFile();
		if (file == null)
			return null;
		layoutId = file.getName();
		SingleLayout read = read(file);
		// The layout is copied into a ParamedLayout so that its getWork4Layout hands the
		// parameters to the docked views. Only the frame name, aliases, main info and docking
		// bytes are carried over.
		ParamedLayout layout = new ParamedLayout();
		layout.setFrameName(read.getFrameName());
		layout.setAliasMap(read.getAliasMap());
		layout.setMainInfo(read.getMainInfo());
		layout.setSmartLayout(read.getSmartLayout());
		layout.params = params;
		// Only aliases of the "main" view are set here. String.valueOf turns a null parameter into
		// "null".
		if (params != null)
			for (Map.Entry<String, Object> p : params.entrySet())
				for (AliaObject a : aliases(layout, p.getKey()))
					if ("main".equals(a.getViewName()))
						layout.getMainInfo().setTopicViewPara(a.getParaName(), String.valueOf(p.getValue()));
		return layout;
	}

	private static SingleLayout read(File file) throws Exception
	{
		try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file))))
		{
			// Only corrupt-stream, optional-data and cast errors fall back to raw bytes.
			// ClassNotFoundException and other IOExceptions propagate from call.
			Object o = in.readObject();
			// Any other kind of serialized object also falls through to the raw-bytes form below.
			if (o instanceof SingleLayout)
				return (SingleLayout) o;
		}
		catch (java.io.StreamCorruptedException | java.io.OptionalDataException | ClassCastException e)
		{
			// not a serialized SingleLayout: a docking layout stream
		}
		// A plain docking stream gets topic mode 1 and the whole file as its docking bytes.
		SingleLayout layout = new SingleLayout();
		layout.getMainInfo().setTopicMode(1);
		layout.setSmartLayout(Files.readAllBytes(file.toPath()));
		return layout;
	}

	private File chooseFile() throws Exception
	{
		final File[] chosen = new File[1];
		// invokeAndWait throws when called on the event thread, so call must run off it whenever
		// the chooser can appear.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				FileChooserDialog dialog = new FileChooserDialog(browser.getAncestorFrame(), false, false);
				dialog.show();
				if (dialog.isOK())
					chosen[0] = dialog.isLocal() ? dialog.getSelectedLocalFile() : dialog.getSelectedRemotePath();
			}
		});
		return chosen[0];
	}

	@SuppressWarnings("unchecked")
	private static Vector<AliaObject> aliases(SingleLayout layout, String alias)
	{
		Object v = layout.getAliasMap() == null ? null : layout.getAliasMap().get(alias);
		// An unknown alias or a value that is not a Vector gives an empty list, so such a
		// parameter is ignored.
		return v instanceof Vector ? (Vector<AliaObject>) v : new Vector<AliaObject>();
	}

	/** A text value for a number parameter is parsed. */
	private static Object convert(Object value, Class type)
	{
		// Non-strings and blank strings pass through unchanged. For a Long parameter " 12 "
		// becomes 12L, and non-numeric text throws NumberFormatException.
		if (!(value instanceof String) || ((String) value).trim().length() == 0)
			return value;
		if (type == Long.class)
			return Long.valueOf(((String) value).trim());
		if (type == Integer.class)
			return Integer.valueOf(((String) value).trim());
		return value;
	}

	/** Gives the docked views of the layout their aliased parameters once the layout is read. */
	public static void applyParams(SingleLayout layout, Map<String, Object> params, DockingWindow w)
	{
		// Only views that got a parameter are refreshed, and a failure there does not stop the
		// walk into the child windows.
		if (w instanceof DockingViewParamed && setParams(layout, params, (DockingViewParamed) w))
			try
			{
				((DockingViewParamed) w).refreshView();
			}
			catch (RuntimeException e)
			{
				// a view that cannot show its data does not stop the rest of the layout
				e.printStackTrace();
			}
		for (int i = 0; w != null && i < w.getChildWindowCount(); i++)
			applyParams(layout, params, w.getChildWindow(i));
	}

	/** Sets the view's aliased parameters; whether there were any. */
	private static boolean setParams(SingleLayout layout, Map<String, Object> params, DockingViewParamed view)
	{
		boolean changed = false;
		// params must not be null; both callers check it. A parameter reached through several
		// aliases is set once per alias.
		for (Map.Entry<String, Object> p : params.entrySet())
			for (AliaObject a : aliases(layout, p.getKey()))
				if (view.getName().equals(a.getViewName()))
				{
					view.setParaValue(a.getParaName(), convert(p.getValue(), a.getClassType()));
					changed = true;
				}
		return changed;
	}

	private static class ParamedLayout extends SingleLayout
	{
		Map<String, Object> params;

		public Runnable getWork4Layout(final IBrowser browser, TopicMainPictureInfo info, String layoutId, final CyclicBarrier barrier)
		{
			// The parent's read gets a one-party barrier, whose await returns at once. The
			// caller's barrier is awaited only after the parameters are set below.
			final Runnable read = super.getWork4Layout(browser, info, layoutId, new CyclicBarrier(1));
			return new Runnable()
			{
				public void run()
				{
					// each view of the layout gets the topic's parameters before its first refresh
					if (params != null)
						DockingViewParamed.paramsOnRead = v -> setParams(ParamedLayout.this, params, v);
					read.run();
					DockingViewParamed.paramsOnRead = null;
					try
					{
						// again once read, for a view whose own reading takes no parameters (DockingTableViewerTopickView)
						if (params != null)
							SwingUtilities.invokeAndWait(new Runnable()
							{
								public void run()
								{
									applyParams(ParamedLayout.this, params, browser.getRootContainer());
								}
							});
						// This is reached last, so the other party goes on only after the views
						// hold their parameters.
						barrier.await();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
		}
	}
}
