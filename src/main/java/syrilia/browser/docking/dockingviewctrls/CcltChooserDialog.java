/*
 * Modal open/save chooser with two tabs: a local JFileChooser and a remote chooser for the "cclt"
 * set type reached through DataClient. The remote chooser is built lazily by a placeholder label
 * the first time its tab paints. The dialog's own OK and Cancel buttons drive both choosers; OK
 * records the selected file or remote path, asks before overwriting in save mode and closes only
 * on an acceptable choice. Callers show the dialog, then read isOK, isLocal and the matching
 * getter.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import syrilia.browser.docking.fileoperate.RemoteFileChooser;

import remotefs.Path;

import support.DataClient;

public class CcltChooserDialog extends JDialog implements ActionListener {

    private JPanel panel1 = new JPanel(new BorderLayout());
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JButton okBtn = new JButton();
    private JButton cancelBtn = new JButton();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JFileChooser localFileChooser = new JFileChooser();
    /**
     * Stays null until the remote tab is first painted, so refreshRemoteFileChooser needs that tab
     * to have been shown.
     */
    private RemoteFileChooser remoteFileChooser = null;
    private FlowLayout flowLayout1 = new FlowLayout();
    /**
     * True means save: the title reads save and choosing an existing file asks for confirmation;
     * false means open, where the file must exist.
     */
    private boolean saveOrOpen;
    /**
     * Reset to false by show and cancel, and set true only just before an accepted selection
     * disposes the dialog.
     */
    private boolean ok =false;
    private File selectedLocalFile = null;
    private Path selectedRemotePath = null;

    public CcltChooserDialog(Frame frame, boolean saveOrOpen) {
        super(frame, saveOrOpen? "保存" : "打开", true);
        this.saveOrOpen = saveOrOpen;
        // Layout errors are only printed; the dialog is still created, possibly incomplete.
        try
        {
            jbInit();
            pack();
            this.setLocationRelativeTo(frame);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit()throws Exception
    {
        okBtn.setText("确定");
        cancelBtn.setText("取消");
        jPanel2.setLayout(borderLayout1);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel2.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        // The chooser's own approve and cancel buttons are hidden because the dialog's OK and
        // Cancel act for it.
        localFileChooser.setControlButtonsAreShown(false);
        localFileChooser.setDialogTitle("");
        this.getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okBtn, null);
        jPanel1.add(cancelBtn, null);
        panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jTabbedPane1, BorderLayout.CENTER);

        // 占位标签:首次绘制时才创建远程文件选择器并替换自身
        JLabel jlrfc = new JLabel("",JLabel.CENTER){
            public void paint(Graphics g){
                if(this.getText().equals("")){
                    // 初始化远程文件选择器
                    DataClient dcl = DataClient.getDataClient();
                    remoteFileChooser = new RemoteFileChooser("dis",dcl);
                    remoteFileChooser.setCurrentSetType("cclt");
                    remoteFileChooser.setSetTypeSelectable(false);

                    jTabbedPane1.setComponentAt(1,remoteFileChooser);

                    invalidate();
                    CcltChooserDialog.this.validate();
                    CcltChooserDialog.this.repaint();
                }
                else
                    super.paint(g);
            }
        };

        jTabbedPane1.add(localFileChooser, "本地文件");
        jTabbedPane1.add(jlrfc, "远程文件");
        okBtn.addActionListener(this);
        cancelBtn.addActionListener(this);
    }

    public boolean isOK(){
        return ok;
    }

    public File getSelectedLocalFile(){
        return selectedLocalFile;
    }

    public Path getSelectedRemotePath(){
        return selectedRemotePath;
    }
    public boolean isLocal(){
        // True whenever the local chooser tab is selected, whether or not anything was chosen.
        return jTabbedPane1.getSelectedComponent() == localFileChooser;
    }

    public void setSaveOrOpen(boolean _saveOrOpen){
        saveOrOpen = _saveOrOpen;
        setTitle(saveOrOpen? "保存" : "打开");
    }

    public void refreshRemoteFileChooser(){
        remoteFileChooser.refresh();
    }

    /**
     * Clears the OK flag and the local file before each showing; the remote path from an earlier
     * use is kept until the next OK or cancel.
     */
    public void show(){
        ok = false;
        selectedLocalFile = null;
        super.show();
    }

    /**
     * Cancel clears every result and closes. OK handles the remote tab if it is selected,
     * otherwise the local one; any unaccepted case returns with the dialog still open.
     */
    public void actionPerformed(ActionEvent event){
        if(event.getSource() == cancelBtn){
            ok = false;
            selectedLocalFile = null;
            selectedRemotePath = null;
            dispose();
        } else {
            if(jTabbedPane1.getSelectedComponent() == remoteFileChooser){
                selectedRemotePath = remoteFileChooser.getSelectedPath();
                // A null or incomplete path keeps the dialog open, but selectedRemotePath has
                // already been overwritten with it.
                if(selectedRemotePath == null || !selectedRemotePath.isFull()) return;
                // Save mode: an existing file is accepted only if the user answers yes to
                // replacing it; a new file is accepted at once. A "no" leaves the dialog open.
                if(saveOrOpen) {
                    if(selectedRemotePath.exist && confirm(selectedRemotePath.fileName)){
                        ok = true;
                        dispose();
                    } else if(!selectedRemotePath.exist) {
                        ok = true;
                        dispose();
                    }
                } else {
                    if(selectedRemotePath.isFull() && selectedRemotePath.exist) {
                        ok = true;
                        dispose();
                    }

                }
            } else {
                // Runs the chooser's approveSelection action so a name typed into its text field
                // becomes the selected file before it is read.
                localFileChooser.getActionMap().get("approveSelection").actionPerformed(event);
                selectedLocalFile = localFileChooser.getSelectedFile();
                if(selectedLocalFile == null) return;
                if(saveOrOpen) {
                    if(selectedLocalFile.exists() && confirm(selectedLocalFile.getName())){
                        ok = true;
                        dispose();
                    } else if(!selectedLocalFile.exists()) {
                        ok = true;
                        dispose();
                    }
                } else {
                    // Open mode accepts only a file that exists on disk.
                    if(selectedLocalFile.exists()) {
                        ok = true;
                        dispose();
                    }
                }
            }
        }
    }

    /**
     * True only for YES; closing the box counts as no.
     */
    private boolean confirm(String fileName){
        return JOptionPane.showConfirmDialog(this, "文件" + fileName + "已经存在,要替换吗?", "确认", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }
    
    /**
     * Shows the dialog alone, with no owner frame, in open mode.
     */
    public static void main(String arg[]){      
        new CcltChooserDialog(null, false).setVisible(true);        
    }
}
