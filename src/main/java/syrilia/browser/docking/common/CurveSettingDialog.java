/*
 * Shows a modal dialog in which the user chooses which data items an XY chart panel displays. The
 * first three-argument constructor call reads the id and descr columns of a realtime database
 * table into a static list shared by every dialog, skipping rows whose id or descr is missing or
 * empty. That list becomes the default shown set whenever the caller passes none. A
 * CurveSettingPane in the center holds the choose and show lists. OK hands the pane's shown list
 * to the chart panel and refreshes it; Cancel and closing the window only dispose.
 */
package syrilia.browser.docking.common;

import agency.MidLayerAccessException;

import chart.allchart.AbstractXYPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import support.DataClient;

public class CurveSettingDialog extends JDialog implements TableModelListener {

	/**
	 * Chart panel that OK updates and refreshes; only the three-argument constructor sets it.
	 */
	AbstractXYPanel abxp=null;
	/**
	 * Shared by every dialog and filled once, by the first three-argument constructor that finds
	 * it null. It is assigned an empty Vector before the database read, so a failed read leaves it
	 * empty or partial, and no later dialog retries.
	 */
	static Vector beingToShowDataInDB=null;
	
	private CurveSettingPane pnlCenter=null;
	
	JPanel southButtonPanel=new JPanel(new FlowLayout(FlowLayout.CENTER,10,5));
	
	JButton okButton=new JButton();
	
	JButton cancelButton=new JButton();
	
	JPanel contentPane=new JPanel(new BorderLayout());

	
	private final static String TABLE_ANALOG="analog";
	private final static String sysName="realtime";
	private final static String bobName="scada";
	private final static String dbName="psbob";

	/**
	 * Only sets modality; it builds no content pane or buttons and leaves abxp null.
	 */
	public CurveSettingDialog(){
		this.setModal(true);
	}
	
	public CurveSettingDialog(Vector chooseDataVector,Vector showDataVector,AbstractXYPanel abxpTemp){
		abxp=abxpTemp;
		this.setSize(800, 480);		
		// With a null panel no frame is found and the dialog is centered on screen; either way,
		// the later setLocation(200, 300) replaces this position.
		this.setLocationRelativeTo((JFrame) SwingUtilities.getAncestorOfClass(
				JFrame.class, abxpTemp));
		if(beingToShowDataInDB==null){
			initBeingToShowDataInDB();
		}
		if(showDataVector==null){
			// Gives this dialog its own copy of the shared list, so any change to this vector
			// leaves the static cache as it was.
			showDataVector=new Vector(beingToShowDataInDB);
		}
		initContentPane(chooseDataVector,showDataVector);
		this.setContentPane(contentPane);
		this.addWindowListener(new CurveSettingDialog_this_windowAdapter(this));
		this.setTitle("曲线(面)设置");
		this.setLocation(200, 300);
		this.setResizable(false);
		// Modality makes setVisible(true) block its caller until the dialog is disposed.
		this.setModal(true);
	}
	
	private void initContentPane(Vector chooseDataVector,Vector showDataVector){
		pnlCenter=new CurveSettingPane(chooseDataVector,showDataVector);
		okButton.setText("确定");
		okButton.addActionListener(new CurveSettingDialog.SelectColumnsPane_okButton_actionAdapter(this));
		cancelButton.setText("取消");
		cancelButton.addActionListener(new CurveSettingDialog.SelectColumnsPane_cancelButton_actionAdapter(this));
		
		southButtonPanel.add(okButton);
		southButtonPanel.add(cancelButton);
		contentPane.add(pnlCenter,BorderLayout.CENTER);
		contentPane.add(southButtonPanel,BorderLayout.SOUTH);
	}
	
	private void initBeingToShowDataInDB(){
		beingToShowDataInDB=new Vector();
		try {
			// Columns are requested in the order id, descr, which the indexes 0 and 1 below rely
			// on.
			Vector data_Vector=DataClient.RTDBRead(getDbId(), getTableName(), getColumns());
			for(int i=0;i<data_Vector.size();i++){
				Vector row=(Vector)data_Vector.get(i);
				Object id=row.get(0);
				Object descr=row.get(1);
				// Blank or null values are skipped because the ShowData constructor throws
				// IllegalArgumentException on an empty id or descr.
				if(id!=null&&descr!=null&&String.valueOf(id).length()>0&&String.valueOf(descr).length()>0){
					ShowData showData=new ShowData(String.valueOf(id),String.valueOf(descr));
					beingToShowDataInDB.add(showData);
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	private String getTableName(){
		return TABLE_ANALOG;
	}
	
	private Vector getColumns(){
		Vector vectorColumns=new Vector();
		vectorColumns.add("id");
		vectorColumns.add("descr");
		return vectorColumns;
	}

	private String getDbId() {
		return DataClient.RTDBOpen(sysName, bobName, dbName, null);
	}
	
	public void tableChanged(TableModelEvent e) {
	}

	void this_windowClosing(WindowEvent e) {

		this.dispose();
	}
	/**
	 * Standalone demo: four items form the choose list, and the null show list makes the dialog
	 * fall back to the database list.
	 */
	public static void main(String[] args){
		Vector data_Vector=new Vector();
		ShowData showData=new ShowData("showed1","showed1");
		ShowData showData1=new ShowData("showed2","啊他才");
		ShowData showData2=new ShowData("showed3","菲戈上的");
		ShowData showData3=new ShowData("showto3","威尔发的");
		data_Vector.add(showData);
		data_Vector.add(showData1);
		data_Vector.add(showData2);
		data_Vector.add(showData3);
		CurveSettingDialog dlg=new CurveSettingDialog(data_Vector,null,null);
		dlg.setSize(new Dimension(500,400));
		dlg.setVisible(true);
	}
	void okButton_actionPerformed(ActionEvent e) {
		// The new selection is handed over before refresh so the panel redraws with it.
		abxp.setShowVector(pnlCenter.getShowedDataList());
		this.dispose();
		this.getParent().setFocusable(true);
		abxp.refresh();
	}

	void cancelButton_actionPerformed(ActionEvent e) {
		this.dispose();
		this.getParent().setFocusable(true);
	}
	
	
	class SelectColumnsPane_cancelButton_actionAdapter implements java.awt.event.ActionListener {
		CurveSettingDialog adaptee;

		SelectColumnsPane_cancelButton_actionAdapter(CurveSettingDialog adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.cancelButton_actionPerformed(e);
		}
	}

	class SelectColumnsPane_okButton_actionAdapter implements java.awt.event.ActionListener {
		CurveSettingDialog adaptee;

		SelectColumnsPane_okButton_actionAdapter(CurveSettingDialog adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.okButton_actionPerformed(e);
		}
	}
}
