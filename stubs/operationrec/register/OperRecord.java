// Stand-in for the platform's operation log: a record (kind, node, user, operation, content) is printed as one line; nothing is sent.
package operationrec.register;

public class OperRecord {

	public static void storeRecord(String kind, String node, String user, String operation, String content) {
		System.out.println("operation record: " + kind + " | " + node + " | " + user + " | " + operation + " | " + content);
	}
}
