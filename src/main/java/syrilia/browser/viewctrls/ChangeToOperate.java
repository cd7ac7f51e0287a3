/*
 * Switches the browser to the context described as 规划态 and selects its scada application as the
 * current app. The base class action runs first. The switch is skipped when the current context's
 * name already equals 規划态. Matching contexts are then found by their description, not their name.
 */
package syrilia.browser.viewctrls;

import agency.message.base.DomainManager;

import context.App;
import context.Context;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/**
 * 进入编辑模式：点击"操作态"菜单时响应
 */
public class ChangeToOperate extends ViewControllerBase
{
	/**
	 * 构造函数
	 * 
	 * @param browser 组态端的IBrowser实例
	 * @param editMenuItem 菜单项对象
	 */
	public ChangeToOperate(IBrowser browser, EditMenuItem editMenuItem)
	{
		super(browser, editMenuItem);
	}

	/**
	 * ActionListener.actionPerformed()方法的实现
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e)
	{
		super.actionPerformed(e);
		
		// 如果当前模式是"规划态",则返回
		if (!browser.getContextManager().getCurrentContext().getContextName().equals("规划态"))
		{
			Context currentContext = browser.getContextManager().getCurrentContext();
			ArrayList allContexts = Context.getAllContexts();
			// Each context whose description matches is made current in turn, so if several match,
			// the last one in the list stays current.
			for(int i = 0; i < allContexts.size(); ++i)
			{
				Context planContext = (Context)allContexts.get(i);
				if(planContext.getDescr().equals("规划态"))
				{
					browser.getContextManager().setCurrentContext(planContext);
					ArrayList app = (ArrayList) browser.getContextManager().getCurrentContext().getApps(DomainManager.getLocalDomain());
					
					App scrappApp =null;
					// If more than one app is named scada, the last match wins. If none is found,
					// the current app is left unchanged.
					for(int j = 0; j < app.size(); ++j)
					{
						if (((App)app.get(j)).getAppName().equals("scada"))
						{
							scrappApp = (App) app.get(j);
						}
						
					}
					if (scrappApp!=null)
					{
					browser.getContextManager().setCurrentApp(scrappApp);
					}
				}
			}
		}
	}
}
