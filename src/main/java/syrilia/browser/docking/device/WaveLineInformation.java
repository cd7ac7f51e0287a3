/*
 * Swing panel holding one button. A click builds a command line from the `ipAdress` entry in
 * alarmLight.properties, attaches "?" plus the fault id, and starts it as an external process.
 * `setFaultID` must be called before the click for the right id to be sent.
 */
package syrilia.browser.docking.device;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import syrilia.SystemConfig;

public class WaveLineInformation extends JComponent {

	private String faultID="";
	
	private final String DEFAULT_TITLE = "、波形界面";
	private TitledBorder border = BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray),
			"", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("宋体",
					Font.BOLD, 16));
	
	public WaveLineInformation() {
		super();
		initComponent();
		
	}
	public void setFaultID(String id){
		this.faultID=id;
	}

	private void initComponent() {

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBorder(border);
		
		JPanel jp=new JPanel();
		
		JButton btn=new JButton("曲线生成");
		jp.add(btn);
		
		btn.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				doOk();
			}});
		
		this.add(jp,BorderLayout.CENTER);
		
	}
	
	private void doOk(){
		
		// Runs the command-building and launch later on the event dispatch thread, after the
		// current click event finishes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					String path=SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("ipAdress");
					// A missing property becomes the text "null", which is then split like any
					// other value.
					String base=String.valueOf(path);
					List<String> cmd=new ArrayList<String>();
					StringTokenizer st=new StringTokenizer(base);
					while(st.hasMoreTokens()){
						cmd.add(st.nextToken());
					}
					String query="?"+faultID;
					if(cmd.isEmpty() || Character.isWhitespace(base.charAt(base.length()-1))){
						cmd.add(query);
					}else{
						int last=cmd.size()-1;
						cmd.set(last, cmd.get(last)+query);
					}
					Runtime.getRuntime().exec(cmd.toArray(new String[cmd.size()]));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}

		
	public void setTitle(String t) {
		border.setTitle(t + DEFAULT_TITLE);
	}
	
}
