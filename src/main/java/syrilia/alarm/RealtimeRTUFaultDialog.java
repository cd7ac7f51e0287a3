/*
 * Hosts a RealtimeRTUFaultPanel under a row holding a seconds spinner and a confirm button.
 * Pressing the button checks the seconds, converts them to milliseconds for the panel and starts
 * its refresher; closing the window stops it. The dialog shows itself at the end of initialize, so
 * building it displays it, and a modal dialog blocks its constructor until it is closed.
 */
package syrilia.alarm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import support.CustomUtilities;

public class RealtimeRTUFaultDialog extends JDialog {
	private JSpinner               jSpinnerInterval = new JSpinner();
	private JButton                jButtonInterval = new JButton();
	private RealtimeRTUFaultPanel  realtimeRTUFaultPanel = null;
	public RealtimeRTUFaultDialog() {
		super();
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public RealtimeRTUFaultDialog(JFrame parent, boolean modal) {
		super(parent, modal);
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void processWindowEvent(WindowEvent e) {
		// The superclass handles the event first, and the refresher is stopped only on a closing
		// request.
		super.processWindowEvent(e);
		if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			stopRefresher();
		}
	}
	public void jButtonIntervalAction() {
		try {
			int value = ((Integer)jSpinnerInterval.getValue()).intValue();
			// The accepted range is 1 to 3600 seconds; for 5 the panel gets 5000 ms.
			if (value <= 0) {
				JOptionPane.showMessageDialog(this, "刷新时间间隔必须为正数");
				return;
			} else if (value > 3600) {
				JOptionPane.showMessageDialog(this, "刷新时间间隔过大");
				return;
			} else {
				realtimeRTUFaultPanel.setSleepInterval(value * 1000);
				// This button action is the only place where the dialog itself starts the
				// refresher.
				startRefresher();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	private void initialize() throws java.lang.Exception {
		BorderLayout theBorderLayout;
		theBorderLayout = new BorderLayout();
		this.getContentPane().setLayout(theBorderLayout);
		JLabel label = new JLabel();
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		label.setText("刷新间隔(秒)");
		jButtonInterval.setToolTipText("重置刷新间隔");
		jButtonInterval.setText("确定");
		jSpinnerInterval.setPreferredSize(new Dimension(100,22));
		jSpinnerInterval.setToolTipText("更改刷新间隔");
		topPanel.add(label);
		topPanel.add(jSpinnerInterval);
		topPanel.add(jButtonInterval);
		// The panel is created before the spinner is set because the spinner's starting value
		// comes from it.
		realtimeRTUFaultPanel = new RealtimeRTUFaultPanel();
		// 时间刷新间隔
		jSpinnerInterval.setValue(new Integer(realtimeRTUFaultPanel.getSleepInterval() / 1000));
		this.getContentPane().add(topPanel,BorderLayout.NORTH);
		this.getContentPane().add(realtimeRTUFaultPanel,BorderLayout.CENTER);
		this.setTitle("实时RTU故障监视");
		this.setSize (800, 600);
		CustomUtilities.centerWindow(this);
		
		jButtonInterval.addActionListener(
			new ActionListener() { 
				public void actionPerformed(ActionEvent e) { 
					jButtonIntervalAction();
				}
			}
		);
		// The listener is added first, because a modal dialog's setVisible blocks until it closes.
		this.setVisible(true);
	}
	public void startRefresher() {
		if(realtimeRTUFaultPanel != null)
			realtimeRTUFaultPanel.startRefresher();
	}
	public void stopRefresher() {
		if(realtimeRTUFaultPanel != null)
			realtimeRTUFaultPanel.stopRefresher();
	}
}
