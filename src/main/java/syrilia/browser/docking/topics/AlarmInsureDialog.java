/*
 * Shows a small borderless strip beside the browser window with one clickable vertical label for
 * each entry in columns. Clicking the alarm-list label opens AlarmInsureTreeDialog with type 1 at
 * the same screen offset. One shared instance lives in the static dialog field.
 * getInstance(Browser) builds it on the first call, and getInstance() only returns whatever
 * exists. closeDialog disposes it and clears the field, so the next getInstance(Browser) builds a
 * fresh one.
 */
package syrilia.browser.docking.topics;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import syrilia.Browser;
import syrilia.browser.docking.topics.alarmtree.AlarmInsureTreeDialog;

public class AlarmInsureDialog extends JDialog{

	private static final long serialVersionUID = 1155011971850611237L;
	private static AlarmInsureDialog dialog = null;
	
	/**
	 * Never creates the dialog, so it returns null until getInstance(Browser) has run, and again
	 * after closeDialog.
	 */
	public static AlarmInsureDialog getInstance(){
		if(dialog != null)
			return dialog;
		else
			return null;
	}
	
	public static AlarmInsureDialog getInstance(Browser browser){
		if(dialog == null)
			dialog = new AlarmInsureDialog(browser);
		return dialog;
	}
	
	private final String[] columns = {
			"<html>告<p>警<p>列<p>表</html>"
			};
	
	private AlarmInsureDialog(final Browser browser){
		// Places the strip 3 pixels right and 125 pixels down from the browser's top-left corner,
		// the same offset later passed to AlarmInsureTreeDialog.
		this.setBounds(browser.getX()+3, browser.getY()+125, 30, 80);
		this.setUndecorated(true);		
		JPanel contentPane = (JPanel)getContentPane();
		contentPane.setLayout(new GridLayout(1,0));
		contentPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		for(int i = 0; i < columns.length; i++){
			final JLabel btn = new JLabel(columns[i]);
			btn.setHorizontalAlignment(JLabel.CENTER);
			btn.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			btn.setBackground(Color.GRAY);
			btn.addMouseListener(new MouseAdapter(){
				@Override
				public void mouseExited(MouseEvent e) {
					btn.setBackground(Color.LIGHT_GRAY);
				}
				@Override
				public void mouseEntered(MouseEvent e) {
					btn.setBackground(Color.GRAY);
				}
				@Override
				public void mouseClicked(MouseEvent e) {
					// The click is matched against the column text itself, so an edit to an entry
					// in columns must be repeated here.
					if(btn.getText().equals("<html>告<p>警<p>列<p>表</html>")){
						AlarmInsureTreeDialog.getInstance(browser.getIBrowser(),1, browser.getX()+3,browser.getY()+125).setVisible(true);
					}
				}
			});
			contentPane.add(btn);
		}
	}
	
	public static void closeDialog(){
		if(dialog != null){
			dialog.dispose();
			dialog = null;
		}
	}

	/**
	 * Builds a dialog directly instead of through getInstance, so closeDialog does not reach this
	 * instance.
	 */
	public static void main(String[] args) {
		new AlarmInsureDialog(null).setVisible(true);
	}

}
