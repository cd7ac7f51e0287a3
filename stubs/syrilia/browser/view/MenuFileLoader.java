// Stand-in for the platform's menu of the browser: built from the menu files of the working folder (conf/menu/*.menu, format in conf/menu/README).
package syrilia.browser.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import menueditor.EditMenuItem;
import net.infonode.docking.DockingWindow;
import support.SystemConfig;
import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

public class MenuFileLoader {

	public static final String VC = "vc";
	public static final String VIEW = "view";
	public static final String TOOL = "tool";

	private final BrowserBaseFrame frame;
	private final Map<String, JMenu> menus = new LinkedHashMap<String, JMenu>();
	private final javax.swing.JToolBar toolBar = new javax.swing.JToolBar();

	public MenuFileLoader(BrowserBaseFrame frame) {
		this.frame = frame;
	}

	/** The menu bar of every *.menu file of conf/menu, read in file-name order. */
	public JMenuBar load() {
		File dir = new File(SystemConfig.getSystemWorkingDir(), "conf/menu");
		File[] files = dir.listFiles((d, n) -> n.endsWith(".menu"));
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) read(f);
		}
		JMenuBar bar = new JMenuBar();
		for (JMenu m : menus.values()) bar.add(m);
		if (toolBar.getComponentCount() > 0) frame.getContentPane().add(toolBar, java.awt.BorderLayout.NORTH);
		return bar;
	}

	private void read(File f) {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
			String line;
			int n = 0;
			while ((line = r.readLine()) != null) {
				n++;
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) continue;
				String[] v = line.split("\\|");
				if (v.length != 4) {
					System.out.println(f + ":" + n + ": need 'Top menu|Label|vc or view|class': " + line);
					continue;
				}
				if (TOOL.equals(v[2].trim())) { // a VC's toolbar widget, in the frame's toolbar
					toolBar.add(entry(v[1].trim(), v[2].trim(), v[3].trim()));
					continue;
				}
				JMenu menu = menus.get(v[0].trim());
				if (menu == null) menus.put(v[0].trim(), menu = new JMenu(v[0].trim()));
				menu.add(entry(v[1].trim(), v[2].trim(), v[3].trim()));
			}
		} catch (IOException e) {
			System.out.println("menu file " + f + ": " + e);
		}
	}

	/** The widget of one entry; disabled (with the reason as tooltip) when its class cannot be used. */
	JComponent entry(String label, String kind, final String className) {
		try {
			final Class<?> c = Class.forName(className);
			if (VC.equals(kind) || TOOL.equals(kind)) {
				ViewControllerBase vc = (ViewControllerBase) c.getConstructor(IBrowser.class, EditMenuItem.class)
						.newInstance(frame, new EditMenuItem(label, className));
				JComponent item = vc.getComponent(TOOL.equals(kind) ? ViewControllerBase.TOOLBAR : ViewControllerBase.MENU);
				if (item != null) return item;
				return disabled(label, "no menu item");
			}
			if (VIEW.equals(kind)) {
				c.getConstructor(IBrowser.class);
				JMenuItem item = new JMenuItem(label);
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						openView(c);
					}
				});
				return item;
			}
			return disabled(label, "unknown kind " + kind);
		} catch (ClassNotFoundException | NoClassDefFoundError e) {
			return disabled(label, "not in the build: " + className);
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
			return disabled(label, className + ": " + e.getCause());
		} catch (Exception | LinkageError e) {
			return disabled(label, className + ": " + e);
		}
	}

	/** Builds the view with (IBrowser) and docks it; returns it. */
	public DockingWindow openView(Class<?> c) {
		try {
			DockingWindow view = (DockingWindow) c.getConstructor(IBrowser.class).newInstance(frame);
			frame.dock(view);
			if (view instanceof syrilia.browser.docking.DockingViewParamed) // shows the view for its default parameters
				((syrilia.browser.docking.DockingViewParamed) view).refreshView();
			return view;
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static JMenuItem disabled(String label, String why) {
		JMenuItem item = new JMenuItem(label);
		item.setEnabled(false);
		item.setToolTipText(why);
		return item;
	}
}
