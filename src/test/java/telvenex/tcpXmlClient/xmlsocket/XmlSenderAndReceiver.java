// Test stand-in for the plain ticket module's XML socket client: answers every request as the plain client.
package telvenex.tcpXmlClient.xmlsocket;

import java.util.Vector;

public class XmlSenderAndReceiver {

	/** One record whose answer [0][1][2] names the plain client and the command. */
	public static Vector<Vector<Vector<String>>> sendAndReceive(String command, Vector element, Vector codes) {
		Vector<String> answer = new Vector<String>();
		answer.add(command);
		answer.add(String.valueOf(codes));
		answer.add("plain " + command);
		Vector<Vector<String>> record = new Vector<Vector<String>>();
		record.add(new Vector<String>());
		record.add(answer);
		Vector<Vector<Vector<String>>> reply = new Vector<Vector<Vector<String>>>();
		reply.add(record);
		return reply;
	}
}
