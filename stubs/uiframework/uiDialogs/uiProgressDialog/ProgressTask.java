// Stand-in for the platform UI framework's progress task: the work run under a UIProgressDialog.
package uiframework.uiDialogs.uiProgressDialog;

public interface ProgressTask {

	void run(UIProgressDialog progressDialog);
}
