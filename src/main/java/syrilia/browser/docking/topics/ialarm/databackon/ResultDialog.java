/*
 * Shows a non-modal dialog of summon results for one station: a header with the station name and
 * the recall time, above a table whose rows come from the given vector with a running number put
 * in front. The station name is read from the realtime database by station id. The last column
 * holds one button per row. Pressing it starts a cell edit, and reading that edit's value sends a
 * RECORD_SUMMON_STRU event built from the row's device number, the station id and the time. Fields
 * stid, time and dataVector must be set before init builds the panels.
 */
package syrilia.browser.docking.topics.ialarm.databackon;

import agency.MidLayerAccessException;
import agency.message.base.KeyID;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.IBrowser;

import support.DataClient;
import support.midEvent.MidEventInfo;

public class ResultDialog extends JDialog

{
	private JTable table = null;

	private Vector dataVector = null;

	/**
	 * Station id; 0, as left by the one- and no-argument constructors, makes getRTDBName return
	 * null.
	 */
	private long stid;

	/**
	 * Recall time in seconds; it is formatted for the header and passed unchanged as the event's
	 * begin time.
	 */
	private long time;
	
	/**
	 * Gives the owner frame and the domain name events are sent to; sendMessage dereferences it,
	 * so it must be set before a button is pressed.
	 */
	private IBrowser browser;
	
	public ResultDialog (IBrowser aBrowser, final Vector dataVector, final long stid, final long time) {

		// false makes the dialog non-modal, so the browser stays usable while it is open.
		super (aBrowser.getAncestorFrame(),false);

		this.dataVector = dataVector;

		this.stid = stid;
		
		this.time = time;
		
		this.browser = aBrowser;
		
		// init must run last because the title and table panels read stid, time and dataVector as
		// they are built.
		init ();
	}
	
	/**
	 * Leaves stid, time and dataVector at their defaults, so the station label shows null, the
	 * time is the epoch in the local zone, and formateVector returns null.
	 */
	public ResultDialog(IBrowser aBrowser) {
		
		this.browser = aBrowser;
		
		init();
	}
 
	/**
	 * Same defaults as above, and browser is left null as well; super() gives the dialog no owner
	 * frame.
	 */
	public ResultDialog()

	{

		init ();

	}

	private JPanel getTitlePanel ()

	{

		JPanel panel = new JPanel (new BorderLayout ());

		String stationName = getRTDBName(stid);

		String bcTime = formatTime (time);

		JLabel stationLabel = new JLabel ("厂站：" + stationName);

		JLabel bcLabel = new JLabel ("召回时间：" + bcTime);

		stationLabel.setBorder (new SoftBevelBorder (SoftBevelBorder.LOWERED));

		bcLabel.setBorder (new SoftBevelBorder (SoftBevelBorder.LOWERED));

		panel.add (stationLabel, BorderLayout.CENTER);

		panel.add (bcLabel, BorderLayout.EAST);

		// Width 0 lets BorderLayout stretch the header across the dialog; only the 50-pixel height
		// counts.
		panel.setPreferredSize (new Dimension (0, 50));

		panel.setBorder (BorderFactory.createEmptyBorder (10, 5, 10, 5));

		return panel;

	}

	private JPanel getTablePanel ()

	{

		JPanel panel = new JPanel (new BorderLayout ());

		String[] title = new String[] { "序号", "装置编号", "装置一次设备名称", "操作" };
		
		Vector v = new Vector();
		Vector vv = new Vector();
		v.add("011");
		v.add("012");
		v.add("召回");
		
		vv.add("021");
		vv.add("022");
		vv.add("召回");
		
		Vector vector = new Vector ();
		
		vector.add(v);
		vector.add(vv);
		// Rows of the summon result, e.g. {1,"11","1号主变保护","召回"}; the fixed sample rows above are unused.
		Object[][] data = formateVector(dataVector);
		
		MyTableModel model = new MyTableModel ();

		model.setDataVector (data, title);

		table = new JTable (model);

		// One ButtonRenderer paints every cell of the operation column as a button labelled with
		// the cell's value.
		table.getColumn ("操作").setCellRenderer (new ButtonRenderer ());

		// DefaultCellEditor needs a delegate component; with a check box a single click starts
		// editing, which is what turns a click into a send.
		table.getColumn ("操作").setCellEditor (new ButtonEditor (
				new JCheckBox ()));

		// Pins column 0 at 30 pixels and, next, the button column at 70, leaving the rest of the
		// 500-pixel width to the two text columns.
		hiddenColumn (0, 30, table);

		hiddenColumn (3, 70, table);

		panel.add (new JScrollPane (table));

		return panel;

	}

	/**
	 * Row i gets its 1-based number in column 0 followed by the i-th inner vector's elements, so
	 * [["11","name","召回"]] becomes [[1,"11","name","召回"]]. The width is the first inner vector's
	 * size plus one, so each inner vector should hold three elements to line up with the four
	 * titles. A null or empty vector returns null.
	 */
	private Object[][] formateVector (Vector vector)

	{

		int count = 0;

		Object[][] res = null;

		for (int i = 0 ; vector != null && i < vector.size () ; i++)

		{

			Vector m = (Vector) vector.get (i);

			if (res == null)

				res = new Object[vector.size ()][m.size () + 1];

			for (int k = 0 ; k <= m.size () ; k++) {

				if (k == 0)

					res[i][k] = ++count;

				else

					res[i][k] = m.get (k - 1);

			}

		}

		return res;

	}

	/**
	 * Giving the same len as minimum, maximum and preferred width fixes the column at len pixels,
	 * so it cannot be resized.
	 */
	private void hiddenColumn (int i, int len, JTable table)

