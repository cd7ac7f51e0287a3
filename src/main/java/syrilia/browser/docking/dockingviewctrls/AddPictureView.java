/*
 * Dialog panel that collects a window title and a picture file name, then creates a floating
 * picture view by reflection and docks it into the browser's root container. On confirm, the file
 * field is checked first, then the view class is loaded by name, built with the browser and given
 * its title, file name and an "ok" value through String setters. The helpers below pick where the
 * view goes: as a tab beside existing content, preferably away from any BrowserView, or in a new
 * split when no tab window fits.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;

import syrilia.IBrowser;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.BrowserView;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 添加画面-->>“配置编辑画面”
 *
 */

public class AddPictureView extends UIPlainDialogPanel {

	private JLabel jLabelFileName = null;

	private JTextField jTextFieldFileName = null;

	private JButton jButtonSel = null;

	/**
	 * Passed to the reflected view's constructor and used to fetch the root container the new view
	 * is docked into.
	 */
	IBrowser browser;

	private JLabel jLabelTitle = null;

	private JTextField jTextFieldTitle = null;

	public AddPictureView(IBrowser browser) {
		super();
		this.browser = browser;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		jLabelTitle = new JLabel();
		jLabelTitle.setBounds(new Rectangle(18,57,76,30));
		jLabelTitle.setText("窗体标题：");
		jLabelFileName = new JLabel();
		jLabelFileName.setBounds(new Rectangle(20,152,76,30));
		jLabelFileName.setText("画面文件：");
		// Null layout, so every component is placed only by the setBounds rectangles given in
		// initialize and the getters.
		this.setLayout(null);
		this.setSize(new Dimension(442,250));
		this.add(jLabelFileName, null);
		this.add(getJTextFieldFileName(), null);
		this.add(getJButtonSel(), null);
		this.add(jLabelTitle, null);
		this.add(getJTextFieldTitle(), null);
	}

