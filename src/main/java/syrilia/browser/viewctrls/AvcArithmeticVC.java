/*
 * Toolbar control for choosing the automatic voltage control algorithm from a combo box. The
 * constructor reads the algorithm list from App_Avc_Arithmetic in
 * pro_PublicParamConfig.properties. It reads the saved selection index from
 * Current_App_Avc_Arithmetic in mgrconfig.properties. createComponent builds the combo box once,
 * and it must run before any selection event, since that is where the switcher is assigned. The
 * label and combo box are visible only while the current app is named 自动电压控制, and app-change
 * events toggle this. Choosing an item writes its index back to mgrconfig.properties under
 * conf/mmifiles.
 */
package syrilia.browser.viewctrls;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.ChangeAppEvent;

import support.SystemConfig;

/**
 * 自动电压控制算法选择
 * @see 该VC取读取mgrconfig.properties文件的Current_App_Avc_Arithmetic字段，保存为当前算法的下标
 * <br>
 * 需要：<br>
 * 1、pro_PublicParamConfig.properties中配置有App_Avc_Arithmetic即可<br>
 *
 */
public class AvcArithmeticVC extends ViewControllerBase implements BrowserEventListener, ItemListener
{
	/**
	 * This field is static, so it is shared by all instances. Each constructor call replaces it,
	 * and every selection writes the whole set back to disk.
	 */
	private static Properties p = new Properties();
	private static String path = "mgrconfig.properties"; 

	/**
	 * This field is also static and is loaded again in each constructor, so repeated loads merge
	 * into one object, with later values overwriting earlier ones.
	 */
	private static Properties addProperties = new Properties();
	private static final String sFile = "pro_PublicParamConfig.properties";
	
	private String[] avc_Arithmetic;		//算法列表
	private String sCurrentArithmetic;		//默认算法
	
	private JComboBox avcArithmeticSwitcher = null;

	private JPanel panel = null;
	private JLabel  label = null;
	
	/**
	 * Default constructor.
	 * 
	 * @param browser					IBrowser
	 * @param menuCfg					EditMenuItem
	 */
	public AvcArithmeticVC(IBrowser browser, EditMenuItem menuCfg) {
		super(browser, menuCfg);
		
		//addBrowserEventListener
		browser.addBrowserEventListener(this, ChangeAppEvent.CHANGE_APP);
		

		InputStream in = SystemConfig.getConfigFileInputStream(sFile);
		try {
			addProperties.load(in);
			// Properties.load reads bytes as ISO8859-1, so each value is turned back into its raw
			// bytes and re-decoded as GB2312 to recover Chinese text. With these two fixed
			// encoding names, the re-decoding branch below always runs.
			String sType = "GB2312";
			String sCode = "ISO8859-1";
            if (sType == null || sType.length() == 0) {
            	sType = "ISO8859-1";
            }

            if (!sCode.equals(sType)) {
                Enumeration p = addProperties.keys();
                while (p.hasMoreElements()) {
                    String key = (String) p.nextElement();
                    String value = new String(addProperties.getProperty(key).getBytes(sCode), sType);
                    addProperties.setProperty(key, value);
                }
            }
			
			// The list is split on the full-width semicolon ；, not the ASCII one; for example,
			// "A；B；C" gives three entries. If the key is absent, getProperty returns null and the
			// split throws out of the constructor.
			avc_Arithmetic = addProperties.getProperty("App_Avc_Arithmetic").split("；");
			in.close();
		} catch (IOException e2) {
		}
		
		
		// The MMI copy of mgrconfig.properties is preferred, and the local/ config copy is used
		// only when that copy is null or empty.
		p =SystemConfig.getMMiProperties(path);
		if(p==null || p.size()==0){
			p = SystemConfig.getConfigFileProperties("local/"+path);
		}		
		//获取默认算法下标
		sCurrentArithmetic = p.getProperty("Current_App_Avc_Arithmetic");
	}


