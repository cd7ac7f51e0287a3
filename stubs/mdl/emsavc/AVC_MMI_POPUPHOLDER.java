// Stand-in for the holder that decodes AVC_MMI_POPUP from an MDLInputStream.
package mdl.emsavc;

import mdl.MDLInputStream;

public class AVC_MMI_POPUPHOLDER {
	public AVC_MMI_POPUP value;

	public void _read(MDLInputStream in) {
		value = new AVC_MMI_POPUP();
		value.mapid = in.read_int();
	}
}
