// Stand-in for the platform's figure property keys: the keys under which a figure stores its group references.
package syrilia.figproperty;

public class PropertyType {

	/** Ids (a collection of Long) of the child figures of a group figure. */
	public static final String CHILDREN_REFERENCE_ID = "CHILDREN_REFERENCE_ID";
	/** Id of the group figure a child figure belongs to. */
	public static final String PARENT_REFERENCE_ID = "PARENT_REFERENCE_ID";
}
