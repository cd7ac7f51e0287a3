/*
 * Panel that lists the texts of the plain text boxes on the browser's current flat and filters
 * that list as the user types. Typed text classed as Chinese is matched as a substring of each
 * entry; other text is matched against each entry's pinyin and pinyin initials. The search button
 * locates the figure whose text equals the selected entry. It then cancels the highlight after
 * five seconds on a background thread. searchData is captured once at construction, so later edits
 * to the flat are not seen.
 */
package syrilia.browser.docking;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import syrilia.IBrowser;
import syrilia.browser.docking.topics.AlarmLocatorAndTag;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigTextbox;

import support.PinYinTool;

public class TextSearchPanel extends JPanel implements DocumentListener,
		ActionListener {

	private JTextField textField = new JTextField();
	/**
	 * Every search filters this snapshot in its original order.
	 */
	private Vector<String> searchData = new Vector<String>();
	private DefaultListModel model = new DefaultListModel();
	private IBrowser browser;
	
	/**
	 * displays search result.
	 */
	private JList list;
	
	public TextSearchPanel(IBrowser browser) {
		this.setLayout(new BorderLayout());

		this.browser = browser;

		// The list starts with every entry shown.
		searchData = createSearchData();
		for(String msg : searchData){
			model.addElement(msg);
		}
		
		list = new JList(model);

		// init components.
		this.add(textField, BorderLayout.NORTH);
		// Each insert or removal in the field starts a new search; attribute-only changes do
		// nothing.
		this.textField.getDocument().addDocumentListener(this);

		this.add(textField, BorderLayout.NORTH);
		this.add(new JScrollPane(list), BorderLayout.CENTER);

		// init south panel.
		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
		JButton searchButton = new JButton("search");
		searchButton.addActionListener(this);
		southPanel.add(searchButton);
		this.add(southPanel, BorderLayout.SOUTH);
	}

	/**
	 * creates search data.
	 */
	private Vector<String> createSearchData(){
		// FigDTextbox instances are excluded even though they are FigTextbox subclasses; null and
		// empty texts are skipped, and duplicates are kept.
		ArrayList<Fig> figs = browser.getCurrentFigLay().getCurrentFlat().getFigs();
		Vector<String> res = new Vector<>();
		for(Object obj : figs){
			if(obj instanceof FigTextbox && !(obj instanceof FigDTextbox)){
				String msg = ((FigTextbox) obj).getTextString();
				if(msg != null && !msg.equals("")){
					res.add(msg);
				}
			}
		}
		
		return res;
	}
	
	/**
	 * does search on the event dispatch thread.
	 */
	private void search(){
		// Filtering is queued on the event dispatch thread so that the model changes happen there;
		// the text is read when the task runs, not when the event fired.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				
				String textStr = textField.getText();
				// judge input is Chinese or other
				boolean isCnChar = isCnChar(textStr);
				String tmp = textStr;
				
				Vector<Object> searchRes = new Vector<>();
				
				for(String str : searchData){

					if(isCnChar){
						resolveCnChar(tmp, str, searchRes);
					}
					else{
						resolveOtherChar(tmp, str, searchRes);
					}

				}
				
				model.clear();
				// add data.
				if(searchRes.size() == 0 && textField.getText().length() == 0){
					for(String str : searchData){
						model.addElement(str);
					}
				}
				else{

					for(Object obj : searchRes){
						model.addElement(obj);
					}
				}
				
			}
		});
	}
	
	/**
	 * resolve 
	 * @param textStr user input string.
	 * @param temple text string in figlay.
	 * @param searchRes search result.
	 */
	private void resolveCnChar(String textStr, Object temple, Vector<Object> searchRes){
		// Chinese string to compare.
		Pattern p = Pattern.compile(Pattern.quote(textStr));
		// Pattern.quote makes the input literal, so characters such as '.' or '(' match only
		// themselves, and find() acts as a plain substring test.
		if(p.matcher(temple.toString()).find()){
			searchRes.add(temple);
		}
	}
	
	private void resolveOtherChar(String keyword, Object temple, Vector<Object> searchRes){
		// compare on pin yin and pin yin head characters
		String[] headStr = PinYinTool.getPinYinHeadChar(temple.toString());
		// The loop runs over headStr's length and reads pinYin at the same index j; the first
		// match on either the full spelling or the initials adds the entry.
		String[] pinYin = PinYinTool.getPinYin(temple.toString());
		for(int j = 0; j < headStr.length; j++){

			Pattern pattern = Pattern.compile(Pattern.quote(keyword));
			
			// pattern pin yin
			boolean isFind = pattern.matcher(pinYin[j]).find();
			if(isFind){
				// find.
				searchRes.add(temple);
				// break the loop because
				// the string only needs to add once.
				break;
			}
			
			// pattern head string
			isFind = pattern.matcher(headStr[j]).find();
			if(isFind){
				searchRes.add(temple);
				break;
			}

		}	
	}
	
	/**
	 * Input counts as Chinese only when its first pinyin conversion differs from the input itself;
	 * a null or empty conversion counts as non-Chinese. If "abc" converts to "abc", the result is
	 * false.
	 */
	private boolean isCnChar(String textStr){
		String[] pinYin = PinYinTool.getPinYin(textStr);
		if(pinYin == null){
			return false;
		}
		if(pinYin.length >= 1){
			if(pinYin[0].equals(textStr)){
				return false;
			}
			else{
				return true;
			}
		}
		else{
			return false;
		}
	}
	
	@Override
	public void removeUpdate(DocumentEvent e) {
		search();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {

	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		search();
	}

	/**
	 * Opens an empty frame; no TextSearchPanel is added to it.
	 */
	public static void main(String[] args){
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		
		frame.setSize(400, 400);
		frame.setVisible(true);
	}

	/**
	 * locates the target when user selects.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Targets are matched by text, so when two text boxes share the same text, the first one
		// in the flat's figure list is located.
		Object obj = list.getSelectedValue();
		if(obj == null){
			return ;
		}
		String msg = obj.toString();
		
		// find the target.
		ArrayList<Fig> figs = browser.getCurrentFigLay().getCurrentFlat().getFigs();
		FigTextbox target = null;
		for(Object temp : figs){
			if(temp instanceof FigTextbox && !(temp instanceof FigDTextbox)){
				FigTextbox tmp2 = (FigTextbox)temp; 
				if(msg.equals(tmp2.getTextString())){
					target = tmp2;
					break;
				}
			}
		}
		
		if(target == null){
			return ;
		}
		// locate the target.
		AlarmLocatorAndTag.locate(browser, target.getId());
		// The five-second wait runs off the event thread, and cancelLocate is then called from
		// that background thread. Each click starts its own timer.
		Thread thread = new Thread(){
			public void run() {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// cancel highlight display.
				browser.cancelLocate();
			};
		};
		
		thread.start();
	}
}
