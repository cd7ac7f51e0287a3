/*
 * Lets the user pick a file on the file server below /data/graph. The first combo box lists the
 * set folders, the editable second one lists the subfolders of the chosen set, and the list shows
 * the plain files of that subfolder. A set change refreshes the subsets, which in turn refreshes
 * the file list, and choosing a list entry copies its name into the text field. getSelectedPath
 * builds a Path from the set, the subset that was chosen or typed, and the field text.
 */
package syrilia.browser.docking.fileoperate;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import remotefs.Path;
import support.DataClient;

/**
 * 远程文件选择器: picks a file of the file server as (set type, subset, file name). The set types
 * and subsets are the folders of the server's graph tree; a new subset or file name can be typed.
 */
public class RemoteFileChooser extends JPanel
{
	private static final long serialVersionUID = 1L;

	private String eleOrDis;
	private JComboBox setBox = new JComboBox();
	private JComboBox subSetBox = new JComboBox();
	private JList fileList = new JList();
	private JTextField fileNameField = new JTextField();

	public RemoteFileChooser(String eleOrDis, DataClient dataClient)
	{
		super(new BorderLayout(5, 5));
		this.eleOrDis = eleOrDis;
		JPanel top = new JPanel(new GridLayout(2, 2, 5, 5));
		top.add(new JLabel("类型"));
		top.add(setBox);
		top.add(new JLabel("目录"));
		top.add(subSetBox);
		subSetBox.setEditable(true);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(fileList), BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout(5, 5));
		bottom.add(new JLabel("文件名"), BorderLayout.WEST);
		bottom.add(fileNameField, BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		// Set folders are read once here. A set added later only enters the box through
		// setCurrentSetType.
		for (String s : folders("/data/graph"))
			setBox.addItem(s);
		setBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				refreshSubSets();
			}
		});
		subSetBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				refresh();
			}
		});
		fileList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if (fileList.getSelectedValue() != null)
					fileNameField.setText(fileList.getSelectedValue().toString());
			}
		});
		// Fills the subsets and files for the set that is initially selected.
		refreshSubSets();
	}

	/**
	 * Returns the sorted names of the entries whose directory flag equals dirs. A null listing,
	 * for example for a missing folder, yields an empty array.
	 */
	private static String[] names(String remoteDir, boolean dirs)
	{
		File[] files = DataClient.remoteFile(remoteDir).listFiles();
		if (files == null)
			return new String[0];
		java.util.List<String> l = new java.util.ArrayList<String>();
		for (File f : files)
			if (f.isDirectory() == dirs)
				l.add(f.getName());
		String[] a = l.toArray(new String[0]);
		Arrays.sort(a);
		return a;
	}

	private static String[] folders(String remoteDir)
	{
		return names(remoteDir, true);
	}

	public void setCurrentSetType(String setType)
	{
		// A set type that is not on the server is added first, so it can still be selected.
		if (((javax.swing.DefaultComboBoxModel) setBox.getModel()).getIndexOf(setType) < 0)
			setBox.addItem(setType);
		setBox.setSelectedItem(setType);
		refreshSubSets();
	}

	public void setSetTypeSelectable(boolean selectable)
	{
		setBox.setEnabled(selectable);
	}

	private void refreshSubSets()
	{
		// The previous subset is selected again after the reload. Because the box is editable, it
		// stays selected even when the new set has no folder of that name.
		Object current = subSetBox.getSelectedItem();
		subSetBox.removeAllItems();
		if (setBox.getSelectedItem() != null)
			for (String s : folders("/data/graph/" + setBox.getSelectedItem()))
				subSetBox.addItem(s);
		if (current != null)
			subSetBox.setSelectedItem(current);
		refresh();
	}

	/** Lists the files of the chosen set and subset again. */
	public void refresh()
	{
		Object set = setBox.getSelectedItem(), subSet = subSetBox.getSelectedItem();
		// The list is empty unless both a set and a subset are selected.
		fileList.setListData(set == null || subSet == null ? new String[0] : names("/data/graph/" + set + "/" + subSet, false));
	}

	/** The chosen (or typed) file; its fileName is null when none is given. */
	public Path getSelectedPath()
	{
		// The subset is read from the editor, so typed text counts even before it is committed.
		// Blank parts become null. For example, a subset of "  " and an empty field give
		// Path(eleOrDis, set, null, null).
		Object set = setBox.getSelectedItem(), subSet = subSetBox.getEditor().getItem();
		String name = fileNameField.getText().trim();
		return new Path(eleOrDis, set == null ? null : set.toString(),
				subSet == null || subSet.toString().trim().length() == 0 ? null : subSet.toString().trim(), name.length() == 0 ? null : name);
	}
}
