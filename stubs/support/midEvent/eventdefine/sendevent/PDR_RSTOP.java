// Stand-in for the platform's event struct PDR_RSTOP: the stop of a PDR playback; fields as the code sets and reads them, sent and received in-process.
package support.midEvent.eventdefine.sendevent;

import support.midEvent.DefaultMidEvent;

public class PDR_RSTOP extends DefaultMidEvent {

}