	/**
	 * This method initializes jTextFieldFileName
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldFileName() {
		if (jTextFieldFileName == null) {
			jTextFieldFileName = new JTextField();
			jTextFieldFileName.setBounds(new Rectangle(100,146,247,37));
		}
		return jTextFieldFileName;
	}

	/**
	 * This method initializes jButtonSel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonSel() {
		if (jButtonSel == null) {
			jButtonSel = new JButton();
			jButtonSel.setBounds(new Rectangle(364,154,40,23));
			jButtonSel.setText(".........");
		}
		return jButtonSel;
	}

	/**
	 * Runs after the base class handles the confirm; an empty or blank file name stops here with
	 * an error box, while the title may be left empty.
	 */
	public void confirmActionProformed(ActionEvent e) {
		
		super.confirmActionProformed(e);

		if(this.jTextFieldFileName.getText().trim().equals("")){
	   JOptionPane.showMessageDialog(this,"表格文件不能为空","警告信息",JOptionPane.ERROR_MESSAGE);
	   return;	
		}
		
		// 通过反射创建浮动画面窗体并设置其属性
		Class clazz;
		// Loaded by name, so the class must exist at run time and have a public constructor taking
		// exactly one IBrowser.
		String className="syrilia.browser.docking.topics.FloatPictureView";
		View topic = null;
		try {
			clazz = Class.forName(className);
			topic = (View)clazz.getConstructor(new Class[]{IBrowser.class}).
			newInstance(new Object[]{browser});
			
			// Each setter is looked up with a single String parameter; a missing one raises
			// NoSuchMethodException and skips the remaining setters.
			Class cl[]=new Class[]{String.class};
          
            Method mSetTitle= topic.getClass().getMethod("setTitle", cl);
            mSetTitle.invoke(topic,new String[]{this.getJTextFieldTitle().getText().trim()});
		     
            Method msetFileName= topic.getClass().getMethod("setFileName", cl);
            String fileName=this.getJTextFieldFileName().getText().trim();
            msetFileName.invoke(topic,new String[]{fileName});
           
            Method msetOk= topic.getClass().getMethod("setOk", cl);
            // Passed as the third String setter's value on every confirm; no form field feeds it.
            String ok= "noneed";
            msetOk.invoke(topic,new String[]{ok});
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		
		if(topic!=null)this.addWindow(topic,browser.getRootContainer());
		
	}


	public String getTitle() {
		return "画面动态嵌入";
	}



	public String getTitlePanelContent() {
		
		return "窗体标题可填写也可以不填写，但画面文件必须填写";
	}

	public String getTitlePanelTitle() {
		return "编辑嵌入画面配置";
	}

    /**
     * Does nothing without a root or when the view already sits in this root. A view that has no
     * root window is first restored; only if that does not place it back in this root is it
     * inserted explicitly.
     */
    private void addWindow(View topic,RootContainer root) {
        if(root==null||topic.getRootWindow()==root) {
            return;
        }

        if(topic.getRootWindow()==null) {
            topic.restore();

            if(topic.getRootWindow()==root)
                return;
        }

        addToRootWindow(topic, root);
    }
    
    /**
     * Three cases: an empty root takes the view as its whole window; a SplitWindow root gets the
     * view as a tab, in the child chosen by getDockingWindow or the first fitting TabWindow inside
     * it; otherwise, or when no tab window is found, the old layout is wrapped in a new
     * SplitWindow with the view as first child and the divider at 0.25.
     */
    private void addToRootWindow(View topic,RootContainer root) {
        if(root==null)
          return;
        
        DockingWindow window=root.getWindow();
        if(window==null) {
            root.setWindow(topic);
        }
        else if(window instanceof SplitWindow) {
            DockingWindow childWindow=getDockingWindow(window);
            if(childWindow instanceof TabWindow) {
                TabWindow tabWindow=(TabWindow)childWindow;
                tabWindow.addTab(topic);
            }
            else {
                TabWindow tabWindow=getFirstTabWindow(childWindow);
                if(tabWindow!=null)
                    tabWindow.addTab(topic);
                else
                    root.setWindow(new SplitWindow(true,0.25f,topic,window));
            }
        }
        else {
            root.setWindow(new SplitWindow(true,0.25f,topic,window));
        }
    }
    
    /**
     * A leaf is returned as is. Otherwise the first child whose subtree holds no BrowserView is
     * chosen; if every child holds one, child 0 is returned.
     */
    private DockingWindow getDockingWindow(DockingWindow root) {
        if(root==null||root.getChildWindowCount()==0)
          return root;
        
        DockingWindow win=root.getChildWindow(0);
        for(int i=0;i<root.getChildWindowCount();i++) {
            DockingWindow window=root.getChildWindow(i);
            if(!containsBrowserView(window)) {
                win=window;
                break;
            }
        }
        
        return win;
    }
    
    /**
     * Recurses to leaves and tests only leaves, so a window with children counts only through its
     * descendants.
     */
    private boolean containsBrowserView(DockingWindow win) {
        if(win.getChildWindowCount()!=0) {
            for(int i=0;i<win.getChildWindowCount();i++) {
                if(containsBrowserView(win.getChildWindow(i)))
                  return true;
            }   
        }
        else {
            if(win instanceof BrowserView)
              return true;
        }
        
        return false;
    }
    
    /**
     * Only a TabWindow holding exactly one child is ever returned. A node with one child that is
     * not a TabWindow ends that branch with null, a leaf gives null, and nodes with two or more
     * children are searched depth first, first hit wins.
     */
    private TabWindow getFirstTabWindow(DockingWindow root) {
        if(root==null)
          return null;
        
        if(root.getChildWindowCount()==1) {
            if(root instanceof TabWindow)
              return (TabWindow)root;
            else
              return null;
        }
        
        for(int i=0;i<root.getChildWindowCount();i++) {
            TabWindow enterTabWindow=getFirstTabWindow(root.getChildWindow(i));
            if(enterTabWindow!=null)
              return enterTabWindow;
        }
        
        return null;
    }

	/**
	 * This method initializes jTextFieldTitle
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldTitle() {
		if (jTextFieldTitle == null) {
			jTextFieldTitle = new JTextField();
			jTextFieldTitle.setBounds(new Rectangle(100,54,247,37));
		}
		return jTextFieldTitle;
	}

}
