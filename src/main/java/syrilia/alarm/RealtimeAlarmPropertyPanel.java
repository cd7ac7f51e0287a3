/*
 * Edits the realtime alarm refresh interval as text and keeps it in an ObjectProperties under
 * RealtimeAlarmPanel.PROPERTYNAME_SLEEPINTERVAL, the key the alarm panel reads. initPanelEveryTime
 * loads any stored value, clamped to 1000..50000, into the text field, and checkInput parses the
 * field and writes the raw text back. The constructor builds the field and its panel through the
 * lazy getters, so jTextField is set before any other method runs.
 */
package syrilia.alarm;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class RealtimeAlarmPropertyPanel extends EmbeddablePanelPropertyContainer  {
	private static final long serialVersionUID = 3949714044661615861L;

	/**
	 * Last parsed or reloaded interval in milliseconds, shown in the field by initPanelEveryTime.
	 */
	int sleepInterval = 3000;
	
	ObjectProperties properties = null;
	
	private JPanel jPanel = null;
	private  JLabel  jLabel   =  null;
	private  JTextField  jTextField   =  null;
public RealtimeAlarmPropertyPanel() {
	initialize();
}
public void initialize() {
	this.setLayout(new BorderLayout());
	this.add(getJPanel(), BorderLayout.CENTER);
	this.setSize(getPreferredSize());
}
public boolean checkInput() {
	String sleepIntervalValue = jTextField.getText();
	try {
		// Only parseability is checked here: 500 is accepted and stored as typed, and it becomes
		// 1000 only when the value is reloaded.
		sleepInterval = Integer.parseInt((sleepIntervalValue));
		if (properties == null) {
			properties = new ObjectProperties();
		}
		// The typed text is stored, not the parsed number, so the String cast in reloadProperties
		// reads it back.
		properties.setProperty(RealtimeAlarmPanel.PROPERTYNAME_SLEEPINTERVAL, sleepIntervalValue);
	} catch (NumberFormatException e) {
		e.printStackTrace();
		// A failed parse leaves both sleepInterval and properties as they were.
		return false;
	}
	return true;
}
public ObjectProperties getProperties() {
	return this.properties;
}
public Object getProperty(String name) {
	if (properties != null) {
		return properties.getProperty(name);
	}
	else return null;
}
public void initPanelEveryTime() {
	if(this.properties != null)
		reloadProperties();
	// Shows the clamped interval, or the last known one when no properties exist.
	this.jTextField.setText("" + sleepInterval);
}
public void setProperties(ObjectProperties properties) {
	// Unlike the alarm panel's setProperties, this does not reload; initPanelEveryTime does.
	this.properties = properties;
}
public void setProperty(String name, Object value) {
	// 初始化嵌入面板属性
	if (properties == null) {
		properties = new ObjectProperties();
	}
	properties.setProperty(name, value);
}


private void reloadProperties() {
	String intervalText = (String)properties.getProperty(RealtimeAlarmPanel.PROPERTYNAME_SLEEPINTERVAL);
	if(intervalText != null && intervalText.length() > 0) {
		try {
			int interval = Integer.parseInt(intervalText);
			// This is the same clamp as in RealtimeAlarmPanel.reloadProperties, so the field shows
			// the interval that panel will use.
			if(interval < 1000)
				interval = 1000;
			else if(interval > 50000)
				interval = 50000;
			sleepInterval = interval;
		}
		catch(NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
/**
 * This method initializes jPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getJPanel() {
	if(jPanel == null) {
		GridBagConstraints  gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints1.insets  =  new Insets(0,  0,  0,  0);
		// The text field gets 80 pixels of extra width and its column takes all spare horizontal
		// space, while the label uses default constraints.
		gridBagConstraints1.ipadx  =  80;
		gridBagConstraints1.weightx = 1.0;
		jLabel  =  new JLabel();
		jLabel.setText("刷新间隔(毫秒)");
		jPanel = new JPanel();
		jPanel.setLayout(new GridBagLayout());
		jPanel.add(jLabel,  new GridBagConstraints());
		jPanel.add(getJTextField(),  gridBagConstraints1);
	}
	return jPanel;
}
/**
 * This method initializes jTextField	
 * 	
 * @return javax.swing.JTextField	
 */
private JTextField getJTextField() {
	if(jTextField == null) {
		jTextField = new JTextField();
	}
	return jTextField;
}

}
