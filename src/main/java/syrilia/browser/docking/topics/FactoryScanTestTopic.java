/*
 * Test panel docked in the browser with three buttons that call start, stop and resume on the
 * FactoryScanner obtained through getInstance; the panel keeps no scan state of its own.
 */
package syrilia.browser.docking.topics;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.browser.control.FactoryScanner;
import syrilia.browser.docking.DockingBorderLayoutView;

/**
 * 用于测试的扫描控制面板，提供开始、停止、恢复扫描的按钮
 */
public class FactoryScanTestTopic extends DockingBorderLayoutView{

	private static final long serialVersionUID = 1L;

	public FactoryScanTestTopic(String title, Icon icon, Component component, IBrowser browser) {
		super(title, icon, component, browser);

		// Each handler looks up the scanner through getInstance at click time instead of holding a
		// reference to it.
		JButton jBtn_start = new JButton("start scan");
		jBtn_start.addActionListener(new ActionListener() {//添加事件处理
			public void actionPerformed(ActionEvent e) {
				FactoryScanner.getInstance().start();
			}
		});

		JButton jBtn_pause = new JButton("stop scan");
		jBtn_pause.addActionListener(new ActionListener() {//添加事件处理
			public void actionPerformed(ActionEvent e) {
				FactoryScanner.getInstance().stop();
			}
		});
		
		JButton jBtn_resume = new JButton("resume scan");
		jBtn_resume.addActionListener(new ActionListener() {//添加事件处理
			public void actionPerformed(ActionEvent e) {
				FactoryScanner.getInstance().resume();
			}
		});
		
		// BorderLayout stacks the buttons top to bottom as start, resume, stop, which is not the
		// order they are created in.
		JPanel jp = new JPanel(new BorderLayout());

		jp.add(jBtn_start,BorderLayout.NORTH);
		jp.add(jBtn_resume, BorderLayout.CENTER);
		jp.add(jBtn_pause, BorderLayout.SOUTH);
		
		this.add(jp, BorderLayout.CENTER);
	}


	/**
	 * Passes the fixed title "test", with no icon and no content component, to the full
	 * constructor.
	 */
	public FactoryScanTestTopic(IBrowser browser ) {
		this("test",null,null,browser);
		this.browser = browser;
	}

}
