/*
 * Lets the user choose which items are shown by moving them between two lists: available items on
 * the left and shown items on the right. The constructor fills both lists. The two buttons call
 * move on the left or right list. getShowedDataList reads the final right-hand list.
 */
package syrilia.browser.docking.common;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 曲线(面)设置: two lists, the items one can choose and the items shown; the buttons move the
 * selected items between them.
 */
public class CurveSettingPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	private DefaultListModel chooseModel = new DefaultListModel();
	private DefaultListModel showModel = new DefaultListModel();
	private JList chooseList = new JList(chooseModel);
	private JList showList = new JList(showModel);

	public CurveSettingPane(Vector chooseData, Vector showData)
	{
		super(new BorderLayout(5, 5));
		// The shown items are added first so that available items already shown can be skipped.
		// For example, choose [A,B,C] with show [B] gives left A,C and right B, so no item starts
		// in both lists.
		if (showData != null)
			for (Object o : showData)
				showModel.addElement(o);
		if (chooseData != null)
			for (Object o : chooseData)
				if (!showModel.contains(o))
					chooseModel.addElement(o);
		// A one-row, two-column grid gives both lists equal width.
		JPanel lists = new JPanel(new GridLayout(1, 2, 5, 5));
		JScrollPane left = new JScrollPane(chooseList), right = new JScrollPane(showList);
		left.setBorder(BorderFactory.createTitledBorder("可选"));
		right.setBorder(BorderFactory.createTitledBorder("显示"));
		lists.add(left);
		lists.add(right);
		JButton add = new JButton(">>"), remove = new JButton("<<");
		add.addActionListener(e -> move(chooseList, chooseModel, showModel));
		remove.addActionListener(e -> move(showList, showModel, chooseModel));
		Box buttons = Box.createVerticalBox();
		buttons.add(Box.createVerticalGlue());
		buttons.add(add);
		buttons.add(remove);
		buttons.add(Box.createVerticalGlue());
		add(lists, BorderLayout.CENTER);
		add(buttons, BorderLayout.EAST);
	}

	private static void move(JList from, DefaultListModel fromModel, DefaultListModel toModel)
	{
		// Each selected value is removed from its list and appended to the end of the other list,
		// in selection order. With nothing selected, nothing changes.
		for (Object o : from.getSelectedValuesList())
		{
			fromModel.removeElement(o);
			toModel.addElement(o);
		}
	}

	/** The items shown, in their order. */
	public Vector getShowedDataList()
	{
		// A new Vector is built so that changes the caller makes do not reach the list model.
		Vector v = new Vector();
		for (int i = 0; i < showModel.size(); i++)
			v.add(showModel.get(i));
		return v;
	}
}
