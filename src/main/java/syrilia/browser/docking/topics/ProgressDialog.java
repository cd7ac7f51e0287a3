/*
 * Shows a modal loading dialog with an indeterminate progress bar over a stretched background
 * image, parented to the browser's ancestor frame. The constructor already makes it visible from a
 * separate thread, because setVisible(true) on a modal dialog blocks its caller until the dialog
 * closes; showProgress does the same through a SwingWorker.
 */
package syrilia.browser.docking.topics;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.gui.component.SwingUtil;

public class ProgressDialog extends JDialog {
	public ProgressDialog(IBrowser browser) {
		super(browser.getAncestorFrame(), "页面加载中", true);
		setLayout(new BorderLayout());
		setResizable(false);
		setDefaultLookAndFeelDecorated(false);
		
		BackgroundPanel panel = new BackgroundPanel();
		// With a null layout, the label and bar sit at fixed positions inside the 420 by 160
		// dialog.
		panel.setLayout(null);
		JLabel lb = new JLabel("正在载入画面");
		lb.setBounds(10, 50, 100, 30);
		panel.add(lb);
		
		JProgressBar pb = new JProgressBar(0,100);
		pb.setBounds(10, 80, 380 , 30);
		pb.setIndeterminate(true);
		panel.add(pb);
		add(panel,BorderLayout.CENTER);
		setSize(420, 160);
		
		// 把窗口移动到父窗口的中央后显示
		final Thread thread = new Thread(new Runnable(){
			@Override
			public void run(){
				SwingUtil.centerWindow(ProgressDialog.this);
				setVisible(true);
			}
		});
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}
	
	public void showProgress() {
		// Every call creates a new pool that shuts down once its task ends. Only one task is submitted to it.
		ExecutorService executor = Executors.newFixedThreadPool(8);
		executor.submit(new ShowProgressTask());
		executor.shutdown();
	}
	
	
	
	public static void main(String args[]) {
		ProgressDialog p = new ProgressDialog(null);
		p.setVisible(true);
	}
	
	
	class BackgroundPanel extends JPanel{
		@Override
		public void paintComponent(Graphics g){		
			super.paintComponent(g);
			// The image is fetched through UtilIcon on every paint and scaled to the panel's
			// current size.
			g.drawImage(UtilIcon.createIcon("DefaultTitleBackground.jpg").getImage(), 0, 0,this.getWidth(),this.getHeight(),this);
		}
	}
	class ShowProgressTask extends SwingWorker<String, String>{
		@Override
		protected String doInBackground() throws Exception {
			// Runs on the pool thread, which then stays blocked while the modal dialog is open.
			ProgressDialog.this.setVisible(true);
			return "";
		}
	}
}
