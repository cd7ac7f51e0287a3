/*
 * Builds a checkbox menu item for one menu entry and keeps only one checked among all items
 * registered with CMD_Staticc. createComponent creates and registers the item. actionPerformed
 * later unchecks every item CMD_Staticc.getAllMenuItem returns and then checks this one, so it
 * must run after createComponent has set the field.
 */
package syrilia.browser.viewctrls;

import telvenex.CMD_Staticc;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

public class Text1VC extends ViewControllerBase  implements BrowserEventListener{
	JCheckBoxMenuItem checkboxMenuItem = null; 
	JCheckBoxMenuItem checkboxMenuItem1 = null; 
	EditMenuItem emi = null;
	public Text1VC(IBrowser browser, EditMenuItem emi) {
		super(browser,emi);
		this.emi = emi;
	}

	public void browserEventPerformed(BrowserEvent event) {
		
	}

	@Override
	protected JComponent createComponent(EditMenuItem emi, int attrIndex) {

		// Used as the label whenever the menu entry's text is null.
		String title = "静态主题菜单";
		if (emi.getText() != null)
			title = emi.getText();
		
		System.err.println("dev20130105test text==="+title);
		int flagRebuilt = 0;
		int flagSimulate = 0;
		checkboxMenuItem = new JCheckBoxMenuItem(title);

		if(title.equals("拟票审核")){
			checkboxMenuItem.setState(true);
			flagSimulate = 1;
		}
		else
			checkboxMenuItem.setState(false);
		CMD_Staticc.addMenuItem(checkboxMenuItem);
		return checkboxMenuItem;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {

		for(JCheckBoxMenuItem b:CMD_Staticc.getAllMenuItem()){
			b.setState(false);
		}
		
		// Set after the loop so this item ends up checked even though the loop has just unchecked
		// it.
		this.checkboxMenuItem.setState(true);
		
	}

	public static void main(String[] args){
		System.out.println(Math.pow(2,3));
		System.out.println(0);
	}
}
