/*
 * Opens the mode-choice window for the current context and application, preselecting the mode last
 * stored in the browser, then sizes, positions and shows it.
 */
package syrilia.browser.viewctrls;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

import support.GraphicsDeviceUtility;

public class CtgTideAnalyseDataFrameVC extends ViewControllerBase {

    public CtgTideAnalyseDataFrameVC(IBrowser browser, EditMenuItem menuItem) {
         super(browser, menuItem);
     }

     /**
      * A stored table must hold "sCtgTideAnalysisItem"; with no table the item stays empty and the
      * window preselects Normal. The index passed on is always -1.
      */
     public void actionPerformed(ActionEvent e) {
         String sBobId = ""; //应用名称
         String sCtgTideAnalysisItem="";//当前的分析项

         //当前图像在缩略图中的位置
         int iCurrentIndex = -1;
         if(browser.getHCtgTideAnalyse()!=null)
         sCtgTideAnalysisItem= browser.getHCtgTideAnalyse().get("sCtgTideAnalysisItem").toString().trim();
         String sContextName =
                   browser.getContextManager().getCurrentContext().toString();
          sBobId = this.browser.getContextManager().
                         getCurrentApp().getAppName();

         CtgTideAnalyseData dlgCtgTideAnalyseData = new CtgTideAnalyseData(browser,sContextName,iCurrentIndex,sBobId,sCtgTideAnalysisItem);

          dlgCtgTideAnalyseData.setFont(new java.awt.Font("DialogInput", 0,
                  12));

          dlgCtgTideAnalyseData.setSize(279, 325);
         //居中显示
          Dimension panelSize = browser.getPreferredSize();

          // With several graphics configurations the window is placed near the middle of the
          // browser's preferred size, measured from the origin of the screen holding the browser
          // container. Otherwise it is centred on the screen, so a 1920 by 1080 screen gives
          // (1920-279)/2 = 820 and (1080-325)/2 = 377.
          if (GraphicsDeviceUtility.getGCCount() > 1) {
                  GraphicsConfiguration gc =
                          browser.getContainer().getGraphicsConfiguration();
                  dlgCtgTideAnalyseData.setLocation(
                          gc.getBounds().x + panelSize.width / 2 - 40,
			gc.getBounds().y + panelSize.height / 2 - 30);
          } else {
              Dimension dlgSize = Toolkit.getDefaultToolkit().getScreenSize();
              dlgCtgTideAnalyseData.setLocation((dlgSize.width - 279) / 2, (dlgSize.height - 325) / 2);
          }

         //显示对话框
          dlgCtgTideAnalyseData.show(true);
          dlgCtgTideAnalyseData.toFront();
     }
}
