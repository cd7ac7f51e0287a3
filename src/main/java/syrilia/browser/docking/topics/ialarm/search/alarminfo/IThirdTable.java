/*
 * Declares one method that takes an index and a panel to show a table in.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import javax.swing.JPanel;

public abstract interface IThirdTable
{
  public abstract void showThirdTable(int index, JPanel panel);
}
