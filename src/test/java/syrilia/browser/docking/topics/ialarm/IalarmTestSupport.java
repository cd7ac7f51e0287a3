/*
 * Gives the integrated alarm tests a private working directory, database access and an automatic
 * closer for message boxes. workdir copies the workdir tree into a temporary directory once per
 * JVM, points the syrilia.workdir property at the copy, rewrites the chosen alarmLight.properties
 * keys and then starts the closer. The closer thread, started at most once, disposes each showing
 * JOptionPane dialog and records its message in MESSAGES. find and waitFor let tests locate
 * components and wait on conditions checked on the event thread.
 */
package syrilia.browser.docking.topics.ialarm;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import support.DataClient;

/**
 * 综合告警各测试共用：工作目录的副本（可改配置）、写库、自动关闭提示框。
 */
public class IalarmTestSupport {

	/** 关掉的提示框里的文字 */
	public static final List<String> MESSAGES = new Vector<String>();
	/**
	 * Keeps the closer thread to one start; read and written only inside synchronized methods.
	 */
	private static boolean started;

	/** 工作目录换成 workdir 的副本，并把 alarmLight.properties 的键改成给定值（"键=值"） */
	public static synchronized void workdir(String... alarmLight) throws IOException {
		// The copy is made only when the property is unset or lacks "ialarmtest", so later calls
		// reuse one copy and property edits persist for later tests in the same JVM.
		if (System.getProperty("syrilia.workdir") == null || !System.getProperty("syrilia.workdir").contains("ialarmtest")) {
			Path dir = Files.createTempDirectory("ialarmtest");
			Path src = new File("workdir").toPath();
			try (Stream<Path> s = Files.walk(src)) {
				// Files.walk yields the root first and parents before children, so each directory
				// exists before its files are copied; the root relativizes to an empty path and
				// maps to dir itself.
				for (Path p : (Iterable<Path>) s::iterator) {
					Path t = dir.resolve(src.relativize(p).toString());
					if (Files.isDirectory(p))
						Files.createDirectories(t);
					else
						Files.copy(p, t);
				}
			}
			System.setProperty("syrilia.workdir", dir.toString());
		}
		// The file must exist in the copy; otherwise FileInputStream throws and no keys are
		// changed.
		File f = new File(System.getProperty("syrilia.workdir"), "conf/cfgfiles/alarmLight.properties");
		Properties p = new Properties();
		try (InputStreamReader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		// Each argument splits at its first '=', so a value may itself contain '='; an argument
		// without '=' throws because substring gets -1.
		for (String kv : alarmLight)
			p.setProperty(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		// Writing back through Properties.store drops the file's original comments and key order.
		try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
			p.store(w, null);
		}
		dismissOptionPanes();
	}

	public static Vector<Vector<agency.message.base.DataUnit>> sql(String sql, Object... params) throws Exception {
		return DataClient.query(sql, params);
	}

	/** 每 200 ms 关掉弹出的 JOptionPane 对话框，记下其文字 */
	public static synchronized void dismissOptionPanes() {
		if (started)
			return;
		started = true;
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(200);
					// The window scan runs on the event thread, where Swing components must be
					// touched.
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows()) {
							// Only dialogs whose first content component is a JOptionPane are
							// closed; other dialogs stay open.
							if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
									&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
								JOptionPane op = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
								MESSAGES.add(String.valueOf(op.getMessage()));
								w.dispose();
							}
						}
					});
				} catch (Exception e) {
					// Exceptions are printed and the loop continues, so one failed pass does not
					// end the dismissing.
					e.printStackTrace();
				}
			}
		}, "dismiss-option-panes");
		// A daemon thread, so the endless loop does not keep the JVM alive after the tests finish.
		t.setDaemon(true);
		t.start();
	}

	/** c 之下第一个 type 类的组件 */
	@SuppressWarnings("unchecked")
	public static <C> C find(java.awt.Container c, Class<C> type) {
		for (java.awt.Component k : c.getComponents()) {
			if (type.isInstance(k))
				return (C) k;
			// Depth-first; a matching subtree is searched twice, once to test and once to return
			// the result.
			if (k instanceof java.awt.Container && find((java.awt.Container) k, type) != null)
				return find((java.awt.Container) k, type);
		}
		return null;
	}

	/** 在事件线程上等到条件成立（最多 ms 毫秒） */
	public static boolean waitFor(long ms, java.util.function.BooleanSupplier cond) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			// The one-element array carries the result out of the lambda, which can capture only
			// effectively final locals.
			final boolean[] ok = new boolean[1];
			SwingUtilities.invokeAndWait(() -> ok[0] = cond.getAsBoolean());
			if (ok[0])
				return true;
			Thread.sleep(100);
		}
		// Reached when ms runs out; with ms at zero or below the condition is not checked at all.
		return false;
	}
}
