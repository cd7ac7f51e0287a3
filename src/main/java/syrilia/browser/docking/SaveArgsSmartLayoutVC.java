/*
 * Captures the browser's current window and view state into a SingleLayout and saves it with Java
 * object serialization to a file the user picks, either on local disk or through the remote data
 * service. The action reads frame size and position, viewport position, layer number, visible
 * flats, screen device, 3D flag, scale and topic mode from the shared browser. It then shows a
 * file chooser, and nothing is written unless the chooser reports OK after show() returns. The
 * remote branch first writes a temporary file under the layout root and then uploads that file.
 */
package syrilia.browser.docking;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ServiceConnectionException;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.browser.docking.fileoperate.FileChooserDialog;
import syrilia.browser.ui.windowlayout.SingleLayout;
import syrilia.browser.viewctrls.ViewControllerBase;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.util.FileInfo;

import support.CustomFileFilter;
import support.DataClient;
import support.GraphicsDeviceUtility;
import support.TempDir;

public class SaveArgsSmartLayoutVC extends ViewControllerBase {

	public SaveArgsSmartLayoutVC(IBrowser b, EditMenuItem e) {
		super(b, e);
	}

	public void actionPerformed(ActionEvent e) {
		// Without a root container there is nothing to save, so the action returns before building
		// anything or showing the chooser.
		if(browser.getRootContainer() == null){
			return;
		}
		// A fresh layout is built on each invocation; only a successful remote save also stores it
		// on the browser.
		SingleLayout singlelayout = new SingleLayout();
		singlelayout.getMainInfo().setFileInfo(browser.getFileInfo().getFileName());
		singlelayout.getMainInfo().setArgs(browser.getArgs());
		singlelayout.getMainInfo().setBobId(browser.getContextManager().getCurrentApp().getAppName());
		singlelayout.getMainInfo().setContextId(browser.getContextManager().getCurrentContext().getContextName());
		singlelayout.getMainInfo().setDimension(browser.getAncestorFrame().getSize());
		singlelayout.getMainInfo().setViewLocationPoint(browser.getDrawScrollPane().getViewport().getViewPosition());
		singlelayout.getMainInfo().setFrameLocationPoint(browser.getAncestorFrame().getLocation());

		singlelayout.getMainInfo().setLayNumber(browser.getCurrentFigLayNumber());
		singlelayout.setFrameName("frame0");

		// visible flats, except the virtual one
		Vector flats = new Vector();
		// Flats are recorded by name, not as objects, in the order the current layer lists them.
		FigLay currentFigLay = browser.getCurrentFigLay();
		for(int i = 0; i < currentFigLay.getFlats().size(); i++){
			Flat flat = (Flat)currentFigLay.getFlats().get(i);
			if(flat.isVisible() && !flat.getName().equals("virtualflat")){
				flats.add(flat.getName());
			}
		}
		singlelayout.getMainInfo().setFlats(flats);

		singlelayout.getMainInfo().setFullScreen(browser.isFullScreen());

		// The device id is set only when the utility resolves a device for the frame's graphics
		// configuration; otherwise SingleLayout keeps its own default.
		GraphicsDevice graphicsDevice = GraphicsDeviceUtility.getGraphicsDevice(browser.getAncestorFrame().getGraphicsConfiguration());
		if(graphicsDevice != null){
			singlelayout.getMainInfo().setGraphicDeviceId(graphicsDevice.getIDstring());
		}

		// set 3d display status
		boolean is3Dshow = browser.is3DShow();
		singlelayout.getMainInfo().setIs3Dshow(is3Dshow);

		// set display scale
		singlelayout.getMainInfo().setScale(browser.getScreenScale());

		singlelayout.getMainInfo().setTopicMode(browser.getTopicMode());

		// The docking container tree is serialized into the layout only in topic mode 1, and other
		// modes carry no smart-layout bytes. An IOException here is printed, and the save
		// continues without those bytes.
		if(browser.getTopicMode() == 1){
			try{
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				ObjectOutputStream output = new ObjectOutputStream(byteStream);
				browser.getRootContainer().write(output);

				// Closing flushes the object stream, so toByteArray returns the complete
				// serialized data.
				output.close();

				singlelayout.setSmartLayout(byteStream.toByteArray());
			}
			catch(IOException ie){
				ie.printStackTrace();
			}
		}
		

		// If the user cancels and isOK() is false, nothing is written and no message is shown.
		FileChooserDialog saveFile = new FileChooserDialog(null, true, false);
		saveFile.setLocationRelativeTo(browser.getAncestorFrame());
				
		saveFile.show();
		
		try {
			if(saveFile.isOK()){
				// The alias map is copied from the dialog before either branch, so it is saved
				// both locally and remotely.
				singlelayout.setAliasMap(saveFile.getAliasMap());
				if(saveFile.isLocal()){
					String fileNameStr = saveFile.getSelectedLocalFile().getPath();
					FileFilter fileFilter = saveFile.getLocalFileChooser().getFileFilter();
					// If the chosen name has no extension and the active filter is a
					// CustomFileFilter, the filter's first extension is appended. For example,
					// "plan" with extensions {"lay","xml"} becomes "plan.lay".
					String ext = CustomFileFilter.getExtension(saveFile.getSelectedLocalFile());
					if((ext == null || ext.length() == 0) && fileFilter instanceof CustomFileFilter){
						String[] extensions = ((CustomFileFilter)fileFilter).getExtensions();
						if(extensions != null && extensions.length > 0){
							fileNameStr = fileNameStr + "." + extensions[0];
						}
					}
					File file = new File(fileNameStr);
					// FileOutputStream replaces any existing file at this path.
					FileOutputStream fout = new FileOutputStream(file);
					ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(fout));
					out.writeObject(singlelayout);
					out.close();
					fout.close();
					// The local branch reports success but does not attach the layout to the
					// browser.
					JOptionPane.showMessageDialog(IBrowserManager.getInstance().getTopAncestorFrame(),"保存布局" + fileNameStr + "成功");
				}else{
					// state stays 0 unless the upload call returns normally, so each of the three
					// caught service exceptions leads to the failure message.
					int state = 0;
					File remoteFile = saveFile.getSelectedRemotePath();
					FileInfo fileInfo = new FileInfo(remoteFile.getName());
					// The temporary copy takes the remote file's name and is placed under
					// TempDir.LAYOUT_ROOT.
					String tempStr = TempDir.LAYOUT_ROOT + fileInfo.getFileName();

					File file = new File(tempStr);
					FileOutputStream fout = new FileOutputStream(file);
					ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(fout));
					out.writeObject(singlelayout);
					out.close();
					fout.close();

					try{
						state = DataClient.saveFile(fileInfo.getAbsolutePath(),
								file,
								-1,
								0);

					}
					catch(DataFaultException e1){
						e1.printStackTrace();
					}
					catch(ServiceConnectionException e1){
						e1.printStackTrace();
					}
					catch(LocatorException e1){
						e1.printStackTrace();
					}

					// Only state 1 counts as success; only then is the layout attached to the
					// browser. A failed or thrown upload shows a failure message.
					if( state == 1){
						JOptionPane.showMessageDialog(IBrowserManager.getInstance().getTopAncestorFrame(),"保存布局" + remoteFile.getName() + "成功");
						browser.setSingleLayout(singlelayout);
					}else{
						JOptionPane.showMessageDialog(IBrowserManager.getInstance().getTopAncestorFrame(),"保存布局" + remoteFile.getName() + "失败");
					}

				}


			}
		} catch (IOException e1) {
			// An IOException from writing either the local file or the temporary copy ends here
			// and shows the failure dialog with the exception message.
			e1.printStackTrace();
			JOptionPane.showMessageDialog(IBrowserManager.getInstance().getTopAncestorFrame(),"保存布局失败: " + e1.getMessage());
		}
	}

}