	/**
	 * Listener method executed when the item state changed of the combobox.
	 */
	public void itemStateChanged(ItemEvent e) {
		// The item text is kept in the field, but the index is what gets saved; for example,
		// choosing the third entry stores "2".
		sCurrentArithmetic = avcArithmeticSwitcher.getSelectedItem().toString();
		String sFilePath = SystemConfig.getSystemWorkingDir() + "/conf/mmifiles/"+path;
        File file = new File(sFilePath);
        
        // The index is stored as a decimal string, the form that createComponent parses back with
        // parseInt.
        p.setProperty("Current_App_Avc_Arithmetic", avcArithmeticSwitcher.getSelectedIndex()+"");
        FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			// Properties.save writes the whole property set into the file, with the given text as
			// a header comment. JComboBox fires both a DESELECTED and a SELECTED event for one
			// change, and this method writes the file on each of them.
			p.save(out, "AvcArithmeticVCRefresh");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
        
	}

	protected JComponent createComponent(EditMenuItem menuCfg, int viewId) 
	{
		// The app name is read up front so that the initial visibility matches the app that is
		// current when the component is created.
		String appName = browser.getContextManager().getCurrentApp().getAppName();
		// 1: 工具栏视图
		if (viewId == TOOLBAR) 
		{
			panel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,0)); 
			label = new JLabel("算法");
    		// The combo box is built only on the first call. A later toolbar call creates a new
    		// panel and label and returns that panel without the combo box.
    		if (avcArithmeticSwitcher == null) 
    		{
				DefaultComboBoxModel model = new DefaultComboBoxModel(avc_Arithmetic);
				avcArithmeticSwitcher = new JComboBox(model);
				avcArithmeticSwitcher.setFont(new java.awt.Font(avcArithmeticSwitcher.getFont().getName(),Font.BOLD,avcArithmeticSwitcher.getFont().getSize()+1));

				int iCurrentArithmetic;
				
				// A missing or non-numeric saved value falls back to index 0, the first algorithm;
				// for example, "1" selects the second entry.
				try{
					iCurrentArithmetic = Integer.parseInt(sCurrentArithmetic);
				}catch(NumberFormatException  nfe){
					System.err.println("信息提示：================请在mgrconfig.properties文件配置算法中配置默认的算法选项");
					iCurrentArithmetic = 0;
				}
				
				avcArithmeticSwitcher.setSelectedIndex(iCurrentArithmetic);
				// The listener is added after the initial selection, so restoring the saved index
				// does not write back to the file.
				avcArithmeticSwitcher.addItemListener(this);
				
				panel.add(label);
				panel.add(avcArithmeticSwitcher);
				
				//仅自动电压控制应用模式显示
				if(appName.equals("自动电压控制"))
				{
					label.setVisible(true);
					avcArithmeticSwitcher.setVisible(true);
				}
				else
				{
					label.setVisible(false);
					avcArithmeticSwitcher.setVisible(false);
				}
				panel.updateUI();
    		}
			return panel;
		}
       else {
    		// Only the toolbar view is built; any other view id gets null.
    		return null;
    	}
	}



	public void browserEventPerformed(BrowserEvent evt)
	{
		// Other event types are ignored, and an app change only toggles visibility and refreshes
		// the panel.
		if(evt instanceof ChangeAppEvent)
		{
			ChangeAppEvent appEvt = (ChangeAppEvent)evt;
			String appName = appEvt.getNewApp().getAppName();
			//仅自动电压控制应用模式显示
			if(appName.equals("自动电压控制"))
			{
				// The null checks cover an app change that arrives before createComponent has
				// built the widgets.
				if(label!=null)
				label.setVisible(true);
				if(avcArithmeticSwitcher!=null)
				avcArithmeticSwitcher.setVisible(true);
			}
			else
			{
				if(label!=null)
				label.setVisible(false);
				if(avcArithmeticSwitcher!=null)
				avcArithmeticSwitcher.setVisible(false);
			}
			if(panel!=null)
			panel.updateUI();
		}
		
	}

}
