package syrilia.browser.docking.topics;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import syrilia.IBrowser;
import syrilia.IBrowserManager;

/**
 * 直调系统监视方案对话框. "add" (新建主题) and "save" (保存方案) ask for the scheme name and one
 * layout (.cclt) name per browser frame, then hand them to the console (setCCLTValue, saveCCLT),
 * which writes the layouts and the scheme item; with a tree node it shows that scheme's values.
 */
public class AddGuardModeItemDlg extends JDialog {

	private final CompositeCapacityAlarmTopic topic;
	final JTextField nameField = new JTextField(20);
	final List<JTextField> ccltFields = new ArrayList<JTextField>();
	final JButton okBtn = new JButton("确定");

	public AddGuardModeItemDlg(IBrowser browser, String title, CompositeCapacityAlarmTopic topic, String mode) {
		// Without a browser the dialog has no owner.
		super(browser == null ? null : browser.getAncestorFrame(), title);
		this.topic = topic;
		int n = IBrowserManager.getInstance().getBaseFrameCount();
		// One extra grid row holds the scheme name. There is one layout field per base frame, in
		// frame order.
		JPanel form = new JPanel(new GridLayout(n + 1, 2, 4, 4));
		form.add(new JLabel("方案名称:"));
		form.add(nameField);
		for (int i = 0; i < n; i++) {
			JTextField f = new JTextField();
			ccltFields.add(f);
			form.add(new JLabel("屏幕" + (i + 1) + "布局文件:"));
			form.add(f);
		}
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		JButton cancelBtn = new JButton("取消");
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel btns = new JPanel();
		btns.add(okBtn);
		btns.add(cancelBtn);
		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(btns, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
		// The dialog is not modal, so the constructor returns as soon as it is shown.
		setVisible(true);
	}

	/** 详细信息: the values the scheme node holds, read only. */
	public AddGuardModeItemDlg(CompositeCapacityAlarmTopic topic, CustomTreeNode node) {
		super((java.awt.Frame) null, "方案详细信息");
		this.topic = topic;
		StringBuilder sb = new StringBuilder("名称: " + node.getUserObject());
		// Only screens 1 to 5 are read. A screen is listed only when it has a non-empty gFileName,
		// and a missing layout or app name prints as "null".
		for (int i = 1; i <= 5; i++) {
			if (node.getValueByKey("gFileName" + i) != null && !"".equals(node.getValueByKey("gFileName" + i)))
				sb.append("\n屏幕" + i + ": " + node.getValueByKey("gFileName" + i) + "  布局: "
						+ node.getValueByKey("layout" + i) + "  应用: " + node.getValueByKey("appSwitchName" + i));
		}
		JTextArea area = new JTextArea(sb.toString(), 8, 50);
		area.setEditable(false);
		getContentPane().add(new JScrollPane(area));
		pack();
		setVisible(true);
	}

	/** A name is needed; an empty layout name leaves that frame's layout unsaved. */
	void save() {
		String name = nameField.getText().trim();
		// With a blank name the dialog stays open.
		if (name.length() == 0) {
			JOptionPane.showMessageDialog(this, "请输入方案名称");
			return;
		}
		List<String> cclt = new ArrayList<String>();
		// Blank layout names are kept as empty strings, so list positions still match the frame
		// numbers.
		for (JTextField f : ccltFields)
			cclt.add(f.getText().trim());
		// The values must be set before saveCCLT writes them.
		topic.setCCLTValue(name, cclt);
		topic.saveCCLT();
		dispose();
	}
}
