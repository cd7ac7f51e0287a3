/*
 * Edits the fault panel's refresh interval with one labelled text field. initPanelEveryTime fills
 * the field from the stored property, clamped to 1000–50000 ms, or from the default 3000.
 * checkInput parses the field and stores the raw text under the same key RealtimeRTUFaultPanel
 * reads.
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

public class RealtimeRTUFaultPropertyPanel extends EmbeddablePanelPropertyContainer{

	private static final long serialVersionUID = 4847333985853591386L;

	/**
	 * Value shown in the field when no property has been stored.
	 */
	int sleepInterval = 3000;
	
	ObjectProperties properties = null;
	
	private JPanel jPanel = null;

	private JLabel jLabel = null;

	private JTextField jTextField = null;
    
	public RealtimeRTUFaultPropertyPanel() {
		initialize();
	}

	public void initialize(){
		this.setLayout(new BorderLayout());
		this.add(getJPanel(),java.awt.BorderLayout.CENTER);
		this.setSize(this.getPreferredSize());		
	}
	
	/**
	 * Returns false without touching the properties when the text is not an integer.
	 */
	public boolean checkInput() {
		String strSleepInterval = jTextField.getText();
		try{
			sleepInterval = Integer.parseInt(strSleepInterval);
			if(properties == null){
				properties = new ObjectProperties();
			}
			// Stores the unclamped text, so "200" is saved as typed and is raised to 1000 only
			// when a panel reloads it.
			properties.setProperty("REALTIMERTUFAULT_SLEEPINTERVAL",strSleepInterval);
			return true;
		}catch(NumberFormatException ex){
			ex.printStackTrace();
			return false;
		}  
	}

	public ObjectProperties getProperties() {
		return this.properties;
	}

	public Object getProperty(String key) {
		if(properties != null){
			return properties.getProperty(key);
		}else{
			return null;
		}
	}

	/**
	 * Reloading first makes the field show the stored value after clamping.
	 */
	public void initPanelEveryTime() {
		if(properties != null){
			this.reloadProperties();
		}
		
		jTextField.setText(""+sleepInterval);		
		
	}

	/**
	 * Only keeps the reference; the next initPanelEveryTime reads the interval from it.
	 */
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;		
	}

	public void setProperty(String strKey, Object value) {
		if(properties == null){
			this.properties = new ObjectProperties();
		}
		this.properties.setProperty(strKey,value);		
	}
	
	private void reloadProperties(){
		// The key must match RealtimeRTUFaultPanel.PROPERTYNAME_SLEEPINTERVAL for the two panels
		// to share the value.
		String strSleepInterval = (String)this.properties.getProperty("REALTIMERTUFAULT_SLEEPINTERVAL");
		if(strSleepInterval!=null && strSleepInterval.length()>0){
			try{
				int newInterval = Integer.parseInt(strSleepInterval);
				if(newInterval<1000){
					newInterval = 1000;
				}else if(newInterval>50000){
					newInterval = 50000;
				}
				sleepInterval = newInterval;
			}catch(NumberFormatException ex){
				ex.printStackTrace();
			}
		}       
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints1.insets = new java.awt.Insets(0,0,0,0);
			// Internal padding widens the text field, which otherwise starts with no columns and
			// would be very narrow.
			gridBagConstraints1.ipadx = 80;
			gridBagConstraints1.weightx = 1.0D;
			jLabel = new JLabel();
			jLabel.setText("刷新间隔(毫秒)");
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(jLabel, new GridBagConstraints());
			jPanel.add(getJTextField(), gridBagConstraints1);
		}
		return jPanel;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
		}
		return jTextField;
	}
	
}
