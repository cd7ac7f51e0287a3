/*
 * Opens the section management dialog over the browser's frame when its menu action fires, and
 * holds a routine that rebuilds section figures in the browser. That routine loads figures through
 * SectionCalculateUtil and rebinds both helper utilities to the browser. It then registers every
 * figure and adds only pencil lines to the graph with a generated description.
 */
package syrilia.browser.docking.customsection;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JFrame;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.docking.customsection.sectionManager.ui.SectionManagerDialog;
import syrilia.browser.viewctrls.ViewControllerBase;
import syrilia.fig.Fig;
import syrilia.fig.FigPencilLine;

/**
 * 電線貼り付け時の断面図設定処理<br>
 *
 */
public class FigPencilLineSectionModeVC extends ViewControllerBase {

	/**
	 * コンストラクタ
	 * @param browser ブラウザ
	 * @param item EditMenuItems
	 */
	public FigPencilLineSectionModeVC(IBrowser browser, EditMenuItem item) {
		super(browser, item);
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		SectionManagerDialog dialog = new SectionManagerDialog(this.browser.getAncestorFrame(), true);
		dialog.setBrowser(this.browser);
		// The dialog is bound to the browser and centred over its frame before being shown.
		dialog.setLocationRelativeTo(this.browser.getAncestorFrame());
		dialog.setVisible(true);
	}

	/**
	 * 断面図作成
	 */
	private void reload() {
		
		Collection phaseValues = SectionCalculateUtil.reload((JFrame)browser.getAncestorFrame());
		// A null result leaves the browser untouched.
		if(phaseValues == null) return;
		
		// Both utilities must be bound to this browser before figures are added through them.
		SectionLayoutViewManager.initBrowser(browser);
		SectionCalculateUtil.initBrowser(browser);

		// フェーズの追加
		for(Iterator i = phaseValues.iterator(); i.hasNext(); ){
			Fig fig = (Fig)i.next();
			
			browser.setOuterLink(fig);
			SectionLayoutViewManager.add(fig);

			// Every figure is linked and registered, but only pencil lines get a description from
			// their appearance and are added to the graph under "DYNAMIC_PENCILE".
			if(fig instanceof FigPencilLine) {
				FigPencilLine fpl=(FigPencilLine)fig;
				fpl.setDescription(SectionLayoutViewManager.getDescriptionOf(fpl.getAppearance(), false));
				browser.addGraph(fig, "DYNAMIC_PENCILE");
			}
		}
		
		// A single repaint after the loop shows all added figures at once.
		browser.repaint();
	}
}