	{

		table.getColumnModel ().getColumn (i).setMinWidth (len);

		table.getColumnModel ().getColumn (i).setMaxWidth (len);

		table.getColumnModel ().getColumn (i).setPreferredWidth (len);

	}

	private void init ()

	{

		JPanel jPanel = (JPanel) getContentPane ();

		jPanel.setLayout (new BorderLayout ());

		jPanel.add (getTitlePanel (), BorderLayout.NORTH);

		jPanel.add (getTablePanel (), BorderLayout.CENTER);

		// The size is fixed at 500 by 300 pixels, and setResizable(false) keeps it there.
		setSize (new Dimension (500, 300));

		setMaximumSize (new Dimension (500, 300));

		setMinimumSize (new Dimension (500, 300));

		setLocationRelativeTo(this);

		this.setResizable (false);

	}

	/**
	 * Runs from ButtonEditor.getCellEditorValue after a button press; the pressed cell's row is
	 * the selected row, and its column 1 holds the device number.
	 */
	private void sendMessage ()

	{

		String dev_id = table.getValueAt (table.getSelectedRow (), 1)
				.toString ();
		
		RECORD_SUMMON_STRU bcStru = new RECORD_SUMMON_STRU();
		
		MidEventInfo ei = new MidEventInfo (Context.REALTIME , null, null, "RECORD_SUMMON_INFO_FROM_IA" ,1);
		
		bcStru.setEventInfo(ei);
		
		bcStru.setSt_id(stid);
		
		// The device number is parsed twice, as a Byte for setAsdu_addr and as a Long for the
		// device id, so it must be a decimal integer from -128 to 127 or a NumberFormatException
		// is thrown.
		bcStru.setAsdu_addr(new Byte(dev_id));
		
		bcStru.setDev_id(new Long(dev_id));
		
		bcStru.setBegin_time(time);
		
		// A failed send is only printed; the dialog shows nothing.
		try {
			
			DataClient.sendEvent(browser.getDomainName(), bcStru);
			
		} catch (MidLayerAccessException e) {
			
			e.printStackTrace();
		}

	}

	/**
	 * Reads the station's name using a key derived from the station id with "name" and then "id".
	 * It returns null for id 0 or when the read throws.
	 */
	private String getRTDBName (long stid)

	{

		if (stid == 0) return null;

		KeyID keyid = new KeyID (stid).deriveID ("name").deriveID ("id");

		Object obj = null;

		String rs = null;

		try

		{

			obj = DataClient.RTDBRead ("local,realtime,scada,null" , keyid);

			rs = obj.toString ();

		} catch (MidLayerAccessException e)

		{

			e.printStackTrace ();

		}

		return rs;

	}

	/**
	 * Takes seconds and converts them to milliseconds.
	 */
	private String formatTime (long bc_time)

	{

		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");

		return sdf.format (new Date (bc_time * 1000));

	}

	public static void main (String[] args)

	{

		new ResultDialog ().setVisible (true);

	}

	/**
	 * Only column 3, the button column, is editable, so clicks on other cells start no edit and
	 * send nothing.
	 */
	private class MyTableModel extends DefaultTableModel {

		public boolean isCellEditable (int rowIndex, int columnIndex)

		{

			if (columnIndex != 3) return false;

			return true;

		}

	}

	/**
	 * A single button is reused for every cell; each call relabels and recolours it, following the
	 * table's selection colours.
	 */
	class ButtonRenderer extends JButton implements TableCellRenderer {

		public ButtonRenderer ()

		{

			setOpaque (true);

		}

		public Component getTableCellRendererComponent (JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column)

		{

			if (isSelected)

			{

				setForeground (table.getSelectionForeground ());

				setBackground (table.getSelectionBackground ());

			} else

			{

				setForeground (table.getForeground ());

				setBackground (UIManager.getColor ("Button.background"));

			}

			setText ((value == null) ? "" : value.toString ());

			return this;

		}

	}

	/**
	 * isPushed ties a send to a real click. getTableCellEditorComponent sets it when editing
	 * starts, and the button's action fires editingStopped. JTable then reads getCellEditorValue,
	 * which sends while the flag is set and then clears it.
	 */
	class ButtonEditor extends DefaultCellEditor

	{

		protected JButton button;

		private String label;

		private boolean isPushed;

		public ButtonEditor (JCheckBox checkBox)

		{

			super (checkBox);

			button = new JButton ();

			button.setOpaque (true);

			button.addActionListener (new ActionListener ()

			{

				public void actionPerformed (ActionEvent e)

				{

					fireEditingStopped ();

				}

			});

		}

		public Component getTableCellEditorComponent (JTable table,
				Object value, boolean isSelected, int row, int column)

		{

			if (isSelected)

			{

				button.setForeground (table.getSelectionForeground ());

				button.setBackground (table.getSelectionBackground ());

			}

			else

			{

				button.setForeground (table.getForeground ());

				button.setBackground (table.getBackground ());

			}

			label = (value == null) ? "" : value.toString ();

			button.setText (label);

			isPushed = true;

			return button;

		}

		/**
		 * Returns the label unchanged, so JTable writes the same text back into the cell after the
		 * send.
		 */
		public Object getCellEditorValue ()

		{

			if (isPushed)

			{

				System.out.println (label + ": Ouch!");

				sendMessage ();

			}

			isPushed = false;

			return new String (label);

		}

		/**
		 * Clears isPushed before the superclass stops editing, so an edit ended other than by the
		 * button, such as by clicking another cell, still has its value read but sends nothing.
		 */
		public boolean stopCellEditing ()

		{

			isPushed = false;

			return super.stopCellEditing ();

		}

		protected void fireEditingStopped ()

		{

			super.fireEditingStopped ();

		}

	}

}
