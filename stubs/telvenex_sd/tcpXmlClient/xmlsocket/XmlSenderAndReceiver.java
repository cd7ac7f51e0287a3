// Stand-in for the ticket module's XML socket client: no ticket server here, the request is answered in process.
package telvenex_sd.tcpXmlClient.xmlsocket;

import java.util.Vector;

public class XmlSenderAndReceiver {

	/** Answers a request with one record echoing [command, its name/value pairs, the codes joined]. */
	public static Vector<Vector<Vector<String>>> sendAndReceive(String command, Vector element, Vector codes) {
		Vector<String> pairs = new Vector<String>();
		for (Object o : element)
			pairs.add(String.valueOf(o));
		Vector<String> answer = new Vector<String>();
		answer.add(command);
		answer.add(String.valueOf(codes));
		answer.add(command + " " + pairs + " 已受理(无票务服务器)");
		Vector<Vector<String>> record = new Vector<Vector<String>>();
		record.add(pairs);
		record.add(answer);
		Vector<Vector<Vector<String>>> reply = new Vector<Vector<Vector<String>>>();
		reply.add(record);
		return reply;
	}
}
