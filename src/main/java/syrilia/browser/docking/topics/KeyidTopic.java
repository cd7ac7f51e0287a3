/*
 * Shows a form where a key id typed as text is decoded into its table id, table name, field id,
 * field name and record id. The read button builds a KeyID from the first field's text and writes
 * each decoded part into its own field; the other five fields are only targets that read
 * overwrites. The one-argument constructor adds this form to the centre of the docking view, while
 * the four-argument one leaves the view empty.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.KeyID;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.gui.component.EditPopupMenuTextField;

public class KeyidTopic extends DockingBorderLayoutView {
	private static final long serialVersionUID = -3625137585049095045L;
	/**
	 * Created with the instance so the listener built in getContentPane can reach them.
	 */
	private JButton read = new JButton("read");
	private EditPopupMenuTextField keyIDText = new EditPopupMenuTextField();
	private EditPopupMenuTextField tableIDText = new EditPopupMenuTextField();
	private EditPopupMenuTextField tableNameText = new EditPopupMenuTextField();
	private EditPopupMenuTextField fieldIDText = new EditPopupMenuTextField();
	private EditPopupMenuTextField fieldNameText = new EditPopupMenuTextField();
	private EditPopupMenuTextField recordIDText = new EditPopupMenuTextField();
	/**
	 * @param id
	 * @param resourceIcon
	 * @param component
	 * @param browser
	 */
	public KeyidTopic(String id, Icon resourceIcon, Component component, IBrowser browser) {
		super(id, resourceIcon, component, browser);
	}

	public KeyidTopic(IBrowser browser) {
		// Passes a null id, icon and component to the docking view, then fills its centre with the
		// form.
		this(null, null, null, browser);
		this.add(getContentPane(), BorderLayout.CENTER);
	}
	
	private JPanel getContentPane(){
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		// Six rows of equal height, one per text field, in the order they are added below.
		JPanel centerPanel = new JPanel(new GridLayout(6, 1));
		
		Box keyidBox  = Box.createHorizontalBox();
		keyidBox.add(new JLabel("key id:    "));
		keyidBox.add(keyIDText);
		centerPanel.add(keyidBox);
		
		Box tableIDBox = Box.createHorizontalBox();
		tableIDBox.add(new JLabel("tableID id:"));
		tableIDBox.add(tableIDText);
		centerPanel.add(tableIDBox);
		
		Box tableNameBox = Box.createHorizontalBox();
		tableNameBox.add(new JLabel("table name:"));
		tableNameBox.add(tableNameText);
		centerPanel.add(tableNameBox);
		
		Box fieldIDBox = Box.createHorizontalBox();
		fieldIDBox.add(new JLabel("field id:  "));
		fieldIDBox.add(fieldIDText);
		centerPanel.add(fieldIDBox);
		
		Box fieldNameBox = Box.createHorizontalBox();
		fieldNameBox.add(new JLabel("field name:"));
		
		
		fieldNameBox.add(fieldNameText);
		
		centerPanel.add(fieldNameBox);
		
		Box recordIDBox = Box.createHorizontalBox();
		recordIDBox.add(new JLabel("recode id: "));
		recordIDBox.add(recordIDText);
		centerPanel.add(recordIDBox);
		
		panel.add(centerPanel, BorderLayout.CENTER);
		panel.add(read, BorderLayout.SOUTH);
		
		read.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The KeyID is built from the raw text; if a getter below throws
				// MidLayerAccessException the trace is printed, fields set before that getter keep
				// their new values and later fields keep their old ones.
				KeyID keyID = new KeyID(keyIDText.getText());
				try {
					tableIDText.setText(String.valueOf(keyID.getTableID()));
					tableNameText.setText(keyID.getTableName());
					fieldIDText.setText(String.valueOf(keyID.getFieldID()));
					fieldNameText.setText(keyID.getFieldName());
					recordIDText.setText(String.valueOf(keyID.getRecordIDWithoutRegionID()));
				} catch (MidLayerAccessException e1) {
					e1.printStackTrace();
				}
			}
		});
		
		return panel;
	}

	/**
	 * Runs the form alone in a 640 by 480 frame with a null browser, exiting the process when the
	 * frame closes.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(640, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.setContentPane(new KeyidTopic(null));
		frame.setVisible(true);
	}

}
