/*
 * Holds a generic method that returns its argument after a class lookup whose exception is only
 * printed, and a main that prints a time value and reads a nested enum field.
 */
package syrilia.browser.docking.tideMotif;

import java.util.concurrent.TimeUnit;

public class Test {
	
	public <A> A  getT(A value){
		try {
			Class.forName("");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return  value;
	}
	
	public static void main(String[] args) {
		System.out.println(TimeUnit.DAYS.toDays(System.currentTimeMillis()));
		T.aa.getString();
	}
	
	private enum T {
		aa,bb ;
		String name;
		private String getString() {
			return name;
		}
	}
}
