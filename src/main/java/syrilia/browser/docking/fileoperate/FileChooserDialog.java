/*
 * A modal Swing dialog for picking a layout file, either on the local disk or on a remote file
 * system rooted at the configured layout directory, through two JFileChooser tabs that both route
 * their approve and cancel actions into one OK/Cancel handler. In save mode it also shows a tree
 * of frames and their parameterised docking views next to an editable table, so the user can give
 * each view parameter an alias before saving. Aliases are kept in two shared forms: aliasMap
 * (alias key to a Vector of AliaObject) and aliasNameMapVector (one five-element row per
 * parameter). generateAliaVector flattens the map into rows, edits go into the rows, and
 * convertAliaVectorToMap regroups the rows into a fresh map. Callers show the dialog, then read
 * isOK, isLocal and the selected-file getters.
 */
package syrilia.browser.docking.fileoperate;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.browser.docking.AliaObject;
import syrilia.browser.docking.DockingViewParamed;
import syrilia.browser.docking.TopicViewPara;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.ui.windowlayout.TopicMainPictureInfo;

import support.CustomFileFilter;
import support.CustomTable;
import support.CustomTableModel;
import support.DBAttribute;
import support.SystemConfig;

import uiframework.widgets.remoteFileChooser.RemoteFileSystemView;

public class FileChooserDialog extends JDialog implements ActionListener{
    private JPanel panel1 = new JPanel(new BorderLayout());
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JButton okBtn = new JButton();
    private JButton cancelBtn = new JButton();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JFileChooser localFileChooser = new JFileChooser();;
    private JFileChooser remoteFileChooser=new JFileChooser(); 
    private FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Besides choosing the file filter, this flag decides the alias tree's scope: false builds it
     * from the top browser only, true from every base frame.
     */
    private boolean sinOrCom;//true:复合布局   false:单一布局
    
    private JPanel aliasNamePanel=null;
    private JSplitPane splitPanel=null;
    private JScrollPane treeScrollPane=null;
    private JScrollPane tableScrollPane=null;
    private JPanel tablePane=null;
    private JButton saveButton=null;
    private JPanel buttonPane=null;
    private JTree viewTree=null;
    private CustomTable paraTable=null;
    private CustomTableModel paraTableModel=null;
    /**
     * Maps an alias name to a Vector of AliaObject; generated keys take the form frame_view_para.
     * The whole map is replaced by setAliasMap and convertAliaVectorToMap, so a map fetched
     * earlier through getAliasMap does not reflect later conversions.
     */
    private Map aliasMap=new HashMap();
    /**
     * Frame node that is the parent of the view last selected in the tree; saveClick uses its
     * toString as the frame name.
     */
    private DefaultMutableTreeNode frameNode=new DefaultMutableTreeNode();
    /**
     * User object of the selected level-2 tree node, or null while a frame node is selected;
     * saveClick does nothing while this is null.
     */
    private Object clickedView=null;
    /**
     * Each element is a Vector laid out as [frameName, viewName, paraName, Class, alias]; index 4
     * is the column that edits change.
     */
    private Vector aliasNameMapVector=new Vector();
    /**
     * Set to true by saveClick once it applies an edit; nothing in this class clears it again.
     */
    private boolean changeAlia=false;
    
    private String layoutDefaultPath=SystemConfig.getLayoutDir();; //文件默认操作路径
    private CustomFileFilter filterCCLT_complex = null;   //定制布局文件过滤器
    private CustomFileFilter filterCCLT_single = null;    //单一布局文件过滤器
    /**
     * True means the dialog saves and false means it opens; this drives the title, chooser button
     * visibility, the alias panel and the existence checks in actionPerformed.
     */
    private boolean saveOrOpen;
    /**
     * True only after a selection has been accepted; cleared by show and by Cancel.
     */
    private boolean ok = false;
    private File selectedLocalFile = null;
    private File selectedRemotePath = null;
    
