// Stand-in for the SCADA case-task module's state: whether a case task (任务态) is active.
package scadacasetask;

public class ScadaCaseTaskComment {
	public static boolean isTask;
}
