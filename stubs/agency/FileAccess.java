// Stand-in for the platform's file transfer: reads and writes remotefs paths in the file-server folder (DataClient).
package agency;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import remotefs.Path;
import support.DataClient;

public class FileAccess {

	public static void SOCKET_saveAs(Object owner, String setName, String subSetName, String fileName, String eleOrDis, byte[] data, String addrPort)
			throws MidLayerAccessException {
		try {
			File tmp = File.createTempFile("save", ".tmp");
			Files.write(tmp.toPath(), data);
			int r = DataClient.saveFile(new Path(eleOrDis, setName, subSetName, fileName).getRemotePath(), tmp, -1, 0);
			tmp.delete();
			if (r != 1)
				throw new MidLayerAccessException("cannot save " + fileName);
		} catch (Exception e) {
			throw new MidLayerAccessException(e.toString());
		}
	}

	public static void SOCKET_DOWNLOAD_PIC(Object owner, String setName, String subSetName, String fileName, String eleOrDis, String addrPort,
			String localDir, String localName) throws IOException {
		File to = new File(localDir, localName);
		to.getParentFile().mkdirs();
		Files.copy(DataClient.remoteFile(new Path(eleOrDis, setName, subSetName, fileName).getRemotePath()).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
