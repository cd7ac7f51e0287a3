/*
 * Requires each tooltip model here to provide its HTML text through toString.
 */
package syrilia.browser.docking.topics.ialarm.tootipinfo;

public interface InfoModel {
	public String toString();
}
