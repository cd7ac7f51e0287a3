/*
 * Opens one configuration window holding a tabbed pane, reached through getInstance, which builds
 * the frame lazily and keeps it in a static field. The constructor fills the content pane, centres
 * the 900 by 600 frame on the screen and shows it. Closing the window clears the static field, so
 * the next getInstance call builds and shows a fresh frame.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class MainFrame extends JFrame{
	private ConfigTabbedPane	tabbedpane		= null;
	private JPanel	contentpanel	= null;
	private static MainFrame instance = null;
	public void setInstance(MainFrame instance) {
		MainFrame.instance = instance;
	}
	private MainFrame() {
		initlize();
		this.setTitle("综合智能分析与告警运行配置工具");
		//根据屏幕分辨率将窗口居中显示
		Dimension thescreen = Toolkit.getDefaultToolkit().getScreenSize();
		int width = 900;
		int height = 600;
		
		// Centring example: on a 1920 by 1080 screen the origin is ((1920-900)/2, (1080-600)/2) =
		// (510, 240).
		this.setBounds(((int)thescreen.getWidth() - width)/2, ((int)thescreen.getHeight() - height)/2, width, height);
		
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// The shared reference is cleared here; the close operation disposes the frame.
				instance = null;
			}
		});
		this.setVisible(true);
	}
	public static MainFrame getInstance(){
		if (instance == null) {
			instance = new MainFrame();
		}
		return instance;
	}
	public void initlize(){
		if (tabbedpane == null) {
			tabbedpane = new ConfigTabbedPane(this);
		}
		if (contentpanel == null) {
			contentpanel = new JPanel();
			contentpanel.setLayout(new BorderLayout());
			contentpanel.add(tabbedpane, BorderLayout.CENTER);
		}
		this.getContentPane().add(contentpanel, BorderLayout.CENTER);
	}
	public static void main(String args[]){
		MainFrame.getInstance();
	}
}
