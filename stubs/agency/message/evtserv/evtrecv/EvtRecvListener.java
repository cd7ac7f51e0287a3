// Stand-in for the platform's raw-event listener.
package agency.message.evtserv.evtrecv;

import mdl.MDLInputStream;

public interface EvtRecvListener {

	void evtRecvPerformed(short eventID, MDLInputStream args);
}