    /**
     * jbInit reads saveOrOpen and sinOrCom, so both must be assigned before it runs. Any exception
     * during setup is printed and swallowed, so the dialog is still returned to the caller.
     */
    public FileChooserDialog(Frame frame, boolean saveOrOpen,boolean sinOrCom) {
        super(frame, saveOrOpen ? "保存" : "打开", true);
        this.saveOrOpen = saveOrOpen;
        this.sinOrCom=sinOrCom;
        try {
            jbInit();
            pack();
            setLocationRelativeTo(frame);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Builds the button row, both choosers, the two tabs and, in save mode, the alias panel. Both
     * choosers share the same filter objects.
     */
    private void jbInit() throws Exception {
        okBtn.setText("确定");
        cancelBtn.setText("取消");
        jPanel2.setLayout(borderLayout1);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel2.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        
        filterCCLT_single = new CustomFileFilter();
        filterCCLT_single.addExtension("cclt");
        filterCCLT_single.setDescription("单一布局");

        filterCCLT_complex = new CustomFileFilter();
        filterCCLT_complex.addExtension("cwl");
        filterCCLT_complex.setDescription("复合布局");
        
        // Only the filter matching the layout kind is added, so each chooser offers one layout
        // extension next to its default accept-all filter.
        if(sinOrCom)
            localFileChooser.addChoosableFileFilter(filterCCLT_complex);
        if(!sinOrCom)
            localFileChooser.addChoosableFileFilter(filterCCLT_single);
        localFileChooser.setFileFilter(sinOrCom ? filterCCLT_complex : filterCCLT_single); // since Java 7 adding a filter no longer selects it
        localFileChooser.setControlButtonsAreShown(saveOrOpen);
        localFileChooser.setDialogTitle("");
        // Forwards the chooser's own approve and cancel commands to okBtn and cancelBtn, so both
        // kinds of button end up in actionPerformed.
        localFileChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                final JDialog dlg = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class,localFileChooser);
                if(e.getActionCommand().equals("ApproveSelection")){
                    okBtn.doClick();
                } else if(e.getActionCommand().equals("CancelSelection")){
                    cancelBtn.doClick();
                }
            }
        });
        getContentPane().setLayout(new BorderLayout());

        getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okBtn, null);
        jPanel1.add(cancelBtn, null);
        panel1.add(jPanel2, BorderLayout.CENTER);

        // The remote view's root list holds only the layout directory, so browsing starts and
        // stays at that single root.
        RemoteFileSystemView fileSystem = new RemoteFileSystemView();
        fileSystem.setDefaultDirectory(layoutDefaultPath);
        ArrayList defaultPathList = new ArrayList();
        defaultPathList.add(layoutDefaultPath);
        fileSystem.setRoots(defaultPathList);
        // Replaces the chooser created in the field initialiser. The filter, the listener and the
        // lazy tab swap below all refer to this new instance.
        remoteFileChooser = new JFileChooser(layoutDefaultPath,fileSystem);

        remoteFileChooser.setControlButtonsAreShown(saveOrOpen);
        if(!sinOrCom)
            remoteFileChooser.setFileFilter(filterCCLT_single);
        else     
            remoteFileChooser.setFileFilter(filterCCLT_complex);
        
        remoteFileChooser.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                final JDialog dlg = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class,remoteFileChooser);
                if(e.getActionCommand().equals("ApproveSelection")){
                    okBtn.doClick();
                } else if(e.getActionCommand().equals("CancelSelection")){
                    cancelBtn.doClick();
                }
            }
        });
       
        jPanel2.add(jTabbedPane1, BorderLayout.CENTER);
        // Placeholder tab: swapped for the remote chooser the first time it is painted
        JLabel remoteTab = new JLabel("",SwingConstants.CENTER){
            public void paint(Graphics g){
                if(getText().equals("")){
                    jTabbedPane1.setComponentAt(1, remoteFileChooser);
                    this.invalidate();
                    FileChooserDialog.this.validate();
                    FileChooserDialog.this.repaint();
                }else
                    super.paint(g);
            }
        };
        // In save mode the choosers' own buttons take the place of the dialog's OK/Cancel pair.
        if(saveOrOpen)
            setOkandCancel(false);
        jTabbedPane1.add(localFileChooser, "本地文件");
        jTabbedPane1.add(remoteTab, "远程文件");
        
        okBtn.addActionListener(this);
        cancelBtn.addActionListener(this);
        
        // Building the alias panel also builds the tree, which reads the browsers from
        // IBrowserManager and fills aliasMap and aliasNameMapVector. This happens only in save
        // mode.
        if(saveOrOpen)
            this.getContentPane().add(getAliasNamePanel(), java.awt.BorderLayout.SOUTH);
        
    }
    
    
    public boolean isOK() {
        return ok;
    }
    
    public File getSelectedLocalFile() {
        return selectedLocalFile;
    }
    public File getSelectedRemotePath() {
        return selectedRemotePath;
    }
    
    /**
     * Until the remote tab is first painted, that tab holds the placeholder label, so this returns
     * false whenever the second tab is selected.
     */
    public boolean isLocal() {
        return jTabbedPane1.getSelectedComponent() == localFileChooser;
    }
    
    /**
     * Updates only the flag and the title. Chooser button visibility and the alias panel, which
     * were fixed at construction, stay as they were.
     */
    public void setSaveOrOpen(boolean b) {
        saveOrOpen = b;
        setTitle(b ? "保存" : "打开");
    }
    
    /**
     * Clears the result before showing. Because the dialog is modal, super.show blocks until
     * actionPerformed or Cancel disposes it.
     */
    public void show() {
        ok = false;
        selectedLocalFile = null;
        if(saveOrOpen) {
            // Switches both choosers to the save dialog type. There is no branch that sets the
            // open type back.
            localFileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
            remoteFileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        }
        super.show();
    }
    
    /**
     * Cancel clears all results and closes. Otherwise the selection is read from the active tab,
     * and a null selection leaves the dialog open. When saving, an existing file needs the user's
     * confirmation and a new name is accepted as is. When opening, only an existing file is
     * accepted. For example, opening a file name that does not exist leaves ok false, and the
     * dialog stays open with no message.
     */
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == cancelBtn) {
            ok = false;
            selectedLocalFile = null;
            selectedRemotePath = null;
            this.dispose();
            return;
        }
        if(jTabbedPane1.getSelectedComponent() == remoteFileChooser) {
            selectedRemotePath = remoteFileChooser.getSelectedFile();
            System.err.println();
            if(selectedRemotePath == null) {
                return;
            }
            if(saveOrOpen){
                // Regroups the edited alias rows into aliasMap before the dialog closes, so the
                // caller can read the final aliases through getAliasMap.
                convertAliaVectorToMap();
                // If the user answers No, neither branch runs and the dialog stays open so another
                // name can be picked.
                if(selectedRemotePath.exists() && confirm(selectedRemotePath.getName())){
                    ok = true;
                    dispose();
                } else if(!selectedRemotePath.exists()) {
                    ok = true;
                    dispose();
                }
            }else{
                if(selectedRemotePath.exists()) {
                    ok = true;
                    dispose();
                }
            }
        }else{
            // The local branch is also taken when the remote tab still holds its placeholder
            // label.
            selectedLocalFile = localFileChooser.getSelectedFile();
            if(selectedLocalFile == null) {
                return;
            }
            if(saveOrOpen) {
                convertAliaVectorToMap();
                if(selectedLocalFile.exists() && confirm(selectedLocalFile.getName())) {
                    ok = true;
                    dispose();
                } else if(!selectedLocalFile.exists()) {
                    ok = true;
                    dispose();
                }
            } else {
                if(selectedLocalFile.exists()) {
                    ok = true;
                    dispose();
                }
            }
        }
    }
    
    /**
     * Returns true only for YES. Choosing No or closing the confirmation window both count as
     * false.
     */
    private boolean confirm(String file) {
        String msg = "文件" + file + "已经存在,要替换吗?";
        return JOptionPane.showConfirmDialog(this, msg, "确认", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }
    
    /**
     * Has no effect in open mode, so there the dialog's OK/Cancel pair cannot be hidden through
     * this method.
     */
    public void setOkandCancel(boolean show){
        if(saveOrOpen) {
            okBtn.setVisible(show);
            cancelBtn.setVisible(show);
        }
    }

    public JFileChooser getLocalFileChooser() {
        return localFileChooser;
    }

    /**
     * Replaces only the field. The tab and its forwarding listener keep the chooser added in
     * jbInit, while isLocal and actionPerformed compare against the new one.
     */
    public void setLocalFileChooser(JFileChooser localFileChooser) {
        this.localFileChooser = localFileChooser;
    }
    
    /**
     * Recurses down to the leaf windows and adds each leaf that is a DockingViewParamed as a
     * direct child of parent. Intermediate containers get no node, so the tree stays frame → view.
     * A leaf of any other type is left out.
     */
    public DefaultMutableTreeNode addViewNode(DefaultMutableTreeNode parent,DockingWindow viewWindow){
        if(viewWindow.getChildWindowCount()==0){
            
            if(viewWindow instanceof DockingViewParamed){
                DefaultMutableTreeNode treeNode=new DefaultMutableTreeNode((DockingViewParamed)viewWindow);
                parent.add(treeNode);
                
            }
            
        }else{
            for(int i=0;i<viewWindow.getChildWindowCount();i++){
                addViewNode(parent, viewWindow.getChildWindow(i));
            }
        }
        return parent;
    }
    
    /**
     * Adds a node named "frame" plus the index and fills the alias map for that frame. In single
     * mode, an existing single layout supplies its own alias map, stored by reference; otherwise
     * default aliases are generated. A browser without a root container gets a frame with one
     * "main" node in compound mode and nothing in single mode.
     */
    public DefaultMutableTreeNode addBaseFrameNode(DefaultMutableTreeNode parent,IBrowser browser,int frameIndex){
        if(browser.getRootContainer()!=null){
            DefaultMutableTreeNode tree=new DefaultMutableTreeNode("frame"+frameIndex);
            if(!this.isSinOrCom()){  //判断单一布局别名是否存在
                // generateWLMap adds to the dialog's own map, so the aliases of successive frames
                // build up in one map across calls from getTreeRoot.
                if(browser.getSingleLayout()==null)
                    generateWLMap("frame"+frameIndex,getAliasMap(),browser.getRootContainer());
                else
                    setAliasMap(browser.getSingleLayout().getAliasMap());
            }else
                generateWLMap("frame"+frameIndex,getAliasMap(),browser.getRootContainer());
            
            // Rebuilds aliasNameMapVector from the rows of the current map, which holds the
            // frames handled so far.
            generateAliaVector();
            parent.add(tree);
            // Views are added after the alias rows are rebuilt. The tree is built from the
            // container itself, not from the map.
            addViewNode(tree, browser.getRootContainer());
        }else{
            if(this.isSinOrCom()){
                // The "main" view name used here must match the string that refreshParaTable and
                // the renderer test for.
                generateComMain("frame"+frameIndex,getAliasMap(),"main");
                generateAliaVector();
                DefaultMutableTreeNode tree=new DefaultMutableTreeNode("frame"+frameIndex);
                tree.add(new DefaultMutableTreeNode("main"));
                parent.add(tree);
            }
        }
        return parent;
    }
    
    
    /**
     * Adds one key per main-picture parameter, each mapped to a one-element Vector. For example,
     * frameName "frame1", viewName "main" and a parameter "speed" give the key "frame1_main_speed"
     * holding AliaObject(frame1, main, speed, its class). A key that already exists is
     * overwritten. Nothing is added when the parameter list is null or empty.
     */
    public void generateComMain(String frameName,Map aliaMap,String viewName){
        Vector viewParaVec=TopicMainPictureInfo.getTopicViewParas();
        if(viewParaVec!=null && viewParaVec.size()!=0){
            for(int i=0;i<viewParaVec.size();i++){              
                Vector wlVec=new Vector();
            
                TopicViewPara tvp=(TopicViewPara)viewParaVec.get(i);
                String paraName=tvp.getParaName();
                String key=frameName+"_"+viewName+"_"+paraName;
                
                AliaObject alist=new AliaObject(frameName,viewName,paraName,tvp.getClassType());
                
                wlVec.add(alist);
                aliaMap.put(key, wlVec);
            }
        }    
    }
    
    /**
     * Emits one row per AliaObject, with the map key as alias. A key that holds two AliaObjects
     * yields two rows with the same alias. Rows follow the HashMap's iteration order, so their
     * order is not stable.
     */
    public void generateAliaVector(){
        getAliasNameMapVector().clear();
        if(this.getAliasMap().size()!=0){
            Set keySet=getAliasMap().keySet();
            if(keySet.size()==0) {
                return;
            }
            Iterator it=keySet.iterator();
            boolean isEnd=false;
            while(it.hasNext()&&!isEnd){
                String key=(String)it.next();
                Vector aliaVector=(Vector)getAliasMap().get(key);
                for(int i=0;i<aliaVector.size();i++){
                    AliaObject alist=(AliaObject)aliaVector.get(i);
                    String frameName=alist.getFrameName();
                    String viewName=alist.getViewName();
                    String paraName=alist.getParaName();
                    Class clazz=alist.getClassType();
                    Vector wlVector=new Vector();
                    wlVector.add(frameName);    //frame
                    wlVector.add(viewName);    //view
                    wlVector.add(paraName);    //para
                    wlVector.add(clazz);  //classType
                    wlVector.add(key);   //别名
                    getAliasNameMapVector().add(wlVector);
                }
            }
        }
        
    }
    
    
    /**
     * Collects the distinct aliases, then, for each one, builds new AliaObjects from every row
     * carrying it. For example, rows (frame0,v1,p1,C,"A") and (frame0,v1,p2,C,"A") become {"A":
     * [p1, p2]}, so giving two parameters the same alias merges them under one key. With no rows,
     * the current map is kept unchanged.
     */
    public void convertAliaVectorToMap(){
        if(getAliasNameMapVector().size()!=0){
            Map newMap=new HashMap();
            Set aliaSet=new HashSet();
            for(int i=0;i<getAliasNameMapVector().size();i++){
                Vector wlVector=(Vector)getAliasNameMapVector().get(i);
                String aliaName=(String)wlVector.get(4);
                aliaSet.add(aliaName);
            }
            Iterator it=aliaSet.iterator();
            while(it.hasNext()){
                String key=(String)it.next();
                Vector parasVector=new Vector();
                for(int i=0;i<getAliasNameMapVector().size();i++){
                    Vector wlVector=(Vector)getAliasNameMapVector().get(i);
                    String aliaName=(String)wlVector.get(4);
                    if(key.equals(aliaName)){
                        String frameName=(String)wlVector.get(0);
                        String viewName=(String)wlVector.get(1);
                        String paraName=(String)wlVector.get(2);
                        Class clazz=(Class)wlVector.get(3);
                        AliaObject alist=new AliaObject(frameName,viewName,paraName,clazz);
                        parasVector.add(alist);
                    }
                }
                newMap.put(key, parasVector);
            }
            
            // The map is replaced as a whole, so keys that no longer appear in any row disappear.
            this.setAliasMap(newMap);
        }
    }
    
    /**
     * Single mode covers only the top browser, always labelled frame0. Compound mode labels each
     * base frame by its position i, and those labels become the frame part of the alias keys.
     */
    public DefaultMutableTreeNode getTreeRoot(){
        DefaultMutableTreeNode root=new DefaultMutableTreeNode("root"); 
        if(!this.isSinOrCom()){
            IBrowser browser=IBrowserManager.getInstance().getTopBrowser();
            root=this.addBaseFrameNode(root, browser,0);
        }else{
            for(int i=0;i<IBrowserManager.getInstance().getBaseFrameCount();i++){
                IBrowser browser=IBrowserManager.getInstance().getBrowserBaseFrameAt(i);
                root=this.addBaseFrameNode(root, browser,i);
            }
        }
        return root;
    }
    
    /**
     * Fills the table with [paraName, alias] rows for the selected view. A DockingViewParamed
     * supplies its customised arguments, and a node whose text is "main" supplies the main-picture
     * parameters; any other node gives an empty table. The alias is found by the frame and view
     * strings, so it matches only when the view's toString equals the view name stored in the
     * AliaObject. A parameter with no alias shows null.
     */
    public void refreshParaTable(Object object,DefaultMutableTreeNode frame){
        Vector dataVector=new Vector();
        
        Vector viewParas=null;
        
        if(object instanceof DockingViewParamed){
            DockingViewParamed dock=(DockingViewParamed)object;
            viewParas=dock.getCustomizeArgs();
        }else{
            if(object.toString().equals("main"))
                viewParas=TopicMainPictureInfo.getTopicViewParas();
        }
        if(viewParas!=null && viewParas.size()!=0){
            for(int i=0;i<viewParas.size();i++){
                TopicViewPara para=(TopicViewPara)viewParas.get(i);
                // The parameter named by ViewParaManager.COMMAN_NAME, after trimming, never gets a
                // table row.
                if(para.getParaName().trim().equals(ViewParaManager.COMMAN_NAME)) {
                    continue;
                }
                Vector v=new Vector();
                v.add(para.getParaName());
                v.add(getAliaName(frame.toString(),object.toString(),para.getParaName()));
                dataVector.add(v);
            }
        }
        this.getParaTableModel().setDataVector(dataVector, this.getTableIndentifier());
    }
    
    
    /**
     * This method initializes viewTree     
     *  
     * @return javax.swing.JTree    
     */
    public JTree getViewTree() {
        // Built once, on the first call. Later changes to the browsers are not shown because the
        // model is never rebuilt here.
        if (viewTree == null) {
            viewTree = new JTree();
            viewTree.setRootVisible(false);
            DefaultMutableTreeNode root=this.getTreeRoot();
            viewTree.setModel(new DefaultTreeModel(root));
                        
            viewTree.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    TreePath path = e.getPath();
                    DefaultMutableTreeNode lastElement= (DefaultMutableTreeNode) path.getLastPathComponent();
                    DefaultMutableTreeNode parent=(DefaultMutableTreeNode)lastElement.getParent();
                    Object object=lastElement.getUserObject();   
                    // The hidden root is level 0 and frame nodes are level 1, so only view nodes
                    // at level 2 select a view and refresh the table. Selecting a frame clears
                    // clickedView but leaves the table and frameNode as they were.
                    if(lastElement.getLevel()==2){
                        setClickedView(object);
                        setFrameNode(parent);
                        refreshParaTable(object, parent);
                    }else{
                        setClickedView(null);
                    }
                }
            });
            
            // Views and the "main" node get one icon and every other node, such as frames, gets
            // the other; the icons are reloaded from the classpath on every render.
            viewTree.setCellRenderer(new DefaultTreeCellRenderer(){
                private static final long serialVersionUID = 2976210986137307951L;
                
                // A value that is not a DefaultMutableTreeNode keeps the default icon.
                public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                    Component c=super.getTreeCellRendererComponent(tree,value, sel, expanded, leaf, row, hasFocus);
                    if(value instanceof DefaultMutableTreeNode){    
                        Object obj=((DefaultMutableTreeNode)value).getUserObject();
                        ImageIcon icon=null;
                        if(obj instanceof DockingViewParamed){//如果是控件
                            icon=new ImageIcon(FileChooserDialog.class
                                    .getResource("/syrilia/browser/docking/images/autocling.gif"));
                        }else if(value.toString().equals("main")){
                            icon=new ImageIcon(FileChooserDialog.class
                                    .getResource("/syrilia/browser/docking/images/autocling.gif"));
                        }else{
                            icon=new ImageIcon(FileChooserDialog.class
                                    .getResource("/syrilia/browser/docking/images/editioncontrol.gif"));
                        }
                        ((JLabel)c).setIcon(icon);
                    }
                    return c;
                }
            });
        }
        return viewTree;
    }

    /**
     * This method initializes treeScrollPane   
     *  
     * @return javax.swing.JScrollPane  
     */
    public JScrollPane getTreeScrooPane() {
        if (treeScrollPane == null) {
            treeScrollPane = new JScrollPane();
            treeScrollPane.setViewportView(getViewTree());
        }
        return treeScrollPane;
    }
    
    /**
     * Returns a new two-column identifier Vector on each call: parameter name first, then alias.
     * Row vectors built in refreshParaTable follow this order.
     */
    public Vector getTableIndentifier(){
        Vector columnIdentify=new Vector();

        DBAttribute column1=new DBAttribute("paraName","",1,false,"参数名称","");
        DBAttribute column2=new DBAttribute("aliaName","",0,true,"参数别名","");  //别名属性
        
        columnIdentify.add(column1);
        columnIdentify.add(column2);
        return columnIdentify;
        
    }
    
    public CustomTableModel getParaTableModel(){
        if(paraTableModel==null){
            paraTableModel=new CustomTableModel();
        }
        return paraTableModel;
    }

    /**
     * This method initializes paraTable    
     *  
     * @return support.CustomTable   
     */
    public CustomTable getParaTable() {
        // Starts with an empty data vector and shares the single model from getParaTableModel,
        // which refreshParaTable later fills.
        if (paraTable == null) {
            paraTable = new CustomTable();

            Vector initData=new Vector();
            this.getParaTableModel().setDataVector(initData, this.getTableIndentifier());
            paraTable.setModel(this.getParaTableModel());
        }
        return paraTable;
    }

    /**
     * This method initializes tableScrollPane  
     *  
     * @return javax.swing.JScrollPane  
     */
    public JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            tableScrollPane.setViewportView(getParaTable());
        }
        return tableScrollPane;
    }

    /**
     * This method initializes buttonPane   
     *  
     * @return javax.swing.JPanel   
     */
    public JPanel getButtonPane() {
        if (buttonPane == null) {
            FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
            buttonPane = new JPanel(flowLayout);
            buttonPane.add(getSaveButton());
        }
        return buttonPane;
    }

    /**
     * This method initializes saveButton   
     *  
     * @return javax.swing.JButton  
     */
    public JButton getSaveButton() {
        // The button applies the table's edited aliases to the in-memory alias data only; no file
        // is written here.
        if (saveButton == null) {
            saveButton = new JButton();
            saveButton.setText("保存此主题别名");
            saveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    saveClick(e);
                }
            });
        }
        return saveButton;
    }
    
                                                
    /**
     * Reads element 0 of the model's change vector as the list of changed rows, each taken as
     * [paraName, newAlias]. Each edit is written into the matching rows for the selected frame and
     * view, then the rows are regrouped into aliasMap. Nothing happens while no view is selected.
     */
    public void saveClick(ActionEvent e){
        Vector vData=this.getParaTableModel().getChangeVector();
        if(this.clickedView!=null){
            System.err.println("改变的 行===============    "+vData);

            Vector rowData=(Vector)vData.get(0);
            // With no changed rows, it returns before changeAlia is set.
            if(rowData.size()==0) return;
            this.setChangeAlia(true);
            for(int i=0;i<rowData.size();i++){
                Vector v=(Vector)rowData.get(i);
                String paraName=(String)v.get(0);
                String newAliaName=(String)v.get(1);
                
                changAliaVector(this.getFrameNode().toString(),this.getClickedView().toString(),paraName,newAliaName);
            }
            convertAliaVectorToMap();
        }
    }
    
    /**
     * Sets the alias column of every row whose frame, view and parameter all match. If nothing
     * matches, nothing changes; duplicate rows are all updated.
     */
    public void changAliaVector(String frameName,String viewName,String paraName,String newAliaName){
        if(this.getAliasNameMapVector().size()!=0){
            for(int i=0;i<this.getAliasNameMapVector().size();i++){
                Vector v=(Vector)this.getAliasNameMapVector().get(i);
                String frame=(String)v.get(0);
                String view=(String)v.get(1);
                String para=(String)v.get(2);
                Class clazz=(Class)v.get(3);
                
                if(frame.equals(frameName) && view.equals(viewName) && para.equals(paraName))
                    v.set(4, newAliaName);
            }
            
        }
    }
    
    
    /**
     * This method initializes tablePane    
     *  
     * @return javax.swing.JPanel   
     */
    public JPanel getTablePane() {
        if (tablePane == null) {
            tablePane = new JPanel(new BorderLayout());
            tablePane.add(getTableScrollPane(), java.awt.BorderLayout.CENTER);
            tablePane.add(getButtonPane(), java.awt.BorderLayout.SOUTH);
        }
        return tablePane;
    }

    
    /**
     * This method initializes splitPane   
     *  
     * @return javax.swing.JSplitPane   
     */
    public JSplitPane getSplitPane() {
        // With a 510-pixel preferred width, a divider at 220 pixels gives the tree about 220
        // pixels and the table the rest, minus the 8-pixel divider.
        if (splitPanel == null) {
            splitPanel = new JSplitPane();
            splitPanel.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            splitPanel.setLeftComponent(getTreeScrooPane());
            splitPanel.setRightComponent(getTablePane());
            splitPanel.setOneTouchExpandable(true);
            splitPanel.setDividerLocation(220);
            splitPanel.setDividerSize(8);
            splitPanel.setPreferredSize(new Dimension(510, 230));
            
            splitPanel.validate();
        }
        return splitPanel;
    }


    /**
     * This method initializes aliasNamePanel   
     *  
     * @return javax.swing.JPanel   
     */
    public JPanel getAliasNamePanel() {
        // Placed in the content pane's south region by jbInit, below the chooser tabs, and only in
        // save mode.
        if (aliasNamePanel == null) {
            BorderLayout borderLayout = new BorderLayout();
            aliasNamePanel = new JPanel();
            aliasNamePanel.setLayout(borderLayout);
            
            aliasNamePanel.add(getSplitPane());
        }
        return aliasNamePanel;
    }
    

    /**
     * Walks the container tree and, for each DockingViewParamed leaf with a non-blank name, adds
     * one key per parameter in the form frame_name_para, each holding a single AliaObject. The
     * recursive calls pass getAliasMap(), so every entry below the top level goes into the
     * dialog's own map whatever map was passed in. A null container adds nothing.
     */
    public void generateWLMap(String frameName,Map aliaMap,DockingWindow viewContainer) {
            
        if(viewContainer==null) {
            return;
        }
        if(viewContainer.getChildWindowCount()==0){
            if(viewContainer instanceof DockingViewParamed){
                String textUUID=((DockingViewParamed)viewContainer).getName();
                Vector viewParas=((DockingViewParamed)viewContainer).getCustomizeArgs();
                // A view without a usable name gets no alias entries, so it appears in the tree
                // with no alias rows.
                if(textUUID==null || textUUID.trim().equals("")){
                    //无主题唯一标识  不予存储
                    System.err.println("主题唯一标识错误  ======= 空  ");
                } else{
                    if(viewParas.size()!=0){
                        for(int i=0;i<viewParas.size();i++){
                            TopicViewPara tvp=(TopicViewPara)viewParas.get(i);
                            String paraName=tvp.getParaName();
                            String key=frameName+"_"+textUUID+"_"+paraName;

                            Vector wlVec=new Vector();
                            AliaObject alist=new AliaObject(frameName,textUUID,paraName,tvp.getClassType());
                            
                            wlVec.add(alist);
                            aliaMap.put(key, wlVec);
                            
                        }
                    }
                    
                }
                
            }
        }else{
            //非叶子
            for(int i=0;i<viewContainer.getChildWindowCount();i++){
                DockingWindow window=viewContainer.getChildWindow(i);
                generateWLMap(frameName,getAliasMap(),window);
            }
            
        }
    }
    
    /**
     * Scans every entry and returns the key of the first AliaObject matching all three names, or
     * null when there is none or the map is empty. If the same triple sits under two keys, which
     * one is returned depends on the HashMap's iteration order.
     */
    public String getAliaName(String frameName,String viewName,String paraName){
        String aliaName=null;
        if(this.getAliasMap().size()!=0){
            Set keySet=getAliasMap().keySet();
            if(keySet.size()==0) {
                return null;
            }
            Iterator it=keySet.iterator();
            boolean isEnd=false;
            while(it.hasNext()&&!isEnd){
                String key=(String)it.next();
                Vector aliaVector=(Vector)getAliasMap().get(key);
                for(int i=0;i<aliaVector.size();i++){
                    AliaObject alist=(AliaObject)aliaVector.get(i);
                    String frame=alist.getFrameName();
                    String view=alist.getViewName();
                    String para=alist.getParaName();
                    if(frame.equals(frameName)&&viewName.equals(view)&&paraName.equals(para)){
                        //找到
                        aliaName=key;
                        isEnd=true;
                        break;
                    }
                }
                
                
            }
            
        }
        return aliaName;
    }

    public boolean isSinOrCom() {
        return sinOrCom;
    }

    public void setSinOrCom(boolean sinOrCom) {
        this.sinOrCom = sinOrCom;
    }

    public Map getAliasMap() {
        return aliasMap;
    }

    /**
     * Stores the given map itself. Later edits through convertAliaVectorToMap replace it instead
     * of changing it.
     */
    public void setAliasMap(Map aliasMap) {
        this.aliasMap = aliasMap;
    }


    public Vector getAliasNameMapVector() {
        return aliasNameMapVector;
    }

    /**
     * Replaces the row list that generateAliaVector, changAliaVector and convertAliaVectorToMap
     * all work on.
     */
    public void setAliasNameMapVector(Vector aliasNameMapVector) {
        this.aliasNameMapVector = aliasNameMapVector;
    }

    public DefaultMutableTreeNode getFrameNode() {
        return frameNode;
    }

    public void setFrameNode(DefaultMutableTreeNode frameNode) {
        this.frameNode = frameNode;
    }

    public boolean isChangeAlia() {
        return changeAlia;
    }

    public void setChangeAlia(boolean changeAlia) {
        this.changeAlia = changeAlia;
    }

    public Object getClickedView() {
        return clickedView;
    }

    public void setClickedView(Object clickedView) {
        this.clickedView = clickedView;
    }
    
}
