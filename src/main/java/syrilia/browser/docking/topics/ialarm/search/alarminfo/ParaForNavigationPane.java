/*
 * Contract for objects that store and return an AlarmInfoDialog.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

public interface ParaForNavigationPane {
	public void setalarmDialog(AlarmInfoDialog aldlg);
	public AlarmInfoDialog getalarmDialog();
}
